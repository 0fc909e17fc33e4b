/*
 * Common base for the platform and manual scale detectors; their listeners read the callback held
 * here on each scale step.
 */
package net.mivorio.dev280448.app282315;

import android.view.MotionEvent;

public abstract class ScaleDetectorCompat {
    ScaleCallback callback;

    public abstract boolean isInProgress();

    public abstract boolean onTouchEvent(MotionEvent motionEvent);
}
