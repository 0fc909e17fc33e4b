/*
 * Decodes an image off the main thread and puts it into a list row's ImageView. The adapter tags
 * the view with the task and executes it with an entry Uri. doInBackground opens that Uri through
 * the adapter context's ContentResolver and decodes it. onPostExecute caches a soft reference to
 * the bitmap under the Uri string, then updates the view only if the view's tag is still this
 * task.
 */
package net.mivorio.dev280448.app282315;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

final class BitmapLoadTask extends AsyncTask {

	final RssEntryAdapter adapter;
	private Uri uri;
	/**
	 * Weak, so a pending task does not keep the row view alive; get() yields null once the view is
	 * collected.
	 */
	private final WeakReference viewRef;

	public BitmapLoadTask(RssEntryAdapter entryAdapter, ImageView imageView) {
		super();
		this.adapter = entryAdapter;
		this.viewRef = new WeakReference(imageView);
	}

	private Bitmap decodeBitmap(Uri... params) {
		// Kept for onPostExecute, which uses its string form as the cache key; only the first Uri
		// passed is used.
		uri = params[0];
		Bitmap bitmap = null;
		InputStream is = null;
		try {
			is = adapter.context.getContentResolver().openInputStream(uri);
			BufferedInputStream bis = new BufferedInputStream(is, 4096);
			// decodeStream returns null for data it cannot decode, and any exception also leaves
			// bitmap null, so null is the single failure signal.
			bitmap = BitmapFactory.decodeStream(bis);
			bis.close();
			is.close();
		} catch (Exception e) {
			// Ignore
		} finally {
			// Closes the stream also when decoding throws an error.
			try { if (is != null) is.close(); } catch (Exception e) { }
		}
		return bitmap;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return decodeBitmap((Uri[]) params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		Bitmap bitmap = (Bitmap) result;
		if (bitmap != null) {
			RssEntryAdapter.imageCache.put(uri.toString(), new SoftReference(bitmap));
		}
		if (viewRef != null) {
			ImageView imageView = (ImageView) viewRef.get();
			if (imageView != null) {
				BitmapLoadTask bitmapWorkerTask = (BitmapLoadTask) imageView.getTag();
				// A different or null tag means the row was rebound meanwhile, so this result must
				// not overwrite it.
				if (this == bitmapWorkerTask) {
					if (bitmap != null) {
						imageView.setImageBitmap(bitmap);
					} else {
						imageView.setImageResource(R.drawable.rss_feed_default);
					}
					imageView.setTag(null);
				}
			}
		}
	}
}
