/*
 * Binds cursor rows of feed entries to list rows showing title, summary, date and an optional
 * thumbnail. newView inflates the row and keeps its child views in an EntryViewHolder tag.
 * bindView fills them, taking a thumbnail from the static soft-reference cache or starting a
 * BitmapLoadTask that fills that cache. onContentChanged keeps the same entry at the top after the
 * cursor reloads, using the row id each bind records in the holder.
 */
package net.mivorio.dev280448.app282315;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

public final class RssEntryAdapter extends CursorAdapter {

	protected int summaryColumn;
	protected int contentColumn;
	protected Context context;
	protected int idColumn;
	protected int linkColumn;
	protected int dateViewId;
	protected ListView listView;
	protected int pubDateColumn;
	protected final LayoutInflater inflater;
	/**
	 * When true, bindView checks media_link first and falls back to thumb when it is null or
	 * empty.
	 */
	protected boolean useMediaLink = false;
	protected boolean hasHeader;
	protected int titleColumn;
	/**
	 * Shared by every adapter and returned for every inline image in a title.
	 */
	protected static ColorDrawable placeholderDrawable = new ColorDrawable(Color.TRANSPARENT);
	/**
	 * Maps an entry Uri string to a SoftReference to its Bitmap; being static, it is shared by all
	 * adapters and by BitmapLoadTask. 15 is the initial capacity, not a size limit.
	 */
	protected static final ConcurrentHashMap imageCache = new ConcurrentHashMap(15);
	static Html.ImageGetter imageGetter = new PlaceholderImageGetter();
	protected int mediaLinkColumn;
	protected int layoutResId;
	protected boolean showThumbnails = false;
	protected int thumbColumn;
	protected int thumbGravity = Gravity.CENTER;
	/**
	 * Zero in either size keeps the layout's thumbnail size; newView resizes only when both sizes
	 * are non-zero.
	 */
	protected int thumbHeight = 0;
	protected int thumbnailViewId;
	protected int thumbWidth = 0;
	protected int titleViewId;
	protected int descriptionViewId;

	public RssEntryAdapter(Context context, Cursor cursor, ListView listView, int layoutId) {
		super(context, cursor, true);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.layoutResId = layoutId;
		// Column indexes are resolved once; a cursor lacking any of these columns makes the
		// constructor throw IllegalArgumentException.
		this.idColumn = cursor.getColumnIndexOrThrow("_id");
		this.titleColumn = cursor.getColumnIndexOrThrow("title");
		this.summaryColumn = cursor.getColumnIndexOrThrow("summary");
		this.linkColumn = cursor.getColumnIndexOrThrow("link");
		this.contentColumn = cursor.getColumnIndexOrThrow("content");
		this.pubDateColumn = cursor.getColumnIndexOrThrow("pubdate");
		this.thumbColumn = cursor.getColumnIndexOrThrow("thumb");
		this.mediaLinkColumn = cursor.getColumnIndexOrThrow("media_link");
		this.titleViewId = R.id.entry_title;
		this.descriptionViewId = R.id.entry_description;
		this.dateViewId = R.id.entry_date;
		this.listView = listView;
		this.hasHeader = false;
	}

	/**
	 * The byte argument only selects this overload, which also turns thumbnails on and binds them
	 * to R.id.thumbnail.
	 */
	public RssEntryAdapter(Context context, Cursor cursor, ListView listView, int layoutId, byte zero) {
		super(context, cursor, true);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.layoutResId = layoutId;
		this.idColumn = cursor.getColumnIndexOrThrow("_id");
		this.titleColumn = cursor.getColumnIndexOrThrow("title");
		this.summaryColumn = cursor.getColumnIndexOrThrow("summary");
		this.linkColumn = cursor.getColumnIndexOrThrow("link");
		this.contentColumn = cursor.getColumnIndexOrThrow("content");
		this.pubDateColumn = cursor.getColumnIndexOrThrow("pubdate");
		this.thumbColumn = cursor.getColumnIndexOrThrow("thumb");
		this.mediaLinkColumn = cursor.getColumnIndexOrThrow("media_link");
		this.titleViewId = R.id.entry_title;
		this.descriptionViewId = R.id.entry_description;
		this.dateViewId = R.id.entry_date;
		this.thumbnailViewId = R.id.thumbnail;
		this.showThumbnails = true;
		this.listView = listView;
		this.hasHeader = false;
	}

