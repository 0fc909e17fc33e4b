/*
 * A ViewPager that asks an ExtendedWebView child whether it can scroll horizontally before paging;
 * other views get the default check.
 */
package net.mivorio.dev280448.app282315;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class WebViewPager extends ViewPager {

	public WebViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected final boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		boolean isWebView = v instanceof ExtendedWebView;
		
		if (isWebView) {
			ExtendedWebView wv = (ExtendedWebView)v;
			// The drag delta's sign is flipped before asking the web view.
			return wv.canScrollHorizontal(-dx);
		}
		return super.canScroll(v, checkV, dx, x, y);
	};

}
