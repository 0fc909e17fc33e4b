package net.mivorio.dev280448.app282315;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * A pull-to-refresh ListView. The list carries one header row, which shows the refreshing state
 * while a refresh runs, so list positions of the entries start at 1.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	private PullToRefreshHeader listHeader;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected final ListView createRefreshableView(Context context, AttributeSet attrs) {
		// Called from the base constructor, before this class's fields are initialised.
		final InnerListView list = new InnerListView(this, context, attrs);
		list.setId(android.R.id.list);
		final FrameLayout frame = new FrameLayout(context);
		// The field has no initializer, so this value survives the end of the base constructor;
		// adding "= null" would clear it.
		listHeader = newHeader(context);
		listHeader.setVisibility(View.GONE);
		frame.addView(listHeader, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		// Not selectable. Being one row, it puts the first entry at position 1.
		list.addHeaderView(frame, null, false);
		return list;
	}

	/**
	 * Out of the refreshing state the header row has no height, so the list also shows its top
	 * when the first entry is the first row shown.
	 */
	@Override
	protected final boolean isReadyForPull() {
		final View first = refreshableView.getChildAt(0);
		// An empty list, with no child, counts as being at its top.
		return null == first || (refreshableView.getFirstVisiblePosition() <= 1 && first.getTop() >= 0);
	}

	/**
	 * The list's header row takes over from the pulled header, so the list can scroll while
	 * refreshing.
	 */
	@Override
	void setRefreshingInternal() {
		state = REFRESHING;
		listHeader.showRefreshing();
		listHeader.setVisibility(View.VISIBLE);
		// The pulled header goes away at once; the row inside the list shows the progress instead.
		setHeaderScroll(0);
	}

	@Override
	void resetHeader() {
		// The base class then resets the state and scrolls the pulled header away.
		listHeader.setVisibility(View.GONE);
		super.resetHeader();
	}

	public final void setEmptyView(View emptyView) {
		((InnerListView) refreshableView).setEmptyViewInternal(emptyView);
	}
}
