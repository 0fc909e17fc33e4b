/*
 * Holds the state of a two-finger scale gesture between a previous and a current MotionEvent.
 * updateStateByEvent copies the new event and measures the finger vector in both events, the
 * midpoint, and the time and pressure changes. It also marks the spans stale, and getCurrentSpan
 * and getPreviousSpan then compute their lengths lazily from those vectors. reset recycles the
 * event copies and clears the gesture flags.
 */
package net.mivorio.dev280448.app282315;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public final class ScaleDetector {
    Context context;
    ScaleListener listener;
    boolean sloppyGesture;
    private MotionEvent currEvent;
    private float currFingerDiffX;
    private float currFingerDiffY;
    private float currSpan;
    float currPressure;
    float rightSlopEdge;
    /**
     * Edge slop in pixels, scaled for screen density by ViewConfiguration.
     */
    float edgeSlop;
    float bottomSlopEdge;
    float scaleFactor;
    float focusX;
    float focusY;
    long timeDelta;
    boolean inProgress;
    MotionEvent prevEvent;
    private float prevFingerDiffX;
    private float prevFingerDiffY;
    private float prevSpan;
    float prevPressure;

    /**
     * Screen x of pointer 1: pointer 1's local x plus the offset between pointer 0's raw and local
     * x. For example, raw 500, local 100 and a pointer-1 x of 300 give 700.
     */
    static float getSecondPointerRawX(MotionEvent ev) {
        return (ev.getRawX() - ev.getX()) + ev.getX(1);
    }

    static float getSecondPointerRawY(MotionEvent ev) {
        return (ev.getRawY() - ev.getY()) + ev.getY(1);
    }

    public ScaleDetector(Context context, ScaleListener listener) {
        ViewConfiguration config = ViewConfiguration.get(context);
        this.context = context;
        this.listener = listener;
        this.edgeSlop = config.getScaledEdgeSlop();
    }

    final void reset() {
        if (this.prevEvent != null) {
            this.prevEvent.recycle();
            this.prevEvent = null;
        }
        if (this.currEvent != null) {
            this.currEvent.recycle();
            this.currEvent = null;
        }
        this.sloppyGesture = false;
        this.inProgress = false;
    }

    public final float getCurrentSpan() {
        // -1 marks a span not yet computed since the last update. For example, a finger vector of
        // (300, 400) gives 500.
        if (this.currSpan == -1.0f) {
            float x = this.currFingerDiffX;
            float y = this.currFingerDiffY;
            this.currSpan = (float) Math.sqrt((x * x) + (y * y));
        }
        return this.currSpan;
    }

    public final float getPreviousSpan() {
        if (this.prevSpan == -1.0f) {
            float x = this.prevFingerDiffX;
            float y = this.prevFingerDiffY;
            this.prevSpan = (float) Math.sqrt((x * x) + (y * y));
        }
        return this.prevSpan;
    }

    /**
     * Requires prevEvent to be set and both events to carry at least two pointers, since indexes 0
     * and 1 are read from each. The focus is the midpoint of the current pointers, so (100, 200)
     * and (400, 600) give (250, 400).
     */
    final void updateStateByEvent(MotionEvent curr) {
        if (this.currEvent != null) {
            this.currEvent.recycle();
        }
        // The event is copied with obtain because the framework may reuse the caller's instance,
        // and the old copy is recycled first.
        this.currEvent = MotionEvent.obtain(curr);
        this.currSpan = -1.0f;
        this.prevSpan = -1.0f;
        this.scaleFactor = -1.0f;
        MotionEvent prev = this.prevEvent;
        float px0 = prev.getX(0);
        float py0 = prev.getY(0);
        float px1 = prev.getX(1);
        float py1 = prev.getY(1);
        float cx0 = curr.getX(0);
        float cy0 = curr.getY(0);
        float cx1 = curr.getX(1);
        float cy1 = curr.getY(1);
        float fcx = cx1 - cx0;
        float fcy = cy1 - cy0;
        this.prevFingerDiffX = px1 - px0;
        this.prevFingerDiffY = py1 - py0;
        this.currFingerDiffX = fcx;
        this.currFingerDiffY = fcy;
        this.focusX = (fcx * 0.5f) + cx0;
        this.focusY = (fcy * 0.5f) + cy0;
        this.timeDelta = curr.getEventTime() - prev.getEventTime();
        this.currPressure = curr.getPressure(0) + curr.getPressure(1);
        this.prevPressure = prev.getPressure(0) + prev.getPressure(1);
    }
}
