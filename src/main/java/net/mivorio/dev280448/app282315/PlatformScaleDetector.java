/*
 * Adapts the platform ScaleGestureDetector to ScaleDetectorCompat, handing touches to it and
 * reporting scale steps through PlatformScaleListener to the shared callback.
 */
package net.mivorio.dev280448.app282315;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

final class PlatformScaleDetector extends ScaleDetectorCompat {
    private ScaleGestureDetector detector;

    public PlatformScaleDetector(Context context) {
        // The listener holds this instance and reads its callback on each step, so the callback
        // can be set after construction.
        ScaleGestureDetector.OnScaleGestureListener listener = new PlatformScaleListener(this);
        this.detector = new ScaleGestureDetector(context, listener);
    }

    @Override
    public final boolean isInProgress() {
        return this.detector.isInProgress();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        return this.detector.onTouchEvent(motionEvent);
    }
}
