/*
 * Ad that never produces anything: it is not ready, has no view and no layout, and its show
 * returns false.
 */
package net.mivorio.dev280448.app282315;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class NullAd extends AdBase {
    @Override
    public final View createView(LayoutInflater inflater) {
        return null;
    }

    @Override
    protected final boolean isReady() {
        return false;
    }

    /**
     * show is overridden as well, so even a non-null parent is left unchanged.
     */
    @Override
    public final boolean show(Activity activity, ViewGroup parent, PageOptions pageOptions) {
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
