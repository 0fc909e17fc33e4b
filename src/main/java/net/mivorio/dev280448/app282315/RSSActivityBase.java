/*
 * Drives the entry list screen for one feed. onCreate sets up the action bar navigation, finds the
 * channel row whose link is the feed URL (adding one if there is none), binds a cursor over that
 * channel's entries to an RssEntryAdapter, registers a receiver for the service's start and finish
 * broadcasts, and starts RssService when the channel has no entries yet. onCreate calls
 * getListView and setFeedAdapter, so a subclass must have its list ready before this onCreate
 * runs. Taps go through openEntry and showEntryMenu, which read the adapter's cursor at the given
 * position.
 */
package net.mivorio.dev280448.app282315;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * A screen listing the entries of one feed. Subclasses supply the feed, the list and the row
 * layout; this class finds or adds the feed's channel, binds its entries, starts RssService to
 * fetch it and follows the service's broadcasts.
 */
public abstract class RSSActivityBase extends SherlockFragmentActivity {

	/**
	 * These are the actions of the service's broadcasts, and the receiver registered in onCreate
	 * filters on exactly these two.
	 */
	static final String FEED_STARTING = "net.mivorio.dev280448.app282315.intent.action.FEED_STARTING";
	static final String FEED_PROCESSED = "net.mivorio.dev280448.app282315.intent.action.FEED_PROCESSED";

	protected long channelId;
	protected RssEntryAdapter adapter;
	private int activityIndex;
	private final AdManager adManager = new AdManager();

