/*
 * An AdBase that shows nothing: createView returns null, the layout id is zero, isReady is false,
 * and onViewCreated and show both return false.
 */
package net.mivorio.dev280448.app282315;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class EmptyPanelTwo extends AdBase {
    @Override
    public final View createView(LayoutInflater inflater) {
        return null;
    }

    @Override
    protected final int getLayoutResId() {
        // Zero is never a valid Android resource id.
        return 0;
    }

    @Override
    protected final boolean isReady() {
        return false;
    }

    @Override
    protected final boolean onViewCreated(View view) {
        return false;
    }

    @Override
    public final boolean show(Activity activity, ViewGroup container, PageOptions pageOptions) {
        return false;
    }
}
