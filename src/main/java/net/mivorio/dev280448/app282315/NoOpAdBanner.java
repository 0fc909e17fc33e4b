package net.mivorio.dev280448.app282315;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * An ad implementation that never creates a view and never shows an ad;
 * {@link #createView(LayoutInflater)} always returns null.
 */
public final class NoOpAdBanner extends AdBase {
	/**
	 * Layout id 0 means there is no layout.
	 */
	@Override
	protected final int getLayoutResId() {
		return 0;
	}

	@Override
	protected final boolean onViewCreated(final View adView) {
		return false;
	}

	@Override
	public final View createView(final LayoutInflater layoutInflater) {
		return null;
	}
	
	@Override
	protected final boolean isReady() {
		return false;
	}
	
	/**
	 * Always returns false, so callers treat this banner as showing no ad.
	 */
	@Override
	public final boolean show(final Activity instance, final ViewGroup adLayout, final PageOptions pageOptions) {		
		return false;
	}
}
