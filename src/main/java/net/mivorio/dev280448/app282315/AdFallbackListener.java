package net.mivorio.dev280448.app282315;

import android.view.View;

/**
 * Told by an ad network when it shows nothing, so the next fallback network can be tried.
 */
public interface AdFallbackListener {
    void resetFallback();

    void loadNextFallback(View view);
}
