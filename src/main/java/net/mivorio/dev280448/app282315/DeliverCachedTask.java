/*
 * Main-thread runnable that rereads a request's bitmap from the loader's cache at delivery time
 * and passes it to the listener. If the bitmap was cleared in the meantime, or there is no
 * listener, nothing is delivered.
 */
package net.mivorio.dev280448.app282315;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

final class DeliverCachedTask implements Runnable {
    final LoadWorker worker;
    final ImageRequest request;

    DeliverCachedTask(LoadWorker worker, ImageRequest request) {
        this.worker = worker;
        this.request = request;
    }

    @Override
    public final void run() {
        Bitmap ret;
        if (this.request.listener != null && (ret = this.worker.loader.cache.get(this.request.url)) != null) {
            this.request.listener.onImageLoaded(new BitmapDrawable(ret));
        }
    }
}
