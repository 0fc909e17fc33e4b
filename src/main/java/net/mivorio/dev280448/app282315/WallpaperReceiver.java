/*
 * Broadcast receiver that confirms a wallpaper change to the content activity.
 */
package net.mivorio.dev280448.app282315;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class WallpaperReceiver extends BroadcastReceiver {
    final Gallery31843_Content gallery;

    private WallpaperReceiver(Gallery31843_Content gallery) {
        this.gallery = gallery;
    }

    WallpaperReceiver(Gallery31843_Content gallery, byte b) {
        this(gallery);
    }

    /**
     * Acts only while the activity's settingWallpaper flag is true: it shows a long toast and
     * calls onWallpaperSet. Broadcasts that arrive while the flag is false are ignored.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (this.gallery.settingWallpaper) {
            Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
            this.gallery.onWallpaperSet();
        }
    }
}
