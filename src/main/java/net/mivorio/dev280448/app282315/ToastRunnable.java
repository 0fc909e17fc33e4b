package net.mivorio.dev280448.app282315;

import android.widget.Toast;

final class ToastRunnable implements Runnable {
    String message;
    final RssService service;

    public ToastRunnable(RssService parent, String msg) {
        this.service = parent;
        this.message = msg;
    }

    @Override
    public final void run() {
        // This must run on a thread with a Looper, normally the
        // main thread.
        Toast.makeText(this.service, this.message, Toast.LENGTH_SHORT).show();
    }
}
