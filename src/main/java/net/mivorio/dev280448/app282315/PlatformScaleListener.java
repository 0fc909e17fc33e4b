/*
 * Passes the platform detector's scale factor and focus point to the owner's callback on each
 * scale step.
 */
package net.mivorio.dev280448.app282315;

import android.view.ScaleGestureDetector;

final class PlatformScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final PlatformScaleDetector owner;

    PlatformScaleListener(PlatformScaleDetector platformScaleDetector) {
        this.owner = platformScaleDetector;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        // The callback is read at call time, so the one the owner holds at that moment is used,
        // and its return value becomes this method's result.
        ScaleCallback scaleCallback = this.owner.callback;
        scaleGestureDetector.getCurrentSpan();
        scaleGestureDetector.getPreviousSpan();
        return scaleCallback.onScale(scaleGestureDetector.getScaleFactor(), scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
    }
}