	@Override
	public final void bindView(View view, Context context, Cursor cursor) {
		if (view == null || cursor == null)
			return;
		EntryViewHolder holder = (EntryViewHolder) view.getTag();

		// Views not created by newView carry no holder and are skipped.
		if (holder == null)
			return;

		// onContentChanged depends on the row id to find the top row again.
		holder.rowId = cursor.getInt(idColumn);

		if (showThumbnails && holder.thumbView != null) {
			// Asynchronously load thumbnails
			ImageView imageView = holder.thumbView;
			if (imageView != null && cursor != null) {
				// Clearing the tag drops any older BitmapLoadTask's claim on this recycled view,
				// so that task's late result is discarded.
				imageView.setTag(null);

				// Try using an image that's already loaded
				try {
					// Both the cache key and the load use the entry's content Uri, for example
					// entriesUri with /42 appended for row id 42, not the thumbnail URL.
					final Uri entryUri = ContentUris.withAppendedId(EntryColumns.entriesUri, cursor.getInt(idColumn));

					if (entryUri != null) {
						String cacheKey = entryUri.toString();
						SoftReference softRef = (SoftReference) imageCache.get(cacheKey);
						Bitmap cachedBitmap = null;
						if (softRef != null) {
							cachedBitmap = (Bitmap) softRef.get();
							// A collected bitmap leaves an empty reference, which is removed so a
							// later bind can reload the image.
							if (cachedBitmap == null) {
								imageCache.remove(cacheKey);
							}
						}
						if (cachedBitmap != null) {
							imageView.setImageBitmap(cachedBitmap);
							imageView.setTag(null);
						} else {
							String thumbUrl = null;
							if (useMediaLink) {
								// Prefer using media link instead of thumbnail if specified
								thumbUrl = cursor.getString(mediaLinkColumn);
								if (thumbUrl == null || thumbUrl.equals(""))
									thumbUrl = cursor.getString(thumbColumn);
							} else {
								// Otherwise use the thumbnail
								thumbUrl = cursor.getString(thumbColumn);
							}
							// thumbUrl only decides whether a load is started; the task itself is
							// given entryUri.
							if (thumbUrl != null && !thumbUrl.equals("")) {
								// Clear the previous image while loading
								imageView.setImageBitmap(null);

								// Keep a task reference in the imageview's tag
								BitmapLoadTask task = new BitmapLoadTask(this, imageView);
								// Set before execute so onPostExecute can find this task in the
								// tag.
								imageView.setTag(task);
								task.execute(new Uri[] { entryUri });
							} else {
								imageView.setImageResource(R.drawable.rss_feed_default);
							}
						}

					}
				} catch (Exception e) {
					// Thumbnail loading failures are ignored
				}
			}
		}

		if (holder.titleView != null) {
			String title = cursor.getString(titleColumn);
			if (title != null) {
				// Parsed as HTML so entities and markup render; img tags get the placeholder
				// drawable.
				holder.titleView.setText(Html.fromHtml(title, imageGetter, null));
			} else {
				holder.titleView.setText("");
			}
		}

		if (holder.summaryView != null) {
			String summary = cursor.getString(summaryColumn);
			if (summary != null) {
				final boolean showSummary;
				// A summary that is empty or identical to the title is hidden, so the row does not
				// repeat itself.
				if (summary.equals(cursor.getString(titleColumn)) || summary.equals(""))
					showSummary = false;
				else
					showSummary = true;

				// Show / hide summary
				if (showSummary == false) {
					holder.summaryView.setVisibility(View.GONE);
				} else {
					// Strip leading white space
					String strippedSummary = summary.replaceAll("^\\s+", "");
					holder.summaryView.setText(strippedSummary);
					if (holder.summaryView.getVisibility() != View.VISIBLE) {
						holder.summaryView.setVisibility(View.VISIBLE);
					}
				}
			} else {
				holder.summaryView.setVisibility(View.GONE);
			}
		}

		if (holder.dateView != null) {
			String dateString = cursor.getString(pubDateColumn);
			// A blank or unparseable date only clears the text and leaves visibility unchanged;
			// only a parsed date sets VISIBLE.
			if (dateString != null && !dateString.equals("")) {
				Date d = DateFormatter.parse(dateString);
				Date now = new Date();
				if (d != null) {
					holder.dateView.setText(DateFormatter.formatRelative(d, now));
					holder.dateView.setVisibility(View.VISIBLE);
				} else {
					holder.dateView.setText("");
				}
			} else {
				holder.dateView.setText("");
			}
		}
	}

