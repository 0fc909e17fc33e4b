package net.mivorio.dev280448.app282315;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

final class AdViewInflater {
    /**
     * Inflates an ad layout into the given container and returns it, or null when there is no
     * layout (0) or no container.
     */
    static View inflateAdView(View rootView, int layoutResId) {
        if (layoutResId == 0 || !(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup parent = (ViewGroup) rootView;
        // Inflating with attachToRoot false returns the ad view itself rather than the parent;
        // addView then appends it as the last child.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        parent.addView(view);
        return view;
    }
}
