/*
 * Loads bitmaps by asset path, answering at once from a cache when it can and otherwise queuing
 * the request for one background worker. Results for queued requests reach the listener later,
 * through a Handler bound to the thread that created the loader. The queue and the workerRunning
 * flag are shared with LoadWorker and guarded by the queue's lock.
 */
package net.mivorio.dev280448.app282315;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ImageLoader {
    final Handler mainHandler;
    final BitmapCache cache;
    final ArrayList pendingQueue;
    private final LoadWorker worker;
    /**
     * Held weakly so the loader does not keep the context alive; once it is cleared, queued
     * requests get no callback.
     */
    WeakReference contextRef;
    private Thread loaderThread;
    boolean workerRunning;

    private ImageLoader(BitmapCache cache, Context context) {
        this.mainHandler = new Handler();
        this.contextRef = null;
        this.worker = new LoadWorker(this, (byte) 0);
        this.loaderThread = new Thread(this.worker);
        this.cache = cache;
        this.pendingQueue = new ArrayList();
        this.contextRef = new WeakReference(context);
    }

    public static ImageLoader create(Context context) {
        return new ImageLoader(new SoftBitmapCache(), context);
    }

    /**
     * Returns a drawable on a cache hit. Otherwise it queues the request and returns null, and the
     * listener is called later. A key that is present but whose bitmap was collected is queued
     * again.
     */
    public final BitmapDrawable loadBitmap(String url, ImageLoadListener listener) {
        if (this.cache.contains(url)) {
            Bitmap refBitmap = this.cache.get(url);
            if (refBitmap != null) {
                return new BitmapDrawable(refBitmap);
            }
        }
        ImageRequest request = new ImageRequest(this, (byte) 0);
        request.url = url;
        request.listener = listener;
        synchronized (this.pendingQueue) {
            this.pendingQueue.add(request);
            // A Thread object cannot be started twice, so a finished worker is replaced with a new
            // thread. The worker clears workerRunning under this lock when it finds the queue empty.
            if (!this.workerRunning) {
                this.workerRunning = true;
                if (this.loaderThread.getState() != Thread.State.NEW) {
                    this.loaderThread = new Thread(this.worker);
                }
                this.loaderThread.start();
            }
        }
        return null;
    }
}
