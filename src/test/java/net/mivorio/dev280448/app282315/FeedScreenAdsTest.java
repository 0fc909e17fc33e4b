/*
 * Builds the Youtube72476 screen with a banner and an interstitial selected beforehand. After
 * setup the banner has a fallback listener again and the ad container holds no views; opening an
 * entry sets the interstitial back to enabled and starts an activity. Finally the activity is
 * taken through pause, stop and destroy.
 */
package net.mivorio.dev280448.app282315;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FeedScreenAdsTest {
	@Test
	public void feedScreenRunsBannerAndInterstitialShowingNothing() {
		AdManager.setAdMobDisabled(false);
		AdBase banner = new AdManager().selectAdNetwork();
		// Cleared first, so the later non-null check shows that setup attached a listener.
		banner.fallbackListener = null;
		InterstitialAd interstitial = InterstitialAdProvider.getInterstitialAd();
		// Disabled first, so the check after openEntry shows the flag was set back to true.
		interstitial.enabled = false;
		ActivityController<Youtube72476> c = Robolectric.buildActivity(Youtube72476.class).setup();
		Youtube72476 screen = c.get();
		assertNotNull(banner.fallbackListener);
		assertEquals(0, ((ViewGroup) screen.findViewById(R.id.ad_container)).getChildCount());
		screen.openEntry(0);
		assertTrue(interstitial.enabled);
		assertNotNull(shadowOf(screen).getNextStartedActivity());
		c.pause().stop().destroy();
	}
}
