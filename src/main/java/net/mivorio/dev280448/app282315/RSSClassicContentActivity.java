/*
 * Pages through one channel's entries, starting at the one picked in the list, and keeps the share
 * action pointed at the current page. One cursor over the entries list feeds the pager adapter and
 * is read again for the current page's title and link. It stays open until onDestroy.
 */
package net.mivorio.dev280448.app282315;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.Window;

/**
 * The entries of one channel in a pager, opened at the entry the list picked. Extras: CHANNEL_ID
 * (long), POSITION (int, the row in the entries list), CONTENT_MODE (a ContentAction name).
 */
public class RSSClassicContentActivity extends SherlockFragmentActivity {

	/**
	 * The CONTENT_MODE extra replaces this default when present.
	 */
	ContentAction contentOptions = ContentAction.SHOW_RSS_CONTENT;
	private Cursor cursor;
	private WebViewPager pager;
	ShareActionProvider shareProvider;

	/**
	 * The entry's content, or its description when it has none.
	 */
	static String getEntryContent(Cursor cursor) {
		// Example: an entry with empty content but a description returns the description; when
		// both are empty, the description's value is returned.
		String content = cursor.getString(cursor.getColumnIndexOrThrow("content"));
		if (TextUtils.isEmpty(content)) {
			content = cursor.getString(cursor.getColumnIndexOrThrow("description"));
		}
		return content;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView. The progress indicator then
		// starts hidden.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.rss_content);
		setSupportProgressBarIndeterminateVisibility(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		Intent intent = getIntent();
		String mode = intent.getStringExtra("CONTENT_MODE");
		if (mode != null) {
			contentOptions = ContentAction.valueOf(mode);
		}
		// Without a CHANNEL_ID extra, the selection argument becomes "-1".
		String channelId = String.valueOf(intent.getLongExtra("CHANNEL_ID", -1));
		// No sort order is given, so the provider sorts by pubdate newest first, the same order
		// the list screen took its positions in.
		cursor = getContentResolver().query(EntryColumns.entriesListUri, null, "channel_id=?", new String[] { channelId }, null);

		pager = (WebViewPager) findViewById(R.id.content_pager);
		pager.setAdapter(new RssContentPagerAdapter(this, this, getSupportFragmentManager(), cursor));
		// POSITION is used as the page index; without it, the first entry shows.
		pager.setCurrentItem(intent.getIntExtra("POSITION", 0));
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				updateShareIntent();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (cursor != null) {
			cursor.close();
		}
	}

	/**
	 * A column of the entry on the current page, null when there is none.
	 */
	private String getCurrentEntry(String column) {
		// A page index equals a cursor row, so a page outside the cursor, as with an empty cursor,
		// yields null.
		if (!cursor.moveToPosition(pager.getCurrentItem())) {
			return null;
		}
		return cursor.getString(cursor.getColumnIndexOrThrow(column));
	}

	void updateShareIntent() {
		// shareProvider stays null until onCreateOptionsMenu creates it, so page changes before
		// the menu exists are skipped.
		if (shareProvider != null) {
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("text/plain");
			share.putExtra(Intent.EXTRA_SUBJECT, getCurrentEntry("title"));
			share.putExtra(Intent.EXTRA_TEXT, getCurrentEntry("link"));
			shareProvider.setShareIntent(share);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.rss_content_options_menu, menu);
		shareProvider = new ShareActionProvider(this);
		menu.findItem(R.id.share).setActionProvider(shareProvider);
		// This fills the intent for the page already shown, since no page change fires for that
		// page.
		updateShareIntent();
		ActionBarUtils.inflateMenus(getSupportMenuInflater(), menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Up finishes this screen and returns to the screen below it.
		case android.R.id.home:
			finish();
			return true;
		case R.id.open_in_browser:
			BrowserLauncher.openUrl(this, getCurrentEntry("link"));
			return true;
		}
		return ActionBarUtils.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
	}

	/**
	 * The about dialog that ActionBarUtils opens with showDialog(0).
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == 0) {
			return ActionBarUtils.createAboutDialog(this);
		}
		return super.onCreateDialog(id);
	}
}
