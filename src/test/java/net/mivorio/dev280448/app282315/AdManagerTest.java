/*
 * Checks AdManager's choice of banner and its fallback step. setAdMobDisabled is static, shared
 * state, so each test sets it first and leaves it false at the end.
 */
package net.mivorio.dev280448.app282315;

import static org.junit.Assert.*;

import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
	@Test
	public void everyDrawPicksAdMobUnlessDisabled() {
		AdManager m = new AdManager();
		AdManager.setAdMobDisabled(false);
		AdBase ad = m.selectAdNetwork();
		assertTrue(ad instanceof AdMobAd);
		// While enabled, every draw returns the very same AdMobAd instance, not a new one.
		for (int i = 0; i < 200; i++) assertSame(ad, m.selectAdNetwork());
		AdManager.setAdMobDisabled(true);
		// While disabled, every draw gives null.
		for (int i = 0; i < 200; i++) assertNull(m.selectAdNetwork());
		AdManager.setAdMobDisabled(false);
		for (int i = 0; i < 200; i++) assertSame(ad, m.selectAdNetwork());
	}

	@Test
	public void fallbackTriesAdMobSlotOnceUntilReset() {
		AdManager m = new AdManager();
		AdManager.setAdMobDisabled(false);
		AdBase ad = m.selectAdNetwork();
		FrameLayout box = new FrameLayout(RuntimeEnvironment.getApplication());
		ad.loaded = true;
		m.loadNextFallback(box);
		// The first fallback call clears the slot's loaded flag.
		assertFalse(ad.loaded);
		ad.loaded = true;
		m.loadNextFallback(box);
		m.loadNextFallback(box);
		// Further calls leave the flag alone until resetFallback.
		assertTrue(ad.loaded);
		m.resetFallback();
		m.loadNextFallback(box);
		assertFalse(ad.loaded);
		// The fallback puts no view into the container.
		assertEquals(0, box.getChildCount());
		AdManager.setAdMobDisabled(true);
		m.resetFallback();
		ad.loaded = true;
		m.loadNextFallback(box);
		// While disabled, a fallback after reset does not touch the ad.
		assertTrue(ad.loaded);
		AdManager.setAdMobDisabled(false);
	}
}
