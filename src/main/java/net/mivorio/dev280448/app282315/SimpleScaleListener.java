/*
 * Scale listener that ignores the detector and returns true.
 */
package net.mivorio.dev280448.app282315;

public class SimpleScaleListener implements ScaleListener {
    @Override
    public boolean onScale(ScaleDetector detector) {
        return true;
    }
}
