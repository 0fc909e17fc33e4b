/*
 * Binds a PullToRefreshListView to RSSActivityBase. onCreate sets the layout and finds the list
 * before calling the base onCreate, which needs getListView and setFeedAdapter to reach it. Clicks
 * are shifted by positionOffset from list positions to entries cursor rows. The list's scroll
 * state is saved with the instance state and put back on the next onResume.
 */
package net.mivorio.dev280448.app282315;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.view.Menu;

/**
 * Shows the feed from Youtube72478_rss_feed_url in a pull-to-refresh list and opens entries in
 * RSSClassicContentActivity.
 */
public class Youtube72478 extends RSSActivityBase implements 
	AdapterView.OnItemClickListener,
	AdapterView.OnItemLongClickListener {

	/**
	 * With both flags on, the base picks the thumbnail adapter and getRowLayout picks the media
	 * rows.
	 */
	private boolean mediaSupported = true;
	private boolean flickrEnabled = true;
    ContentAction contentMode = ContentAction.SHOW_RSS_CONTENT;
	private Parcelable listState = null;	

	@Override
	protected final ContentAction getContentMode() { return contentMode; }

	/**
	 * onCreate sets this to -1 to account for the list's header row, so a tap on list position 1
	 * opens cursor row 0.
	 */
	private int positionOffset = 0;
	private PullToRefreshListView refreshList;
	
	@Override
	protected final void setFeedAdapter(RssEntryAdapter adapter) {
		if (null != refreshList) {

	        ListView list = refreshList.getRefreshableView();

	        if (null != list) {
	        	list.setAdapter(adapter);
	        }
		}
    }

	@Override
	protected final String getFeedUrl() {
        return getString(R.string.Youtube72478_rss_feed_url);
    }

	@Override
	protected final boolean isMediaSupported() {
        return mediaSupported;
    }

	@Override
	protected final boolean isFlickrEnabled() {
        return flickrEnabled;
    }

    /**
     * 0 uses the plain row layouts with a drawn divider; 1 uses the card layouts without one.
     */
    private int rowStyle = 0;

	@Override
	protected final int getRowLayout() {
        // With the flags as set and rowStyle 0, this returns rss_media_entry_row.
        return (!mediaSupported && !flickrEnabled) ? ((rowStyle == 1) ? R.layout.rss_entry_row_card : R.layout.rss_entry_row) : ((rowStyle == 1) ? R.layout.rss_media_entry_row_card : R.layout.rss_media_entry_row);
    }

	@Override
	protected final ListView getListView() {
        return (null != refreshList) ? refreshList.getRefreshableView() : null;
    }
	
	@Override
	protected final String getSourceName() {
		return "RSS";
	}

	@Override
	protected final void startRefreshing() {
		if (null != refreshList) {
			refreshList.setRefreshing();			
		}
	}

	@Override
	protected final void stopRefreshing() {
		if (null != refreshList) {
			refreshList.onRefreshComplete();
	    }
	}
	
	@Override
	protected final Class getDetailActivity() {
		return RSSClassicContentActivity.class;
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set and refreshList found before super.onCreate, which calls
        // getListView and setFeedAdapter. While refreshList is null, those return null or do
        // nothing.
        setContentView(R.layout.rss_list_youtube72478);
        
		refreshList = (PullToRefreshListView)findViewById(R.id.pull_refresh_list);

		positionOffset--;
		
		if (null != refreshList) {
	        refreshList.setOnRefreshListener(new RefreshListener3(this));		
	        	        	        
	        ListView list = refreshList.getRefreshableView();

	        if (null != list) {
				
	        	if (rowStyle == 0) {
		            // Show the divider
		            ColorDrawable cd = new ColorDrawable(getResources().getColor(R.color.list_divider_color));
		            list.setDivider(cd);
		            // This draws a 2-pixel divider in the list divider colour.
		            list.setDividerHeight(2);	        		
	        	} else if (rowStyle == 1) {
		            list.setDivider(null);
		            list.setDividerHeight(0);
	        	}
	        	
				list.setOnItemLongClickListener(this);
				list.setOnItemClickListener(this);
	        }
		}
		
		super.onCreate(savedInstanceState);		
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
      getSupportMenuInflater().inflate(R.menu.rss_list_options_menu, menu);
      return super.onCreateOptionsMenu(menu);
    }    
	
    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        openEntry(positionOffset+position); 
    }

    @Override
    public boolean onItemLongClick(AdapterView adapterView, View view, int position, long id) {
        showEntryMenu(positionOffset+position);
        
        return true;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    	// The state is applied in onResume, after onCreate has given the list its adapter.
    	listState = savedInstanceState.getParcelable("listState");
        super.onRestoreInstanceState(savedInstanceState);
    }
        
	@Override    
    protected void onResume() {
        if (null != listState) {
        	if (null != refreshList) {
		        ListView list = refreshList.getRefreshableView();
		        // listState is cleared after use, so a later resume does not jump back to it.
		        list.onRestoreInstanceState(listState);
        	}
            listState = null;
        }
        super.onResume();
    }


	@Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
            
        if (null != refreshList) {
	        ListView list = refreshList.getRefreshableView();
	    	// With no list, the last kept state, or null, is saved.
	    	listState = list.onSaveInstanceState();
        }
        savedInstanceState.putParcelable("listState", listState);
    }

}
