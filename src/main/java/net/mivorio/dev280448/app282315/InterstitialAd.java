package net.mivorio.dev280448.app282315;

import android.app.Activity;
import android.content.SharedPreferences;

import java.util.Random;

/**
 * A class to manage interstitial ads. Interstitial ads can be displayed to
 * the user on demand.
 */
public abstract class InterstitialAd {
	boolean enabled = true;
	protected abstract boolean isReady();
	
	private static final String INTERSTITIAL_SHARED_PREF = "net.mivorio.dev280448.app282315.interstitial";
	
	/** How long does each interstitial-ad presentation cycle last? */
	private static final long INTERSTITIAL_AD_PRESENTATION_CYCLE = 1000L * 60L * 10L;
	
	/**
	 * The number of events still to be skipped before an ad is shown again; a
	 * new count is a random int in [2,4].
	 */
	private static final String INTERSTITIAL_AD_SKIPPED_CYCLE_COUNT = "interstitialAdEventCount";
	
	/**
	 * Saves the number of events that need to happen before an ad is shown.
	 * 
	 * @param activity The current activity. Can't be null.
	 * @param newValue The new value of skipCycles.
	 */
	private static void saveEventCount(final Activity activity, final int newValue) {
		// Mode 0 is MODE_PRIVATE.
		final SharedPreferences sharedPreferences = activity.getSharedPreferences(
				INTERSTITIAL_SHARED_PREF, 0);
		final SharedPreferences.Editor editor = sharedPreferences.edit();

		editor.putInt(INTERSTITIAL_AD_SKIPPED_CYCLE_COUNT, newValue);
		editor.commit();
	}

	/**
	 * Generates a new, random number of cycles that should be skipped between
	 * each shown ad.
	 * 
	 * @param activity
	 *            The current activity. Can't be null.
	 * @return A new random number of cycles to be skipped between each ad
	 *         presentation
	 */
	private static int resetEventCount(final Activity activity) {
		// nextInt(3) yields 0 to 2, so the count is 2 to 4.
		final int skipCycles = new Random().nextInt(3) + 2; // Between 2 and 4
															// inclusively
		saveEventCount(activity, skipCycles);

		return skipCycles;
	}

	/**
	 * Shows an interstitial ad.
	 * 
	 * @param activity The current activity. Can't be null.
	 * @return True if the ad was shown, false if not
	 */
	protected abstract boolean showAd(final Activity activity);
	
	/**
	 * Requests a new interstitial ad.
	 */
	protected abstract void requestAd();
	
	/**
	 * Shows an interstitial ad <i>maybe</i>. An ad is only attempted once the
	 * presentation cycle has expired and the event counter is down to zero.
	 * 
	 * @return True if an ad was attempted, false if not
	 */
	public final boolean maybeShow(final Activity activity) {
		boolean adShown = false;

		if (null != activity && isReady()) {
			final SharedPreferences sharedPreferences = activity.getSharedPreferences(
					InterstitialAd.INTERSTITIAL_SHARED_PREF, 0);
			// A missing expiration defaults to -1, so the first call passes the time check. The
			// flag is true once the stored expiration has passed.
			final boolean hidesAd = System.currentTimeMillis() > sharedPreferences.getLong("interstitialAdExpiration", -1L);
	
			if (hidesAd) {
				// It's been long enough: find out if the cycle counter is down
				// to zero:
				int eventCount = 0;
				
				final SharedPreferences countPreferences = activity.getSharedPreferences(InterstitialAd.INTERSTITIAL_SHARED_PREF, 0);
	
				if (countPreferences != null) {
					eventCount = countPreferences.getInt(InterstitialAd.INTERSTITIAL_AD_SKIPPED_CYCLE_COUNT, -1);
					
					// A fresh count is decremented and saved in the same call, so the first
					// eligible call never shows an ad.
					if (eventCount == -1) {
						// It's never been set: start a new count
						eventCount = resetEventCount(activity);
					}
				}
				
				final boolean isTimeForNewAd;
				
				// Each eligible call lowers the count, and the ad comes when it is already 0.
				// Example: with count 2, calls store 1 and then 0, and the third call shows.
				if (eventCount > 0) {
					eventCount--;
					isTimeForNewAd = false;
					saveEventCount(activity, eventCount);
				} else {
					isTimeForNewAd = true;
				}
	
				if (isTimeForNewAd) {
					// showAd's result is ignored. The expiration and count reset whether or not
					// the ad appeared.
					showAd(activity);
					adShown = true;
	
					// The next attempt can come no sooner than ten minutes later.
					sharedPreferences.edit()
							.putLong("interstitialAdExpiration", System.currentTimeMillis() + INTERSTITIAL_AD_PRESENTATION_CYCLE)
							.commit();
					
					// Because we just showed the ad, reset the event count:
					resetEventCount(activity);
				}
			}
		}
		
		return adShown;
	}
}
