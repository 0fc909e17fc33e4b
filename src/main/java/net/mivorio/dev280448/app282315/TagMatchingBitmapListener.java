/*
 * Delivers a loaded image to a PhotoPagerImageView only if the view's tag still holds the same
 * URL, compared ignoring case, and then clears the tag. A view since tagged with another URL, or
 * one already collected through the soft reference, is left alone.
 */
package net.mivorio.dev280448.app282315;

import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.SoftReference;

public final class TagMatchingBitmapListener implements ImageLoadListener {

	private final SoftReference viewRef;
	private final String url;

	public TagMatchingBitmapListener(PhotoPagerImageView imageView, String url) {
		super();
		this.viewRef = new SoftReference(imageView);
		this.url = url;
	}

	@Override
	public final void onImageLoaded(BitmapDrawable image) {
		if (viewRef != null) {
			final PhotoPagerImageView imageView = (PhotoPagerImageView) viewRef.get();
			if (imageView != null) {
				final Object assignedUrl = imageView.getTag();
				if (assignedUrl != null && assignedUrl instanceof String) {
					if (((String) assignedUrl).equalsIgnoreCase(url)) {
						imageView.setImageBitmapReset(image.getBitmap());
						imageView.setTag(null);
					}
				}
			}
		}
	}

}
