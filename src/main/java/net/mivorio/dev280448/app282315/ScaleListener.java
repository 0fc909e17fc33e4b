/*
 * Callback invoked with the detector, from which it can read the gesture state.
 */
package net.mivorio.dev280448.app282315;

public interface ScaleListener {
    boolean onScale(ScaleDetector scaleDetector);
}
