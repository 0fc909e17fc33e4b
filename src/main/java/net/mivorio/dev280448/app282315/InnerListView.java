/*
 * A ListView whose setEmptyView forwards to its owning PullToRefreshListView, while
 * setEmptyViewInternal still reaches ListView's own setEmptyView. getContextMenuInfo only widens
 * the inherited protected method to public.
 */
package net.mivorio.dev280448.app282315;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListView;

final class InnerListView extends ListView implements EmptyViewMethodAccessor {
	
	final PullToRefreshListView owner;

	public InnerListView(PullToRefreshListView pullToRefresh, Context context, AttributeSet attrs) {
		super(context, attrs);
		owner = pullToRefresh;
	}

	@Override
	public final void setEmptyViewInternal(View view) {
		super.setEmptyView(view);
	}

	@Override
	public final ContextMenu.ContextMenuInfo getContextMenuInfo() {
		return super.getContextMenuInfo();
	}
	
	@Override
	public final void setEmptyView(View emptyView) {
		owner.setEmptyView(emptyView);
	}
}
