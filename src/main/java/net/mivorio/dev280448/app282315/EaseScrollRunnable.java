/*
 * Scrolls an ImageViewTouchBase toward a target offset over 500 ms with cubic ease-out, reposting
 * itself to the view's handler each frame. On the final frame it pans away any offset that
 * getCenter reports.
 */
package net.mivorio.dev280448.app282315;

import android.graphics.RectF;

final class EaseScrollRunnable implements Runnable {
	final ImageViewTouchBase view;
	final float duration;
	final long startTime;
	final float targetX;
	final float targetY;
	/**
	 * The eased offset already applied, so each frame translates only by the change since the
	 * previous frame.
	 */
	float lastX;
	float lastY;

	EaseScrollRunnable(final ImageViewTouchBase view, final long startTime, final float x, final float y) {
		this.view = view;
		duration = 500.0F;
		this.startTime = startTime;
		targetX = x;
		targetY = y;
		lastX = 0.0F;
		lastY = 0.0F;
	}

	@Override
	public final void run() {
		final long now = System.currentTimeMillis();
		final float currentMs = Math.min(duration, now - startTime);
		final float newX = Interpolators.easeOutCubic(currentMs, targetX, duration);
		final float newY = Interpolators.easeOutCubic(currentMs, targetY, duration);

		// Translating by differences makes the sum of all steps equal the latest eased value,
		// whatever the frame timing.
		view.translateBy(newX - lastX, newY - lastY);
		lastX = newX;
		lastY = newY;
		
		if (currentMs < duration) {
			view.handler.post(this);
		} else {
			// After the last frame, any nonzero left or top correction from getCenter is panned so
			// the image settles in place.
			final RectF r = view.getCenter();
			
			if (r.left != 0.0F || r.top != 0.0F) {
				view.panBy(r.left, r.top);
			}
		}
	}
}
