/*
 * Animates the header scroll from startScroll to endScroll in about 190 ms on an
 * accelerate-decelerate curve, passing each step to setHeaderScroll. The first run only records
 * the start time. Each run reposts itself every 16 ms until the end value is reached, or until
 * stop() clears the flag and removes pending posts.
 */
package net.mivorio.dev280448.app282315;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

final class HeaderScrollRunnable implements Runnable {

	final PullToRefreshBase pullToRefresh;
	
	private boolean scrolling;
	private long startTime;
	private final int startScroll, endScroll;
	private int currentScroll;

	private final Interpolator interpolator;
	private final Handler handler;

	public HeaderScrollRunnable(PullToRefreshBase pullToRefresh, Handler handler, int startScroll, int endScroll) {
		this.pullToRefresh = pullToRefresh;
		this.scrolling = true;
		this.startTime = -1L;
		this.currentScroll = -1;
		this.handler = handler;
		this.startScroll = startScroll;
		this.endScroll = endScroll;
		this.interpolator = new AccelerateDecelerateInterpolator();
	}

	public final void stop() {
		scrolling = false;
		// Removing pending posts leaves the header at whatever value the last step set.
		handler.removeCallbacks(this);
	}

	@Override
	public final void run() {

		if (startTime == -1) {
			startTime = System.currentTimeMillis();
		} else {
			// Maps elapsed time onto 0..1000: 95 ms gives 500, and anything past 190 ms clamps to
			// 1000.
			final long normalizedTime = (1000 * (System.currentTimeMillis() - startTime)) / 190L;
			final float scrollProgress = Math.max(Math.min(normalizedTime, 1000L), 0L);

			// With start 0, end -120 and full progress, delta is 120 and currentScroll becomes
			// -120, which ends the reposting.
			int delta = Math.round((startScroll - endScroll) * interpolator.getInterpolation(scrollProgress / 1000f));
			currentScroll = startScroll - delta;
			pullToRefresh.setHeaderScroll(currentScroll);
		}

		if (scrolling && (endScroll != currentScroll)) {
			handler.postDelayed(this, 16);
		}
	}
}
