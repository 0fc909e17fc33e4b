/*
 * Base for an ad that inflates its own layout and can place it in a parent view. show calls
 * createView, which consults the subclass through isReady, getLayoutResId and onViewCreated. It
 * then adds the view to the parent and, for PageOptions UP or DOWN with animations enabled,
 * schedules a slide out of view. onStart, onPause and onDestroy are empty hooks that AdManager's
 * dispatch methods call on the instances it holds. The two package fields are written by AdManager
 * whenever it hands this ad out.
 */
package net.mivorio.dev280448.app282315;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public abstract class AdBase {
    /**
     * AdManager resets both fields each time it selects this ad: the listener becomes that
     * AdManager and loaded becomes false.
     */
    AdFallbackListener fallbackListener;
    boolean loaded = false;

    /**
     * Returns null when the ad is not ready, the inflater is null or inflation yields null.
     * onViewCreated runs only on a view that was actually inflated, and its boolean result is
     * ignored here. The layout is inflated without a parent, so its root's XML layout parameters
     * are not applied.
     */
    public View createView(LayoutInflater inflater) {
        View result = null;
        int layoutResId = getLayoutResId();
        if (isReady() && inflater != null) {
            View contentView = inflater.inflate(layoutResId, null);
            result = contentView;
            if (contentView != null) {
                onViewCreated(result);
            }
        }
        return result;
    }

    protected void onStart(Activity activity) {
    }

    protected abstract boolean isReady();

    /**
     * Returns false, with nothing added, when activity or parent is null or no view is created.
     * pageOptions must be non-null, because a switch on a null enum throws NullPointerException.
     */
    public boolean show(Activity activity, ViewGroup parent, PageOptions pageOptions) {
        boolean shown = false;
        if (!(activity == null || parent == null)) {
            View contentView = createView(activity.getLayoutInflater());
            if (contentView != null) {
                parent.addView(contentView);
                switch (pageOptions) {
                    case DOWN:
                        if (AdAnimations.isEnabled(activity)) {
                            // new Handler() binds to the calling thread's looper, so show must run
                            // on a thread with a looper, normally the main thread.
                            Handler handler = new Handler();
                            // Relative units: y moves from 0 to 1.0, one full view height
                            // downward.
                            TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
                            anim.setDuration(500);
                            anim.setInterpolator(new AccelerateInterpolator(1.0f));
                            anim.setAnimationListener(new HideOnAnimationEnd(contentView));
                            // The slide begins 20000 ms (20 s) after show and lasts 500 ms.
                            handler.postDelayed(new AnimationStarter(contentView, anim), 20000);
                        }
                        break;
                    case UP:
                        if (AdAnimations.isEnabled(activity)) {
                            Handler handler2 = new Handler();
                            // Mirrors the DOWN case, but y ends at -1.0, so the view slides one
                            // full height upward.
                            TranslateAnimation anim2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
                            anim2.setDuration(500);
                            anim2.setInterpolator(new AccelerateInterpolator(1.0f));
                            anim2.setAnimationListener(new HideOnAnimationEnd(contentView));
                            handler2.postDelayed(new AnimationStarter(contentView, anim2), 20000);
                        }
                        break;
                    default:
                        break;
                }
                // True whenever a view was added, even if no slide was scheduled because
                // animations are off or pageOptions is another value.
                shown = true;
            }
        }
        return shown;
    }

    protected abstract boolean onViewCreated(View view);

    protected abstract int getLayoutResId();

    protected void onPause(Activity activity) {
    }

    protected void onDestroy(Activity activity) {
    }
}