	@Override
	public final View newView(Context context, Cursor cursor, ViewGroup parent) {
		// attachToRoot is false because the ListView adds the row itself.
		View view = inflater.inflate(layoutResId, parent, false);

		if (view != null) {
			EntryViewHolder holder = new EntryViewHolder();
			holder.titleView = (TextView) view.findViewById(titleViewId);
			holder.summaryView = (TextView) view.findViewById(descriptionViewId);
			holder.dateView = (TextView) view.findViewById(dateViewId);

			if (showThumbnails) {
				holder.thumbView = (ImageView) view.findViewById(thumbnailViewId);
			} else {
				holder.thumbView = null;
			}

			// Both sizes must be non-zero; the selector overlay gets the same size so it covers
			// the thumbnail exactly.
			if (thumbWidth != 0 && thumbHeight != 0 && holder.thumbView != null) {
				holder.thumbView.setLayoutParams(new FrameLayout.LayoutParams(thumbWidth, thumbHeight, Gravity.CENTER));
				// Give the thumbnail selector the same size
				ImageView selector = (ImageView) view.findViewById(R.id.thumbnail_selector);
				if (selector != null) {
					selector.setLayoutParams(new FrameLayout.LayoutParams(thumbWidth, thumbHeight, Gravity.CENTER));
				}
			}

			view.setTag(holder);
		}

		return view;
	}

	@Override
	protected final void onContentChanged() {
		// -1 means there is no anchor; both values stay -1 when there is no list or the top row is
		// the header.
		int pos = -1;
		int topId = -1;

		if (listView != null) {
			pos = listView.getFirstVisiblePosition();
			// With a header at list position 0, each data row index is one less than its list
			// position.
			if (hasHeader)
				pos--;

			if (pos >= 0) {
				View topView = listView.getChildAt(0);
				if (topView != null) {
					EntryViewHolder holder = (EntryViewHolder) topView.getTag();
					if (holder != null) {
						topId = holder.rowId;
					}
				}
			}
		}
		// The top row's id is read before super requeries the cursor, while the visible rows still
		// hold the old data.
		super.onContentChanged();
		if (topId != -1 && listView != null) {
			Cursor cursor = getCursor();
			if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
				int idIndex = 0;
				// Scans every row from the first until the saved id is found; with no match, the
				// list stays where it is.
				do {
					if (cursor.getInt(idColumn) == topId) {
						if (idIndex != pos) {
							// Converts the new data index back to a list position. With first
							// visible 10, no header, and the entry moved to index 13, the result
							// is 13 - 10 + 10 = 13; with a header and first visible 11, it is 14.
							pos = idIndex - pos + listView.getFirstVisiblePosition();
							View topView = listView.getChildAt(0);
							// Keeps the top row's pixel offset, so a partly scrolled row stays
							// partly scrolled.
							int offset = 0;
							if (topView != null)
								offset = topView.getTop();
							listView.setSelectionFromTop(pos, offset);
						}
						return;
					}
					idIndex++;
				} while (cursor.moveToNext());
			}
		}
	}
}
