/*
 * An animation listener that sets the SlidingPanel given at construction to GONE when its
 * animation ends, and ignores start and repeat events.
 */
package net.mivorio.dev280448.app282315;

import android.view.View;
import android.view.animation.Animation;

final class HideAfterAnimation implements Animation.AnimationListener {
    /**
     * Held strongly, so the panel stays reachable as long as this listener is.
     */
    final SlidingPanel panel;

    HideAfterAnimation(SlidingPanel slidingPanel) {
        this.panel = slidingPanel;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    /**
     * The panel stops taking layout space once the animation finishes.
     */
    @Override
    public final void onAnimationEnd(Animation animation) {
        this.panel.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
