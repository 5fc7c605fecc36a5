/*
 * Hands progress values to onProgressUpdate by posting a task to a queue bound to the main looper,
 * so the callback runs on the main thread.
 */
package com.download.library;

import android.os.Looper;

import com.ixnodor.agent.app.mobile.events.MobileDispatcher;
import com.queue.library.DispatchThread;

public class AsyncTask {
  /**
   * Static, so every instance posts to this one main-looper queue.
   */
  private static final DispatchThread MAIN_QUEUE = new DispatchThread(Looper.getMainLooper());

  /**
   * Returns before the callback runs, and the posted task keeps a reference to the same values
   * array.
   */
  protected void publishProgress(final Integer... values) {
    MAIN_QUEUE.post(new Runnable() {
      @Override
      public void run() {
        MobileDispatcher.IxnodorThreadStart();
        onProgressUpdate(values);
        MobileDispatcher.IxnodorThreadEnd("java.lang.Runnable", "run");
      }
    });
  }

  /**
   * Does nothing unless a subclass overrides it.
   */
  protected void onProgressUpdate(Integer... values) {}
}
