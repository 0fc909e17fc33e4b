/*
 * Bitmap cache keyed by URL string, with lookup, store and presence check.
 */
package net.mivorio.dev280448.app282315;

import android.graphics.Bitmap;

public interface BitmapCache {
    Bitmap get(String url);

    void put(String url, Bitmap bitmap);

    boolean contains(String url);
}
