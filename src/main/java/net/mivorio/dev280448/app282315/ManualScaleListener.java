/*
 * Forwards each scale step from ScaleDetector to the owner's callback, together with the focus
 * point.
 */
package net.mivorio.dev280448.app282315;

final class ManualScaleListener extends SimpleScaleListener {
    final ManualScaleDetector owner;

    ManualScaleListener(ManualScaleDetector manualScaleDetector) {
        this.owner = manualScaleDetector;
    }

    @Override
    public final boolean onScale(ScaleDetector scaleDetector) {
        ScaleCallback scaleCallback = this.owner.callback;
        scaleDetector.getCurrentSpan();
        scaleDetector.getPreviousSpan();
        // A value of -1 marks a factor not yet worked out, so it is computed as current span over
        // previous span; 300 / 200 gives 1.5.
        if (scaleDetector.scaleFactor == -1.0f) {
            scaleDetector.scaleFactor = scaleDetector.getCurrentSpan() / scaleDetector.getPreviousSpan();
        }
        return scaleCallback.onScale(scaleDetector.scaleFactor, scaleDetector.focusX, scaleDetector.focusY);
    }
}
