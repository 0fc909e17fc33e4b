/*
 * Main-thread runnable that hands a drawable already decoded by the worker to the request's
 * listener. Requests without a listener are skipped.
 */
package net.mivorio.dev280448.app282315;

import android.graphics.drawable.BitmapDrawable;

final class DeliverDrawableTask implements Runnable {
    final BitmapDrawable drawable;
    final ImageRequest request;
    final LoadWorker worker;

    DeliverDrawableTask(LoadWorker worker, ImageRequest request, BitmapDrawable drawable) {
        this.worker = worker;
        this.request = request;
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        if (this.request.listener != null) {
            this.request.listener.onImageLoaded(this.drawable);
        }
    }
}
