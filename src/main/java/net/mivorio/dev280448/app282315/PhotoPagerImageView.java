package net.mivorio.dev280448.app282315;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

/**
 * The photo of one gallery page. A sideways drag that can move the photo no further turns the
 * page through the scroller.
 */
public final class PhotoPagerImageView extends ImageViewTouch {
	PhotoPageScroller scroller = null;

	public PhotoPagerImageView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setImageBitmapReset(final Bitmap bitmap) {
		displayBitmap(bitmap, 0, true);
	}

	@Override
	final void panBy(final float dx, final float dy) {
		// Taken before the pan so the check below can tell whether the pan moved the photo at all.
		final float left = getBitmapRect().left;

		super.panBy(dx, dy);

		// A mostly sideways pan that moved the photo less than a pixel means it already sits
		// against a side.
		if (null != scroller && Math.abs(dx) > Math.abs(dy) && Math.abs(getBitmapRect().left - left) < 1.0F) {
			// A drag to the right (dx > 0) turns back; a drag to the left turns forward.
			if (dx > 0.0F) {
				scroller.scrollBack();
			} else {
				scroller.scrollForward();
			}
		}
	}
}
