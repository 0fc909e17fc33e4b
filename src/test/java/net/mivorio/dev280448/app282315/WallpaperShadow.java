package net.mivorio.dev280448.app282315;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.InputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's wallpaper service, registered for every run in robolectric.properties:
 * Robolectric's own WallpaperManager shadow needs classes that this android-all lacks
 * (android.app.wallpaper.WallpaperDescription), so without this one setting a wallpaper throws.
 * It decodes the stream that the app hands it and keeps the bitmap, so a caller can see what was set.
 */
@Implements(WallpaperManager.class)
public class WallpaperShadow {
	/**
	 * Static and never cleared here, so it keeps the last bitmap set until another set replaces
	 * it.
	 */
	static Bitmap set;

	@Implementation
	protected int setStream(InputStream data, Rect crop, boolean backup, int which) {
		// decodeStream gives null for data that is not an image.
		set = BitmapFactory.decodeStream(data);
		return 1;
	}
}
