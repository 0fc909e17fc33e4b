/*
 * Callback that receives a loaded image as a BitmapDrawable.
 */
package net.mivorio.dev280448.app282315;

import android.graphics.drawable.BitmapDrawable;

public interface ImageLoadListener {
    void onImageLoaded(BitmapDrawable bitmapDrawable);
}
