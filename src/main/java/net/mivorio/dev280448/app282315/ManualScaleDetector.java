/*
 * Detects two-finger scale gestures by hand, keeping all gesture state in a ScaleDetector and
 * reporting each scale step through ManualScaleListener. A gesture begins when a second finger
 * goes down. If either finger starts within edgeSlop of a screen edge, the gesture is held as
 * sloppy and the focus follows the finger that is clear of the edges until both are clear. Once
 * the gesture is in progress, each move updates the detector and may call the listener, and a
 * cancel or pointer-up ends it.
 */
package net.mivorio.dev280448.app282315;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

final class ManualScaleDetector extends ScaleDetectorCompat {
    private ScaleDetector detector;

    public ManualScaleDetector(Context context) {
        // The listener keeps this instance so that it can reach the callback set on it.
        SimpleScaleListener listener = new ManualScaleListener(this);
        this.detector = new ScaleDetector(context, listener);
    }

    @Override
    public final boolean isInProgress() {
        return this.detector.inProgress;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        int pointerIndex = 0;
        ScaleDetector detector = this.detector;
        int action = motionEvent.getAction();
        if (detector.inProgress) {
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    detector.updateStateByEvent(motionEvent);
                    // onScale is tried only when the current pressure is above 67% of the previous
                    // one; 0.5 after 0.8 gives 0.625, so that move is skipped. The previous event
                    // is recycled and replaced by a copy only when the listener accepts, so a
                    // skipped or rejected move leaves the older event in place.
                    if (detector.currPressure / detector.prevPressure > 0.67f && detector.listener.onScale(detector)) {
                        detector.prevEvent.recycle();
                        detector.prevEvent = MotionEvent.obtain(motionEvent);
                    }
                    break;
                // The gesture ends without a focus update.
                case MotionEvent.ACTION_CANCEL:
                    detector.reset();
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                // getAction keeps the pointer index bits, so these two cases match only the first
                // or second pointer going up; an up from any other pointer falls to default.
                case MotionEvent.ACTION_POINTER_2_UP:
                    detector.updateStateByEvent(motionEvent);
                    // the pointer that stays down becomes the focus
                    if ((action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT == 0) {
                        pointerIndex = 1;
                    }
                    detector.focusX = motionEvent.getX(pointerIndex);
                    detector.focusY = motionEvent.getY(pointerIndex);
                    detector.reset();
                    break;
                default:
                    break;
            }
            // Every event is reported as handled while a gesture is in progress.
            return true;
        }
        // A gesture starts on the second finger down. The edge limits are rebuilt from the display
        // size each time, with rightSlopEdge and bottomSlopEdge as the right and bottom limits. For
        // example, a width of 1080 and edgeSlop of 20 give a right limit of 1060, so a raw x of
        // 1070 is sloppy.
        if ((action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_2_DOWN) && motionEvent.getPointerCount() >= 2) {
            DisplayMetrics displayMetrics = detector.context.getResources().getDisplayMetrics();
            detector.rightSlopEdge = displayMetrics.widthPixels - detector.edgeSlop;
            detector.bottomSlopEdge = displayMetrics.heightPixels - detector.edgeSlop;
            detector.reset();
            detector.prevEvent = MotionEvent.obtain(motionEvent);
            detector.timeDelta = 0L;
            detector.updateStateByEvent(motionEvent);
            float edgeSlop = detector.edgeSlop;
            float rightSlop = detector.rightSlopEdge;
            float bottomSlop = detector.bottomSlopEdge;
            float rawX = motionEvent.getRawX();
            float rawY = motionEvent.getRawY();
            float secondRawX = ScaleDetector.getSecondPointerRawX(motionEvent);
            float secondRawY = ScaleDetector.getSecondPointerRawY(motionEvent);
            // Raw coordinates are screen positions, which match the limits taken from the display
            // size. A pointer counts as sloppy if it lies within edgeSlop of any edge.
            boolean firstSloppy = rawX < edgeSlop || rawY < edgeSlop || rawX > rightSlop || rawY > bottomSlop;
            boolean secondSloppy = secondRawX < edgeSlop || secondRawY < edgeSlop || secondRawX > rightSlop || secondRawY > bottomSlop;
            // With both pointers near an edge, the focus is set to -1, -1. With only one near an
            // edge, the focus moves to the other pointer.
            if (firstSloppy && secondSloppy) {
                detector.focusX = -1.0f;
                detector.focusY = -1.0f;
                detector.sloppyGesture = true;
            } else if (firstSloppy) {
                detector.focusX = motionEvent.getX(1);
                detector.focusY = motionEvent.getY(1);
                detector.sloppyGesture = true;
            } else if (secondSloppy) {
                detector.focusX = motionEvent.getX(0);
                detector.focusY = motionEvent.getY(0);
                detector.sloppyGesture = true;
            } else {
                detector.inProgress = true;
            }
        } else if (action == MotionEvent.ACTION_MOVE && detector.sloppyGesture) {
            float edgeSlop = detector.edgeSlop;
            float rightSlop = detector.rightSlopEdge;
            float bottomSlop = detector.bottomSlopEdge;
            float rawX = motionEvent.getRawX();
            float rawY = motionEvent.getRawY();
            float secondRawX = ScaleDetector.getSecondPointerRawX(motionEvent);
            float secondRawY = ScaleDetector.getSecondPointerRawY(motionEvent);
            boolean firstSloppy = rawX < edgeSlop || rawY < edgeSlop || rawX > rightSlop || rawY > bottomSlop;
            boolean secondSloppy = secondRawX < edgeSlop || secondRawY < edgeSlop || secondRawX > rightSlop || secondRawY > bottomSlop;
            if (firstSloppy && secondSloppy) {
                detector.focusX = -1.0f;
                detector.focusY = -1.0f;
            } else if (firstSloppy) {
                detector.focusX = motionEvent.getX(1);
                detector.focusY = motionEvent.getY(1);
            } else if (secondSloppy) {
                detector.focusX = motionEvent.getX(0);
                detector.focusY = motionEvent.getY(0);
            } else {
                detector.sloppyGesture = false;
                detector.inProgress = true;
            }
        } else if ((action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_POINTER_2_UP) && detector.sloppyGesture) {
            if ((action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT == 0) {
                pointerIndex = 1;
            }
            detector.focusX = motionEvent.getX(pointerIndex);
            detector.focusY = motionEvent.getY(pointerIndex);
        }
        // Events outside these cases, such as a first finger going down, are also reported as
        // handled and change no state.
        return true;
    }
}
