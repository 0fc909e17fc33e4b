/*
 * Background loop that drains ImageLoader's pending queue one request at a time. Bitmaps already
 * cached are delivered through DeliverCachedTask. Others are opened from the app's assets at the
 * request path, decoded, cached and delivered through DeliverDrawableTask; both tasks are posted
 * to the loader's main handler. The loop exits once the queue is empty, clearing workerRunning so
 * the next loadBitmap starts a new thread.
 */
package net.mivorio.dev280448.app282315;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.io.InputStream;

final class LoadWorker implements Runnable {
    final ImageLoader loader;

    private LoadWorker(ImageLoader loader) {
        this.loader = loader;
    }

    LoadWorker(ImageLoader loader, byte b) {
        this(loader);
    }

    @Override
    public final void run() {
        // Locking the worker keeps a newly started thread from running the loop alongside one that
        // is still exiting.
        synchronized (this) {
            while (true) {
                ImageRequest request;
                // loadBitmap adds to the same list under its lock.
                synchronized (this.loader.pendingQueue) {
                    if (this.loader.pendingQueue.isEmpty()) {
                        this.loader.workerRunning = false;
                        return;
                    }
                    request = (ImageRequest) this.loader.pendingQueue.remove(0);
                }
                if (this.loader.cache.contains(request.url) && this.loader.cache.get(request.url) != null) {
                    this.loader.mainHandler.post(new DeliverCachedTask(this, request));
                } else {
                    // If the context is gone, the request is dropped without a callback.
                    Context context = this.loader.contextRef != null ? (Context) this.loader.contextRef.get() : null;
                    if (context != null) {
                        try {
                            // An IOException from opening, decoding or closing drops only this
                            // request, and the loop moves on to the next one.
                            InputStream is = context.getResources().getAssets().open(request.url);
                            try {
                                Bitmap bmp = ImageUtils.decodeSampledBitmap(is);
                                // A null decode caches nothing and gives no callback.
                                if (bmp != null) {
                                    this.loader.cache.put(request.url, bmp);
                                    this.loader.mainHandler.post(new DeliverDrawableTask(this, request, new BitmapDrawable(context.getResources(), bmp)));
                                }
                            } finally {
                                is.close();
                            }
                        } catch (IOException e) {
                        }
                    }
                }
            }
        }
    }
}
