// Stand-in for Justson Queue's com.queue.library.DispatchThread (not in any registry here): posts to a
// looper. Unlike the library, post always enqueues, even from the looper's own thread, as
// com.download.library.AsyncTask.publishProgress promises ("later on the main thread").
package com.queue.library;

import android.os.Handler;
import android.os.Looper;

public class DispatchThread {
    private final Handler handler;

    public DispatchThread(Looper looper) {
        this.handler = new Handler(looper);
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }
}
