package net.mivorio.dev280448.app282315;

import android.view.View;

/**
 * Stand-in for an ad service (banner): never ready, showing nothing.
 */
public final class AdZerkAd extends AdBase {
    @Override
    protected final boolean isReady() {
        return false;
    }

    @Override
    protected final boolean onViewCreated(View view) {
        return false;
    }

    @Override
    protected final int getLayoutResId() {
        return 0;
    }
}
