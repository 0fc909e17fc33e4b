/*
 * Activity showing the gallery's thumbnails in a grid, with the action bar navigation list and
 * options menu it shares with other screens through ActionBarUtils.
 */
package net.mivorio.dev280448.app282315;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.GridView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * Grid of the gallery's thumbnails; a tap opens Gallery31843_Content at that photo.
 */
public class Gallery31843 extends SherlockFragmentActivity {
	/**
	 * Side of each square thumbnail, in pixels.
	 */
	int thumbnailSize;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery31843);

		// Read once here and used as the grid's column width, so each column fits one thumbnail.
		thumbnailSize = getResources().getDimensionPixelSize(R.dimen.Gallery31843_thumbnail_size);
		GridView grid = (GridView) findViewById(R.id.grid);
		grid.setColumnWidth(thumbnailSize);
		grid.setAdapter(new ThumbnailAdapter(this, this));
		grid.setOnItemClickListener(new GalleryItemClickListener(this));

		// The same index goes to setupNavigation here and to setSelectedItem on each resume, so
		// the list shows this screen again after another screen was picked from it.
		ActionBarUtils.setupNavigation(getSupportActionBar(), ActionBarUtils.getActivityIndex(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		ActionBarUtils.setSelectedItem(getSupportActionBar(), ActionBarUtils.getActivityIndex(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		ActionBarUtils.inflateMenus(getSupportMenuInflater(), menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Menu items that ActionBarUtils does not handle fall through to the default handling.
		return ActionBarUtils.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Dialog id 0 is the about dialog; other ids go to the default.
		if (id == 0) {
			return ActionBarUtils.createAboutDialog(this);
		}
		return super.onCreateDialog(id);
	}
}
