/*
 * Runnable that starts a given animation on a view later, holding the view only weakly so that a
 * delayed post does not keep the view alive.
 */
package net.mivorio.dev280448.app282315;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class AnimationStarter implements Runnable {
    private final WeakReference viewRef;
    private final Animation animation;

    public AnimationStarter(View view, Animation animation) {
        this.viewRef = new WeakReference(view);
        this.animation = animation;
    }

    @Override
    public final void run() {
        // Null if the view has been garbage-collected since the post.
        View view = (View) this.viewRef.get();
        Animation anim = this.animation;
        // Does nothing if the view was collected or is GONE.
        if (view != null && anim != null && view.getVisibility() != View.GONE) {
            view.startAnimation(anim);
        }
    }
}
