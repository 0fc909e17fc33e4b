/*
 * Html.fromHtml image callback that returns the adapter's shared transparent drawable for every
 * img source.
 */
package net.mivorio.dev280448.app282315;

import android.graphics.drawable.Drawable;
import android.text.Html;

final class PlaceholderImageGetter implements Html.ImageGetter {

	@Override
	public final Drawable getDrawable(String source) {
		return RssEntryAdapter.placeholderDrawable;
	}
}
