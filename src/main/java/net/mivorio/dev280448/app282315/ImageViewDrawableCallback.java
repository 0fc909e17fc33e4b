/*
 * Sets a loaded drawable on an ImageView only if the view still exists and still carries the
 * expected String tag, compared ignoring case. It then clears the tag, so a later callback for the
 * same tag does not apply.
 */
package net.mivorio.dev280448.app282315;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class ImageViewDrawableCallback implements ImageLoadListener {
	/**
	 * A soft reference lets the view be reclaimed under memory pressure while a load is pending.
	 */
	private final SoftReference viewRef;
	private final String expectedTag;

	public ImageViewDrawableCallback(final ImageView view, final String tag) {
		viewRef = new SoftReference(view);
		expectedTag = tag;
	}

	@Override
	public final void onImageLoaded(final BitmapDrawable drawable) {
		final ImageView view = (ImageView) viewRef.get();

		if (null != view) {
			final Object tag = view.getTag();

			// A null or non-String tag means the drawable is not applied.
			if (null != tag && tag instanceof String) {
				final String viewTag = (String) tag;
				final boolean tagMatches = null != viewTag ? viewTag
						.equalsIgnoreCase(expectedTag) : true;

				if (tagMatches) {
					view.setImageDrawable(drawable);
					view.setTag(null);
				}
			}
		}
	}
}
