/*
 * Defers showing a rotated bitmap on an ImageViewTouchBase: when run, it passes the bitmap, its
 * rotation and the animate flag to displayBitmap.
 */
package net.mivorio.dev280448.app282315;

final class ImageSetRunnable implements Runnable {
	final ImageViewTouchBase view;
	final RotatedBitmap source;
	final boolean animate;

	ImageSetRunnable(final ImageViewTouchBase view, final RotatedBitmap source, final boolean animate) {
		this.view = view;
		this.source = source;
		this.animate = animate;
	}

	@Override
	public final void run() {
		view.displayBitmap(source.bitmap, source.getRotation(), animate);
	}
}
