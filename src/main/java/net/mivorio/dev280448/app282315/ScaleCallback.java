/*
 * Receives one scale step: the factor between the current and previous span, plus the focus point.
 */
package net.mivorio.dev280448.app282315;

public interface ScaleCallback {
    boolean onScale(float scaleFactor, float focusX, float focusY);
}
