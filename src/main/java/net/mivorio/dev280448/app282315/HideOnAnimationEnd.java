/*
 * An animation listener that hides a view with GONE when the animation ends, holding the view only
 * weakly.
 */
package net.mivorio.dev280448.app282315;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class HideOnAnimationEnd implements Animation.AnimationListener {
    final int visibility;
    /**
     * Weak so the listener does not keep the view alive; if the view has been collected, the end
     * event does nothing.
     */
    final WeakReference viewRef;

    public HideOnAnimationEnd(View anchor) {
        this.viewRef = new WeakReference(anchor);
        // Fixed at GONE, so the hidden view also stops taking layout space.
        this.visibility = View.GONE;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        View view = (View) this.viewRef.get();
        if (view != null) {
            view.setVisibility(this.visibility);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
