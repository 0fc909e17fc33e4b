/*
 * Exercises the Youtube72476 feed screen through Robolectric, with store filling the content
 * provider the way the service would. Each test builds the activity with start, which also runs
 * the main looper so queued work finishes, and then reads started services, activities, dialogs
 * and list rows through shadows. Covered: listing stored entries, the first fetch on an empty
 * store, refresh through the menu, broadcasts and pulling, taps and long presses, action bar
 * navigation, and preferences.
 */
package net.mivorio.dev280448.app282315;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.ListPreference;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FeedScreensTest {
	private final ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
	private final String url = RuntimeEnvironment.getApplication().getString(R.string.Youtube72476_rss_feed_url);

	// Stores the launcher's channel with n entries, as RssService would, "e0" the oldest
	private void store(int n) {
		ContentValues v = new ContentValues();
		v.put("title", "BBC News");
		v.put("link", url);
		// parseId reads the new channel's row id from the returned URI.
		long channel = ContentUris.parseId(cr.insert(ChannelColumns.channelsUri, v));
		for (int i = 0; i < n; i++) {
			v = new ContentValues();
			v.put("channel_id", channel);
			v.put("title", "e" + i);
			v.put("summary", "summary " + i);
			v.put("link", "https://news.example/" + i);
			// Day i + 1, so e0 is "2026-12-01 10:00:00" and each later entry is one day newer.
			v.put("pubdate", String.format("2026-12-%02d 10:00:00", i + 1));
			cr.insert(EntryColumns.entriesUri, v);
		}
	}

	private Youtube72476 start() {
		Youtube72476 a = Robolectric.buildActivity(Youtube72476.class).setup().get();
		// Runs the work that setup posted to the main thread, such as loading the list.
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void launchListsTheStoredEntriesWithoutFetching() {
		store(2);
		Youtube72476 a = start();
		ListView list = a.getListView();
		// Two entries give a count of 3: the list has one row beyond the entries.
		assertEquals(3, list.getCount());
		View row = list.getAdapter().getView(1, null, list);
		// Position 1 shows e1, the newer entry, so the list is newest first.
		assertEquals("e1", text(row, R.id.entry_title));
		assertEquals("summary 1", text(row, R.id.entry_description));
		assertFalse(text(row, R.id.entry_date).isEmpty());
		ImageView thumb = (ImageView) row.findViewById(R.id.thumbnail);
		// No thumbnail was stored, so the row shows the default drawable.
		assertEquals(R.drawable.rss_feed_default, shadowOf(thumb.getDrawable()).getCreatedFromResId());
		// Entries already exist, so no fetch is started.
		assertNull(shadowOf(a).getNextStartedService());
	}

	@Test
	public void launchAddsTheChannelAndFetchesIt() {
		// Nothing is stored, so launching inserts the channel and starts RssService for it.
		Youtube72476 a = start();
		Intent fetch = shadowOf(a).getNextStartedService();
		assertEquals(RssService.class.getName(), fetch.getComponent().getClassName());
		assertEquals(url, fetch.getStringExtra("URL"));
		assertTrue(fetch.getBooleanExtra("MEDIA_SUPPORT", false));
		assertTrue(fetch.getBooleanExtra("FLICKR_ACTIVITY", false));
		Cursor c = cr.query(ChannelColumns.channelsUri, null, "link=?", new String[] { url }, null);
		assertTrue(c.moveToFirst());
		assertEquals("BBC News", c.getString(c.getColumnIndex("title")));
		// CHANNEL_ID in the fetch intent equals the id of the inserted channel row.
		assertEquals(c.getLong(c.getColumnIndex("_id")), fetch.getLongExtra("CHANNEL_ID", -1));
		c.close();
	}

	@Test
	public void menuRefreshFetchesAndBroadcastsDriveTheRefreshingState() {
		store(1);
		Youtube72476 a = start();
		shadowOf(a).clickMenuItem(R.id.refresh);
		assertEquals(url, shadowOf(a).getNextStartedService().getStringExtra("URL"));
		PullToRefreshListView p = (PullToRefreshListView) a.findViewById(R.id.pull_refresh_list);
		// The broadcasts are delivered through the main looper, so it is run before each state
		// check.
		a.sendBroadcast(new Intent(RSSActivityBase.FEED_STARTING).addCategory(Intent.CATEGORY_DEFAULT));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(PullToRefreshBase.REFRESHING, p.state);
		a.sendBroadcast(new Intent(RSSActivityBase.FEED_PROCESSED).addCategory(Intent.CATEGORY_DEFAULT));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(PullToRefreshBase.PULL_TO_REFRESH, p.state);
	}

	private static void pull(PullToRefreshListView p, float... ys) {
		long t = SystemClock.uptimeMillis();
		// Down at y = 10, then the given moves, then up at the last y; all events share one
		// timestamp.
		p.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
		for (float y : ys) {
			p.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		p.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, ys[ys.length - 1], 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pullRefreshesOnlyWhenReleasedPastTheHeaderAtTheTop() {
		store(30);
		Youtube72476 a = start();
		PullToRefreshListView p = (PullToRefreshListView) a.findViewById(R.id.pull_refresh_list);
		// Pull distances below are measured from the down point at y = 10.
		int h = p.headerHeight;
		assertTrue(h > 0);
		// The header moves by half the pull: 2h is just the header's height
		pull(p, 30, 10 + 2 * h);
		pull(p, 30, 10 + 2 * h + 8, 10 + 2 * h - 8);
		assertNull(shadowOf(a).getNextStartedService());
		assertEquals(PullToRefreshBase.PULL_TO_REFRESH, p.state);
		a.getListView().setSelection(10);
		shadowOf(Looper.getMainLooper()).idle();
		// Scrolled away from the top, even a pull of 3h does not refresh.
		pull(p, 30, 10 + 3 * h);
		assertNull(shadowOf(a).getNextStartedService());
		a.getListView().setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		// Back at the top, releasing 8 past the header starts the fetch and leaves the state
		// REFRESHING.
		pull(p, 30, 10 + 2 * h + 8);
		assertEquals(url, shadowOf(a).getNextStartedService().getStringExtra("URL"));
		assertEquals(PullToRefreshBase.REFRESHING, p.state);
	}

	@Test
	public void tapOpensTheEntryInTheDetailScreen() {
		store(2);
		Youtube72476 a = start();
		ListView list = a.getListView();
		// Position 2 holds e0 and reaches the detail screen as POSITION 1, one less than the list
		// position.
		list.performItemClick(null, 2, 0);
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(RSSClassicContentActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(1, open.getIntExtra("POSITION", -1));
		assertEquals(a.channelId, open.getLongExtra("CHANNEL_ID", -1));
		assertEquals("SHOW_RSS_CONTENT", open.getStringExtra("CONTENT_MODE"));
	}

	@Test
	public void longPressOffersTheEntryActions() {
		store(2);
		Youtube72476 a = start();
		ListView list = a.getListView();
		// Returns true, and the menu that opens has three items.
		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 0));
		ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(3, menu.getItems().length);
		menu.clickOnItem(2);
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// Item 2 shares the link of the entry at position 2, e0.
		assertEquals("https://news.example/0", share.getStringExtra(Intent.EXTRA_TEXT));
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// Item 1 opens the link of the entry at position 1, e1, in an ACTION_VIEW intent.
		assertEquals("https://news.example/1", shadowOf(a).getNextStartedActivity().getDataString());
	}

	@Test
	public void navigationStartsAnotherScreenButNotTheCurrentOne() {
		Youtube72478 a = Robolectric.buildActivity(Youtube72478.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// Youtube72478 sits at navigation index 2, and setting up the screen starts no activity.
		assertEquals(2, a.getSupportActionBar().getSelectedNavigationIndex());
		assertNull(shadowOf(a).getNextStartedActivity());
		ActionBarNavigationListener nav = new ActionBarNavigationListener(a, 2, a.getSupportActionBar());
		nav.onNavigationItemSelected(2, 2);
		// Selecting the current screen's own index starts nothing.
		assertNull(shadowOf(a).getNextStartedActivity());
		nav.onNavigationItemSelected(10, 10);
		assertEquals(Gallery31843.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		nav.onNavigationItemSelected(0, 0);
		assertEquals(Youtube72476.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void preferencesSetHowEntriesOpenAndAboutShows() {
		store(2);
		Youtube72476 a = start();
		shadowOf(a).clickMenuItem(R.id.preferences);
		Intent prefs = shadowOf(a).getNextStartedActivity();
		// The preferences screen is built from the intent that the menu item started.
		MivorioPreferencesActivity p = Robolectric.buildActivity(MivorioPreferencesActivity.class, prefs).setup().get();
		ListPreference mode = (ListPreference) p.findPreference("content_mode");
		// The content_mode list has one choice for each ContentAction value.
		assertEquals(ContentAction.values().length, mode.getEntries().length);
		mode.setValue(ContentAction.OPEN_LINK_IN_BROWSER.name());
		// The new mode takes effect on the next tap without restarting the feed screen: e1 opens
		// in the browser.
		a.getListView().performItemClick(null, 1, 0);
		Intent view = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://news.example/1", view.getDataString());
		shadowOf(a).clickMenuItem(R.id.about);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
