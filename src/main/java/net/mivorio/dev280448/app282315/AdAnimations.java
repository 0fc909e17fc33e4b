package net.mivorio.dev280448.app282315;

import android.app.Activity;

final class AdAnimations {
    /**
     * Whether banners slide out of view after a while; the app ships this as R.bool.ad_animations_enabled.
     */
    static boolean isEnabled(Activity activity) {
        // Read from resources on every call; nothing is cached.
        return activity.getResources().getBoolean(R.bool.ad_animations_enabled);
    }
}
