/*
 * Tests the interstitial pacing. An always-ready ad that counts its shows must appear after two to
 * four counted events. It then records a ten-minute expiry and an event count in its shared
 * preferences, and shows again only after that expiry has passed and the new events are used up.
 */
package net.mivorio.dev280448.app282315;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {
	@Test
	public void showsAfterTwoToFourEventsThenWaitsTenMinutes() {
		Activity a = Robolectric.buildActivity(Activity.class).get();
		final int[] shown = {0};
		// Overrides make the ad always ready, count each show and skip any ad request.
		InterstitialAd ad = new InterstitialAd() {
			protected boolean isReady() { return true; }
			protected boolean showAd(Activity x) { shown[0]++; return true; }
			protected void requestAd() {}
		};
		SharedPreferences p = a.getSharedPreferences("net.mivorio.dev280448.app282315.interstitial", 0);
		int calls = 1;
		while (!ad.maybeShow(a)) calls++;
		assertTrue("calls " + calls, calls >= 3 && calls <= 5);
		assertEquals(1, shown[0]);
		long wait = p.getLong("interstitialAdExpiration", 0) - System.currentTimeMillis();
		// A gap of 590000 to 600000 ms is ten minutes, minus up to ten seconds of test run time.
		assertTrue("wait " + wait, wait > 590000 && wait <= 600000);
		for (int i = 0; i < 6; i++) assertFalse(ad.maybeShow(a));
		int left = p.getInt("interstitialAdEventCount", -1);
		assertTrue("left " + left, left >= 2 && left <= 4);
		// Moving the expiry into the past skips the ten-minute wait. The stored count of calls
		// must still fail before the next one shows.
		p.edit().putLong("interstitialAdExpiration", System.currentTimeMillis() - 1).commit();
		for (int i = 0; i < left; i++) assertFalse(ad.maybeShow(a));
		assertTrue(ad.maybeShow(a));
		assertEquals(2, shown[0]);
	}
}
