/*
 * Answers every AdBase hook inertly: not ready, layout id 0, no created view, and show returns
 * false, so nothing is displayed.
 */
package net.mivorio.dev280448.app282315;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class EmptyContentFragment extends AdBase {

	@Override
	protected final boolean isReady() {
		return false;
	}

	@Override
	protected final int getLayoutResId() {
		// 0 is not a valid resource id, so no layout is named.
		return 0;
	}

	@Override
	protected final boolean onViewCreated(View view) {
		return false;
	}

	@Override
	public final View createView(LayoutInflater inflater) {
		return null;
	}

	@Override
	public final boolean show(Activity activity, ViewGroup adHolder, PageOptions pageOptions) {
		return false;
	}

}
