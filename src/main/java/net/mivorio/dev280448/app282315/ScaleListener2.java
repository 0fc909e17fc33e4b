/*
 * Applies pinch scaling to an ImageViewTouch: each step multiplies the stored scaleFactor, clamps
 * it to [0.9, max zoom], zooms about the focus point and marks the view as scaling.
 */
package net.mivorio.dev280448.app282315;

final class ScaleListener2 implements ScaleCallback {
	final ImageViewTouch view;

	private ScaleListener2(final ImageViewTouch view) {
		this.view = view;
	}

	/**
	 * The byte parameter is unused; it only provides a package-visible constructor.
	 */
	ScaleListener2(final ImageViewTouch view, final byte ignored) {
		this(view);
	}

	@Override
	public final boolean onScale(final float scale, final float x, final float y) {
		view.scaling = true; // suppresses long-press handling once scaling has happened

		final float maxZoom = view.getMaxZoom();
		final float minZoom = 0.9F;
		final float newScale = view.scaleFactor * scale;
		// e.g. scaleFactor 2, scale 1.5 and max 2.5 give 3, clamped to 2.5.
		final float targetZoom = Math.min(maxZoom, Math.max(newScale, minZoom));

		view.zoomTo(targetZoom, x, y);
		view.scaleFactor = Math.min(maxZoom, Math.max(targetZoom, minZoom));
		view.zoomDirection = 1;
		view.invalidate();

		return true;
	}
}
