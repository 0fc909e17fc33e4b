/*
 * Reacts to a broadcast by showing a success toast and calling onWallpaperSet on the content, but
 * only while the content's settingWallpaper flag is set. Broadcasts that arrive while the flag is
 * clear are ignored.
 */
package net.mivorio.dev280448.app282315;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class WallpaperSetReceiver extends BroadcastReceiver {
	final Gallery31843_Content content;
	
	private WallpaperSetReceiver(final Gallery31843_Content content) {
		this.content = content;
	}

	/**
	 * The byte argument is ignored; it only makes construction reachable from the package.
	 */
	WallpaperSetReceiver(final Gallery31843_Content content, final byte ignored) {
		this(content);
	}
	
	@Override
	public final void onReceive(final Context context, final Intent intent) {
		if (content.settingWallpaper) {
			Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
			content.onWallpaperSet();
		}
	}
}
