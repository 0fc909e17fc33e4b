package net.mivorio.dev280448.app282315;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class RssWebViewClient extends WebViewClient {

	final RSSContentFragment fragment;

	private RssWebViewClient(RSSContentFragment rssContentFragment) {
		this.fragment = rssContentFragment;
	}

	/**
	 * The byte only separates this package-visible constructor from the private one.
	 */
	RssWebViewClient(RSSContentFragment rssContentFragment, byte marker) {
		this(rssContentFragment);
	}

	@Override
	public final void onPageFinished(WebView v, String url) {
		fragment.loading = false;
		fragment.onLoadingFinished();
	}

	@Override
	public final void onPageStarted(WebView v, String url, Bitmap icon) {
		fragment.loading = true;
		fragment.onLoadingStarted();
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("tel:")) {
			try {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
				fragment.startActivity(intent);
			} catch (Exception e) {
				view.loadUrl(url);
			}
		} else if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("market://")) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				fragment.startActivity(intent);
			} catch (Exception e) {
				view.loadUrl(url);
			}
		} else {
			WebView.HitTestResult userHit = view.getHitTestResult();
			// A null result or UNKNOWN_TYPE counts as not user-triggered, so the URL loads in
			// place.
			boolean isUserAction = userHit != null ? (userHit.getType() == WebView.HitTestResult.UNKNOWN_TYPE ? false : true) : false;
			if (isUserAction) {
				// user triggered - open the external browser
				try {
					if (!URLUtil.isAssetUrl(url)) {
						// not an asset URL, so open it externally
						try {
				        	BrowserLauncher.openUrl(view.getContext(), url);
						} catch (ActivityNotFoundException e) {
							view.loadUrl(url);
						}
					} else {
						// asset URLs are loaded in this WebView
						view.loadUrl(url);
					}
				} catch (Exception e) {
					view.loadUrl(url);
				}
			} else {
				view.loadUrl(url);
			}
		}

		return true;
	}
}
