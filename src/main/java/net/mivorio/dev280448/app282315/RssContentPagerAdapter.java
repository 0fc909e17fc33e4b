/*
 * Builds one RSSContentFragment per cursor row for a pager. It reads the title, link and pubdate
 * columns, takes the entry content from RSSClassicContentActivity.getEntryContent, and passes the
 * activity's contentOptions.
 */
package net.mivorio.dev280448.app282315;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.Date;

public final class RssContentPagerAdapter extends CursorPagerAdapter {

	final RSSClassicContentActivity activity;

	public RssContentPagerAdapter(RSSClassicContentActivity homeActivity, Context context, FragmentManager fm, Cursor c) {
		super(context, fm, c);
		activity = homeActivity;
	}

	@Override
	public final Fragment newFragment(Cursor cursor) {

		// getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks the column.
		final String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
		final String link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
		final String summary = RSSClassicContentActivity.getEntryContent(cursor);
		final String pubDate = cursor.getString(cursor.getColumnIndexOrThrow("pubdate"));
		String formatted = "";
		// An empty or unparseable date leaves the formatted string empty rather than null;
		// otherwise the date is shown relative to the moment this fragment is created.
		if (pubDate != null && !pubDate.equals("")) {
			Date d = DateFormatter.parse(pubDate);
			Date now = new Date();
			if (d != null) {
				formatted = DateFormatter.formatRelative(d, now);
			}
		}
		return RSSContentFragment.newInstance(title, link, summary, formatted, activity.contentOptions);
	}

}