	/**
	 * FEED_STARTING shows the subclass's refresh indicator. The filter admits only one other
	 * action, so every other broadcast here is FEED_PROCESSED, and it hides the indicator.
	 */
	private final BroadcastReceiver feedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (FEED_STARTING.equals(intent.getAction())) {
				startRefreshing();
			} else {
				stopRefreshing();
			}
		}
	};

	protected abstract ContentAction getContentMode();
	protected abstract void setFeedAdapter(RssEntryAdapter adapter);
	protected abstract String getFeedUrl();
	protected abstract boolean isMediaSupported();
	protected abstract boolean isFlickrEnabled();
	protected abstract int getRowLayout();
	protected abstract ListView getListView();
	protected abstract String getSourceName();
	protected abstract void startRefreshing();
	protected abstract void stopRefreshing();
	protected abstract Class getDetailActivity();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final ActionBar actionBar = getSupportActionBar();
		// The index picks this screen's title and its selected item in the navigation list. The
		// home button is set up for navigation only when the app has more than one screen title.
		activityIndex = ActionBarUtils.getActivityIndex(this);
		final String title = ActionBarUtils.getActivityTitle(this, activityIndex);
		ActionBarUtils.setupNavigation(actionBar, activityIndex);
		ActionBarUtils.setSelectedItem(actionBar, activityIndex);
		ActionBarUtils.setActionBarTitle(actionBar, title);
		ActionBarUtils.configureHomeButton(actionBar, getResources().getStringArray(R.array.activity_titles).length > 1);

		// The channel is found by its link, or added under the screen's title.
		final ContentResolver resolver = getContentResolver();
		// Only the first matching row is used. A null cursor also leads to inserting a new channel
		// row.
		final Cursor channel = resolver.query(ChannelColumns.channelsUri, new String[] { "_id" }, "link=?", new String[] { getFeedUrl() }, null);
		if (null != channel && channel.moveToFirst()) {
			channelId = channel.getLong(0);
		} else {
			final ContentValues values = new ContentValues();
			values.put("title", title);
			values.put("link", getFeedUrl());
			// parseId takes the new row's id from the end of the URI that the provider returns.
			channelId = ContentUris.parseId(resolver.insert(ChannelColumns.channelsUri, values));
		}
		if (null != channel) {
			channel.close();
		}

		// No sort order is given, so the provider orders the entries list newest pubdate first.
		// The positions passed to openEntry index this order.
		final Cursor entries = resolver.query(EntryColumns.entriesListUri, null, "channel_id=?", new String[] { String.valueOf(channelId) }, null);
		// Media rows have a thumbnail, which the byte constructor turns on.
		adapter = (isMediaSupported() || isFlickrEnabled()) ? new RssEntryAdapter(this, entries, getListView(), getRowLayout(), (byte) 0)
				: new RssEntryAdapter(this, entries, getListView(), getRowLayout());
		adapter.hasHeader = true;
		setFeedAdapter(adapter);

		final IntentFilter filter = new IntentFilter(FEED_STARTING);
		filter.addAction(FEED_PROCESSED);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		// From Android 13 on, the receiver is registered as not exported, so it receives only this
		// app's broadcasts.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(feedReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(feedReceiver, filter);
		}

		// With force false, a fetch happens only when the channel has no stored entries. Otherwise
		// the stored entries show until the refresh menu item is used.
		reload(false);

		// The banner goes into the layout's ad container; when it shows nothing the fallbacks are tried.
		final ViewGroup adContainer = (ViewGroup) findViewById(R.id.ad_container);
		final AdBase ad = adManager.selectAdNetwork();
		if (null != adContainer && (null == ad || !ad.show(this, adContainer, PageOptions.DOWN))) {
			adManager.loadNextFallback(adContainer);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Back from another screen, the navigation list shows this one again.
		ActionBarUtils.setSelectedItem(getSupportActionBar(), activityIndex);
		AdManager.dispatchStart(this);
	}

	@Override
	protected void onPause() {
		AdManager.dispatchPause(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		AdManager.dispatchDestroy(this);
		// The receiver registered in onCreate must be unregistered here, and the entries cursor is
		// detached from the adapter.
		unregisterReceiver(feedReceiver);
		adapter.changeCursor(null);
		super.onDestroy();
	}

	/**
	 * Fetches the feed, or with force false only when the channel has no entries yet.
	 */
	protected void reload(boolean force) {
		if (force || adapter.getCount() == 0) {
			// The service gets the feed URL, the channel row to fill and both media flags, the
			// same flags that chose the adapter in onCreate.
			final Intent intent = new Intent(this, RssService.class);
			intent.putExtra("URL", getFeedUrl());
			intent.putExtra("CHANNEL_ID", channelId);
			intent.putExtra("MEDIA_SUPPORT", isMediaSupported());
			intent.putExtra("FLICKR_ACTIVITY", isFlickrEnabled());
			startService(intent);
		}
	}

	/**
	 * This moves the adapter's shared cursor, so position must be a row of the entries cursor, not
	 * a list position that counts a header row.
	 */
	private String getEntryString(int position, String column) {
		final Cursor cursor = adapter.getCursor();
		cursor.moveToPosition(position);
		return cursor.getString(cursor.getColumnIndexOrThrow(column));
	}

	/**
	 * Opens the entry at this position of the entry list as the "content_mode" preference says.
	 */
	protected void openEntry(int position) {
		// The preference holds a ContentAction name and defaults to the subclass's mode. valueOf
		// below throws IllegalArgumentException for a name outside the enum.
		final String mode = PreferenceManager.getDefaultSharedPreferences(this).getString("content_mode", getContentMode().name());
		final InterstitialAd interstitial = InterstitialAdProvider.getInterstitialAd();
		if (null != interstitial) {
			interstitial.maybeShow(this);
		}

		if (ContentAction.valueOf(mode) == ContentAction.OPEN_LINK_IN_BROWSER) {
			BrowserLauncher.openUrl(this, getEntryString(position, "link"));
		} else {
			// The detail screen gets the channel and the cursor position. It queries the same
			// entries list, so that position picks the same entry there.
			final Intent intent = new Intent(this, getDetailActivity());
			intent.putExtra("CHANNEL_ID", channelId);
			intent.putExtra("POSITION", position);
			intent.putExtra("CONTENT_MODE", mode);
			startActivity(intent);
		}
	}

	/**
	 * Offers the entry's actions: open it, open its link in the browser, share its link.
	 */
	protected void showEntryMenu(final int position) {
		// Title and link are read once here, so the browser and share choices use them without
		// moving the cursor again.
		final String title = getEntryString(position, "title");
		final String link = getEntryString(position, "link");

		new AlertDialog.Builder(this).setTitle(title).setItems(R.array.entry_menu_items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which follows the order of entry_menu_items: 0 opens the entry as openEntry
				// does, 1 opens the link, and any other index shares the title and link as plain
				// text.
				if (which == 0) {
					openEntry(position);
				} else if (which == 1) {
					BrowserLauncher.openUrl(RSSActivityBase.this, link);
				} else {
					final Intent share = new Intent(Intent.ACTION_SEND);
					share.setType("text/plain");
					share.putExtra(Intent.EXTRA_SUBJECT, title);
					share.putExtra(Intent.EXTRA_TEXT, link);
					startActivity(Intent.createChooser(share, getString(R.string.share_link)));
				}
			}
		}).show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		ActionBarUtils.inflateMenus(getSupportMenuInflater(), menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The refresh item forces a fetch even when entries are already stored. Other items go to
		// ActionBarUtils first, then to the superclass.
		if (item.getItemId() == R.id.refresh) {
			reload(true);
			return true;
		}
		return ActionBarUtils.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Dialog 0 is the about dialog.
		if (id == 0) {
			return ActionBarUtils.createAboutDialog(this);
		}
		return super.onCreateDialog(id);
	}
}
