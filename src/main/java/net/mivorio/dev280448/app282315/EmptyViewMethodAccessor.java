package net.mivorio.dev280448.app282315;

import android.view.View;

/**
 * Sets the empty view past an override of setEmptyView.
 */
public interface EmptyViewMethodAccessor {
    void setEmptyViewInternal(View view);
}
