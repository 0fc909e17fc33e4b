/*
 * Bitmap cache that holds each bitmap through a soft reference, so the collector may reclaim it
 * under memory pressure.
 */
package net.mivorio.dev280448.app282315;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public final class SoftBitmapCache implements BitmapCache {
    private final HashMap map = new HashMap();

    /**
     * Call only for keys that contains reports, and expect null once the bitmap has been
     * collected.
     */
    @Override
    public final Bitmap get(String url) {
        return (Bitmap) ((SoftReference) this.map.get(url)).get();
    }

    @Override
    public final void put(String url, Bitmap bitmap) {
        this.map.put(url, new SoftReference(bitmap));
    }

    @Override
    public final boolean contains(String url) {
        return this.map.containsKey(url);
    }
}
