/*
 * Pairs a bitmap with a rotation in degrees and works out the width and height of its bounding box
 * once rotated, recomputing them each time a non-null bitmap is set.
 */
package net.mivorio.dev280448.app282315;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

public final class RotatedBitmap {
    Bitmap bitmap;
    int rotatedHeight;
    int rotatedWidth;
    int rotation;
    int sourceHeight;
    int sourceWidth;

    public RotatedBitmap(Bitmap image, int rotation) {
        // Java's remainder keeps the sign, so 450 becomes 90 but -90 stays -90.
        this.rotation = rotation % 360;
        setBitmap(image);
    }

    public final int getRotation() {
        return this.rotation % 360;
    }

    public final void setBitmap(Bitmap image) {
        this.bitmap = image;
        // A null bitmap leaves the previous sizes in place.
        if (this.bitmap != null) {
            this.sourceWidth = this.bitmap.getWidth();
            this.sourceHeight = this.bitmap.getHeight();
            computeRotatedSize();
        }
    }

    final void computeRotatedSize() {
        Matrix matrix = new Matrix();
        matrix.preTranslate(-(this.sourceWidth / 2), -(this.sourceHeight / 2));
        matrix.postRotate(this.rotation);
        int halfWidth = this.sourceWidth / 2;
        matrix.postTranslate(halfWidth, halfWidth);
        // Only the box size is kept, so the translations do not change it: a 200 by 100 bitmap at
        // 90 degrees maps to about 100 by 200.
        RectF rect = new RectF(0.0f, 0.0f, this.sourceWidth, this.sourceHeight);
        matrix.mapRect(rect);
        // The casts truncate, so a 100 by 100 bitmap at 45 degrees gives a width of about 141.4,
        // stored as 141.
        this.rotatedWidth = (int) rect.width();
        this.rotatedHeight = (int) rect.height();
    }
}
