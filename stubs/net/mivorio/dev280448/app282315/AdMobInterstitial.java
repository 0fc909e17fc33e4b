package net.mivorio.dev280448.app282315;

import android.app.Activity;

/**
 * Stand-in for an ad service (interstitial): never ready, showing nothing.
 */
public final class AdMobInterstitial extends InterstitialAd {
	public AdMobInterstitial(String adUnitId) {
	}

	@Override
	protected final boolean isReady() {
		return false;
	}

	@Override
	protected final boolean showAd(Activity activity) {
		return false;
	}

	@Override
	protected final void requestAd() {
	}
}
