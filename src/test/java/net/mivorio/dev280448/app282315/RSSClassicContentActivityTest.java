/*
 * Tests the entry reader activity against the app's real provider, reached through the
 * application's content resolver. setUp inserts one channel with three dated entries and empties
 * ShareTargetModel's static registry by reflection. open starts the activity with the channel id,
 * the position and the mode's enum name as extras, then idles the main looper so the pager pages
 * exist. page finds a page's web view by the fragment tag that FragmentPagerAdapter assigns, and
 * shown reads the last loadDataWithBaseURL call recorded by ShadowWebView.
 */
package net.mivorio.dev280448.app282315;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.actionbarsherlock.internal.view.menu.MenuBuilder;
import com.actionbarsherlock.view.SubMenu;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class RSSClassicContentActivityTest {
	private final ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
	private long channel;

	@Before
	public void setUp() throws Exception {
		Field f = ShareTargetModel.class.getDeclaredField("registry");
		f.setAccessible(true);
		((Map) f.get(null)).clear();
		ContentValues v = new ContentValues();
		v.put("title", "T");
		v.put("link", "http://x/feed");
		channel = ContentUris.parseId(cr.insert(ChannelColumns.channelsUri, v));
		// Dates 03, 02 and 01 make A the newest. The assertions expect newest first, so A is at
		// position 0, B at 1 and C at 2. Only A has content; B and C have none.
		entry("A", "03", "<i>ca</i>");
		entry("B", "02", null);
		entry("C", "01", null);
	}

	private void entry(String title, String day, String content) {
		ContentValues v = new ContentValues();
		v.put("channel_id", channel);
		v.put("title", title);
		v.put("link", "http://x/" + title);
		v.put("pubdate", "2024-01-" + day + " 10:00:00");
		v.put("content", content);
		v.put("description", "d" + title);
		cr.insert(EntryColumns.entriesUri, v);
	}

	private RSSClassicContentActivity open(int position, ContentAction mode) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), RSSClassicContentActivity.class);
		// The mode travels as its name() string, not as a serialized enum.
		i.putExtra("CHANNEL_ID", channel).putExtra("POSITION", position).putExtra("CONTENT_MODE", mode.name());
		RSSClassicContentActivity a = Robolectric.buildActivity(RSSClassicContentActivity.class, i).setup().get();
		// Idling lets the pages the pager creates on the main looper exist before page() looks
		// them up.
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	private WebView page(RSSClassicContentActivity a, int position) {
		// the support library wraps the fragment's web view in a frame
		return (WebView) ((ViewGroup) a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.content_pager + ":" + position).getView()).getChildAt(0);
	}

	private static ShadowWebView.LoadDataWithBaseURL shown(WebView w) {
		return shadowOf(w).getLastLoadDataWithBaseURL();
	}

	@Test
	public void readsEntriesAndSwipes() {
		RSSClassicContentActivity a = open(1, ContentAction.SHOW_RSS_CONTENT);
		WebViewPager pager = (WebViewPager) a.findViewById(R.id.content_pager);
		assertEquals(1, pager.getCurrentItem());
		ShadowWebView.LoadDataWithBaseURL b = shown(page(a, 1));
		// The data is loaded with the entry's link as its base URL, so relative links resolve
		// against it.
		assertEquals("http://x/B", b.baseUrl);
		assertTrue(b.data.contains("B") && b.data.contains("dB"));
		// content wins over description
		assertTrue(shown(page(a, 0)).data.contains("<i>ca</i>"));
		assertFalse(shown(page(a, 0)).data.contains("dA"));
		// Moving to the last page and idling gives page 2 its content, which falls back to C's
		// description.
		pager.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shown(page(a, 2)).data.contains("dC"));

		// OPEN_LINK_IN_APP loads the link itself
		a = open(0, ContentAction.OPEN_LINK_IN_APP);
		// In this mode the page loads the entry's link as a URL instead of loading built HTML.
		assertEquals("http://x/A", shadowOf(page(a, 0)).getLastLoadedUrl());
	}

	@Test
	public void linksLeaveTheApp() {
		RSSClassicContentActivity a = open(0, ContentAction.SHOW_RSS_CONTENT);
		WebView w = page(a, 0);
		ShadowWebView sw = shadowOf(w);
		WebViewClient client = sw.getWebViewClient();
		// The client is called directly. tel: links start a dial intent, and mailto: links start
		// an intent with that address as its data.
		client.shouldOverrideUrlLoading(w, "tel:123");
		assertEquals(Intent.ACTION_DIAL, shadowOf(a).getNextStartedActivity().getAction());
		client.shouldOverrideUrlLoading(w, "mailto:a@x");
		assertEquals("mailto:a@x", shadowOf(a).getNextStartedActivity().getDataString());
		// A hit test result of an anchor type marks the load as a tap on a link, so an http link
		// goes out as an ACTION_VIEW intent.
		sw.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "http://y/"));
		client.shouldOverrideUrlLoading(w, "http://y/");
		Intent browser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://y/", browser.getDataString());
		// a redirect (no tap) stays in the page
		sw.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.UNKNOWN_TYPE, null));
		// With no tapped anchor, no activity starts and the web view loads the URL itself.
		client.shouldOverrideUrlLoading(w, "http://z/");
		assertNull(shadowOf(a).getNextStartedActivity());
		assertEquals("http://z/", sw.getLastLoadedUrl());
	}

	@Test
	public void sharesAndRanksLastChoiceFirst() throws Exception {
		// Two packages each get an activity that accepts ACTION_SEND with text/plain, so the share
		// provider has exactly two targets.
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addDataType("text/plain");
		for (String p : new String[] { "p.one", "p.two" }) {
			ComponentName c = new ComponentName(p, p + ".Send");
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(c);
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(c, filter);
		}
		RSSClassicContentActivity a = open(1, ContentAction.SHOW_RSS_CONTENT);
		MenuBuilder menu = new MenuBuilder(a);
		// Creating the options menu sets up shareProvider, whose submenu is then filled by hand.
		a.onCreateOptionsMenu(menu);
		SubMenu sub = menu.addSubMenu("s");
		a.shareProvider.onPrepareSubMenu(sub);
		assertEquals(2, sub.size());
		// Item id 1 picks one of the two targets. The text sent is the link of entry B, the entry
		// at position 1.
		sub.performIdentifierAction(1, 0);
		Intent sent = shadowOf(a).getNextStartedActivity();
		assertEquals("http://x/B", sent.getStringExtra(Intent.EXTRA_TEXT));
		ComponentName chosen = sent.getComponent();

		// Once the choice is recorded, preparing the submenu again ranks that target first, so
		// item id 0 now sends to the same component.
		a.shareProvider.onPrepareSubMenu(sub);
		sub.performIdentifierAction(0, 0);
		assertEquals(chosen, shadowOf(a).getNextStartedActivity().getComponent());
	}
}
