/*
 * Cubic ease-out from 0: halfway through duration it returns 0.875 times change.
 */
package net.mivorio.dev280448.app282315;

public final class Interpolators {
    public static float easeOutCubic(float time, float change, float duration) {
        float t = (time / duration) - 1.0f;
        return (change * (((t * t) * t) + 1.0f)) + 0.0f;
    }
}
