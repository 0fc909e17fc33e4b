/*
 * Activity that pages through the gallery photos and serves their options menu. Toggling info
 * walks every page fragment, while setting wallpaper streams the current page's asset into
 * WallpaperManager, and a broadcast receiver ends the waiting state.
 */
package net.mivorio.dev280448.app282315;

import android.app.WallpaperManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.io.IOException;
import java.io.InputStream;

/**
 * The gallery photos in a pager, opened at the "index_position" extra. The menu toggles the info
 * panels and sets the current photo as wallpaper.
 */
public class Gallery31843_Content extends SherlockFragmentActivity {
	boolean infoVisible = true;
	boolean animateInfo = true;
	/**
	 * True from the wallpaper request until WallpaperSetReceiver hears the change.
	 */
	boolean settingWallpaper = false;
	private PhotoViewPager pager;
	private PhotoPagerAdapter adapter;
	private WallpaperSetReceiver wallpaperReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery31843_content);

		adapter = new PhotoPagerAdapter(this, getSupportFragmentManager());
		pager = (PhotoViewPager) findViewById(R.id.pager);
		pager.setAdapter(adapter);
		pager.setCurrentItem(getIntent().getIntExtra("index_position", 0));

		// Registered here and unregistered in onDestroy. The two calls must stay paired, or the
		// receiver leaks or unregistering throws.
		wallpaperReceiver = new WallpaperSetReceiver(this, (byte) 0);
		registerReceiver(wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(wallpaperReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.gallery_content_options_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.toggle_info:
			infoVisible = !infoVisible;

			// Pages whose fragment does not exist yet give null and are skipped, so only existing
			// pages are told the new state.
			for (int i = 0; i < adapter.getCount(); i++) {
				PhotoViewerFragment fragment = (PhotoViewerFragment) adapter.getFragment(i);

				if (null != fragment) {
					fragment.setInfoVisible(infoVisible);
				}
			}
			return true;

		case R.id.set_wallpaper:
			setCurrentWallpaper();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void setCurrentWallpaper() {
		// The photo file array is indexed by page number, so it must list the files in the
		// adapter's page order.
		String[] files = getResources().getStringArray(R.array.Gallery31843_photo_files);

		// Set before the write so the flag covers the whole request. Only an IOException clears it
		// here; otherwise onWallpaperSet does.
		settingWallpaper = true;

		try {
			InputStream is = getAssets().open("Gallery31843/gallery_282315_280448_31843/" + files[pager.getCurrentItem()]);

			try {
				WallpaperManager.getInstance(this).setStream(is);
			} finally {
				// The asset stream is closed whether or not setStream succeeds.
				is.close();
			}
		} catch (IOException e) {
			settingWallpaper = false;
		}
	}

	/**
	 * Ends the wallpaper state once the change has been announced.
	 */
	final void onWallpaperSet() {
		settingWallpaper = false;
	}
}
