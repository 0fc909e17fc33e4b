/*
 * Animates a zoom on an ImageViewTouchBase by reposting itself to the view's handler until the
 * duration has passed, zooming linearly about a fixed center point on each run.
 */
package net.mivorio.dev280448.app282315;

final class AnimatedZoomRunnable implements Runnable {
	final ImageViewTouchBase view;
	final float duration;
	final long startTime;
	final float startScale;
	final float scaleDelta;
	final float centerX;
	final float centerY;

	AnimatedZoomRunnable(final ImageViewTouchBase view, final float duration, final long startTime, final float startScale, final float scaleDelta, final float centerX, final float centerY) {
		this.view = view;
		this.duration = duration;
		this.startTime = startTime;
		this.startScale = startScale;
		this.scaleDelta = scaleDelta;
		this.centerX = centerX;
		this.centerY = centerY;
	}

	@Override
	public final void run() {	
		final long now = System.currentTimeMillis();
		final float currentMs = Math.min(duration, now - startTime);
		// scaleDelta is applied per elapsed millisecond, so it must be the total change divided by
		// duration; e.g. startScale 1, scaleDelta 0.005, duration 200 gives scale 2 at the end.
		final float newScale = startScale + scaleDelta * currentMs;

		view.zoomTo(newScale, centerX, centerY);
		
		// currentMs is clamped to duration, so the last run lands on startScale + scaleDelta *
		// duration and stops reposting.
		if (currentMs < duration) {
			view.handler.post(this);
		}
	}
}
