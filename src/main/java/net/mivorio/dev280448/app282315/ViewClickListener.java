package net.mivorio.dev280448.app282315;

import android.view.View;

/**
 * Callback for a click on a single view.
 */
public interface ViewClickListener {
    void onViewClicked(View view);
}
