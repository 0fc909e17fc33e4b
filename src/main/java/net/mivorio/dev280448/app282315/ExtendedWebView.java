package net.mivorio.dev280448.app282315;

import android.content.Context;
import android.webkit.WebView;

/**
 * A WebView that tells WebViewPager whether it can still scroll sideways.
 */
public class ExtendedWebView extends WebView {

	public ExtendedWebView(Context context) {
		super(context);
	}

	/**
	 * True when the page can scroll further left (direction < 0) or right (direction > 0).
	 */
	public boolean canScrollHorizontal(int direction) {
		// View.canScrollHorizontally exists from API level 14 on.
		return canScrollHorizontally(direction);
	}
}
