/*
 * Turns gestures on an ImageViewTouch into view actions. A double tap zooms with a 200 ms
 * animation, and a one-finger fling or scroll pans the image while no pinch scale is in progress.
 * A long press fires only when no scaling has happened, and a confirmed single tap goes to the
 * view's click handling. It reads and writes the view's scaleFactor and scaling fields, which the
 * pinch listener also uses.
 */
package net.mivorio.dev280448.app282315;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class GestureListener extends GestureDetector.SimpleOnGestureListener {
	final ImageViewTouch view;
	
	GestureListener(final ImageViewTouch view) {
		this.view = view;
	}

	@Override
	public final boolean onDoubleTap(final MotionEvent e) {
		final float scale = view.getScale();
		final float targetScale = view.computeDoubleTapScale(scale, view.getMaxZoom());
		// Clamped to [0.9, max zoom]; e.g. with max 3, a target of 0.5 becomes 0.9 and a target of
		// 5 becomes 3.
		final float clampedScale = Math.min(view.getMaxZoom(), Math.max(targetScale, 0.9F));

		// Stored so later pinch scaling multiplies from the double-tap target rather than the old
		// scale.
		view.scaleFactor = clampedScale;

		view.animateZoomTo(clampedScale, e.getX(), e.getY(), 200.0F);
		view.invalidate();

		return super.onDoubleTap(e);
	}

	@Override
	public final boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
		boolean result = false;
		
		if (e1.getPointerCount() <= 1 && e2.getPointerCount() <= 1 && view.scaleDetector.isInProgress() == false) {
			// Velocity is divided by three to damp the fling.
			view.fling(velocityX / 3.0F, velocityY / 3.0F);
			view.invalidate();
			result = super.onFling(e1, e2, velocityX, velocityY);
		}
		
		return result;
	}

	@Override
	public final void onLongPress(final MotionEvent e) {
		super.onLongPress(e);
		
		if (view.scaling == false) {
			view.performLongClick();
			ImageViewTouch.onLongPressPerformed();
		}
	}

	@Override
	public final boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {	
		boolean result = false;
		
		// Scrolling is ignored at exactly scale 1, so the unzoomed image does not pan.
		if (e1 != null && e2 != null && e1.getPointerCount() <= 1 && e2.getPointerCount() <= 1 && view.scaleDetector.isInProgress() == false && view.getScale() != 1.0F) {
			view.panBy(-distanceX, -distanceY);
			view.invalidate();
			result = super.onScroll(e1, e2, distanceX, distanceY);
		}
		
		return result;
	}
	
	@Override
	public final boolean onSingleTapConfirmed(final MotionEvent e) {
		boolean result = true;
		
		// When performClick handles the tap the result stays true; otherwise the superclass result
		// is returned.
		if (view.performClick() == false) {
			result = super.onSingleTapConfirmed(e);
		}
		
		return result;
	}
}
