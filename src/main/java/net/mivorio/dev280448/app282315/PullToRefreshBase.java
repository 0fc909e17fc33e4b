package net.mivorio.dev280448.app282315;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A header above a refreshable view: pulling the view down while it is at its top reveals the
 * header, and releasing once the header is fully out asks the listener to refresh.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * The header moves by half the finger's travel.
	 */
	static final float FRICTION = 2.0f;

	/**
	 * Pulling past headerHeight moves PULL_TO_REFRESH to RELEASE_TO_REFRESH. A release then moves
	 * to REFRESHING, and resetHeader goes back to PULL_TO_REFRESH.
	 */
	static final int PULL_TO_REFRESH = 0;
	static final int RELEASE_TO_REFRESH = 1;
	static final int REFRESHING = 2;

	int state = PULL_TO_REFRESH;
	final T refreshableView;
	final PullToRefreshHeader header;
	final int headerHeight;

	private final int touchSlop;
	/**
	 * Bound to the constructing thread's looper, so scroll steps run on the thread that made the
	 * view.
	 */
	private final Handler handler = new Handler();
	private HeaderScrollRunnable scrollRunnable;
	private PageRefreshable onRefreshListener;
	private float initialY, lastY, lastX;
	private boolean isBeingDragged = false;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		header = newHeader(context);
		header.showPullState();
		addView(header, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));

		// The header sits above the top edge until pulled into view.
		header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		// Measured unconstrained, so this is the header's natural height before any layout.
		headerHeight = header.getMeasuredHeight();
		// Scroll values are negative while the header shows; -headerHeight shows all of it.
		setPadding(0, -headerHeight, 0, 0);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/**
	 * True when the refreshable view shows its top, so a downward pull moves the header.
	 */
	protected abstract boolean isReadyForPull();

	final PullToRefreshHeader newHeader(Context context) {
		return new PullToRefreshHeader(context, 1, context.getString(R.string.pull_to_refresh_release_label),
				context.getString(R.string.pull_to_refresh_pull_label), context.getString(R.string.pull_to_refresh_refreshing_label));
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setOnRefreshListener(PageRefreshable listener) {
		onRefreshListener = listener;
	}

	/**
	 * Shows the refreshing state, as when a pull was released.
	 */
	public final void setRefreshing() {
		if (state != REFRESHING) {
			setRefreshingInternal();
		}
	}

	/**
	 * Ends the refreshing state and hides the header.
	 */
	public final void onRefreshComplete() {
		if (state != PULL_TO_REFRESH) {
			resetHeader();
		}
	}

	void setRefreshingInternal() {
		state = REFRESHING;
		header.showRefreshing();
		// Keeps the whole header in view while refreshing.
		smoothScrollTo(-headerHeight);
	}

	void resetHeader() {
		state = PULL_TO_REFRESH;
		isBeingDragged = false;
		header.showPullState();
		smoothScrollTo(0);
	}

	final void setHeaderScroll(int y) {
		scrollTo(0, y);
	}

	final void smoothScrollTo(int y) {
		// Stops an earlier animation so two never move the scroll at once.
		if (null != scrollRunnable) {
			scrollRunnable.stop();
		}
		// When the scroll is already there, no animation starts.
		if (getScrollY() != y) {
			scrollRunnable = new HeaderScrollRunnable(this, handler, getScrollY(), y);
			handler.post(scrollRunnable);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			isBeingDragged = false;
			lastY = initialY = event.getY();
			lastX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			final float dy = event.getY() - lastY;
			// A drag starts only for a downward move that exceeds the touch slop, is steeper than
			// it is sideways, and happens outside a refresh. Until then lastY stays at the
			// touch-down point, so dy builds up from there.
			if (state != REFRESHING && dy > touchSlop && dy > Math.abs(event.getX() - lastX) && isReadyForPull()) {
				lastY = event.getY();
				isBeingDragged = true;
			}
			break;
		}
		// True takes the rest of the gesture away from the child view.
		return isBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isBeingDragged) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			lastY = event.getY();
			pullEvent();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			isBeingDragged = false;
			// Without a listener, a released pull just slides the header back.
			if (state == RELEASE_TO_REFRESH && null != onRefreshListener) {
				setRefreshingInternal();
				onRefreshListener.refresh();
			} else {
				smoothScrollTo(0);
			}
			break;
		}
		return true;
	}

	/**
	 * Moves the header with the finger; past the header's height the header asks for a release.
	 */
	private void pullEvent() {
		// initialY - lastY is negative while the finger is below where it went down; upward moves
		// clamp to 0. E.g. a 300 px pull gives scroll -150.
		final int newScroll = Math.round(Math.min(initialY - lastY, 0) / FRICTION);
		setHeaderScroll(newScroll);

		// E.g. with headerHeight 100, a pull of more than 200 px takes the scroll below -100 and
		// asks for a release.
		if (state == PULL_TO_REFRESH && headerHeight < -newScroll) {
			state = RELEASE_TO_REFRESH;
			header.showReleaseState();
		} else if (state == RELEASE_TO_REFRESH && headerHeight >= -newScroll) {
			state = PULL_TO_REFRESH;
			header.resetToPull();
		}
	}
}
