/*
 * Renders a single entry in an ExtendedWebView from the arguments that newInstance sets. While
 * pages load it turns the host activity's indeterminate progress indicator on and off.
 */
package net.mivorio.dev280448.app282315;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragmentActivity;

/**
 * One entry in a web view: its title, date and content on the link as base URL, or, for
 * OPEN_LINK_IN_APP, the linked page itself.
 */
public final class RSSContentFragment extends Fragment {

	boolean loading = false;

	static RSSContentFragment newInstance(String title, String link, String summary, String date, ContentAction options) {
		RSSContentFragment fragment = new RSSContentFragment();
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("link", link);
		args.putString("summary", summary);
		args.putString("date", date);
		// The mode is stored by name and compared by name in onCreateView.
		args.putString("options", options.name());
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		String link = args.getString("link");
		String title = args.getString("title", "");
		String summary = args.getString("summary", "");
		ExtendedWebView webView = new ExtendedWebView(getActivity());
		webView.setWebViewClient(new RssWebViewClient(this, (byte) 0));

		if (ContentAction.OPEN_LINK_IN_APP.name().equals(args.getString("options"))) {
			webView.loadUrl(link);
		} else {
			// Title and date are HTML-encoded. The summary goes in as HTML, and the link, used as
			// base URL, resolves its relative links and images.
			String html = "<h3>" + TextUtils.htmlEncode(title) + "</h3>"
					+ "<p><small>" + TextUtils.htmlEncode(args.getString("date", "")) + "</small></p>"
					+ summary;
			webView.loadDataWithBaseURL(link, html, "text/html", "utf-8", null);
		}
		return webView;
	}

	void onLoadingStarted() {
		showProgress(true);
	}

	void onLoadingFinished() {
		showProgress(false);
	}

	private void showProgress(boolean visible) {
		FragmentActivity activity = getActivity();
		// Only a SherlockFragmentActivity has this progress indicator. When the fragment is
		// detached, getActivity is null and nothing happens.
		if (activity instanceof SherlockFragmentActivity) {
			((SherlockFragmentActivity) activity).setSupportProgressBarIndeterminateVisibility(visible);
		}
	}
}
