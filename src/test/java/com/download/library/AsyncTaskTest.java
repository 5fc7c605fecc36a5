/*
 * Robolectric test of the package's AsyncTask progress path. A subclass records each value, tagged
 * by the thread that delivered it, and the test checks that delivery is deferred, ordered and on
 * the main thread.
 */
package com.download.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AsyncTaskTest {
    static class Task extends AsyncTask {
        final List<String> got = new ArrayList<>();

        @Override
        protected void onProgressUpdate(Integer... values) {
            got.add(values[0] + (Looper.myLooper() == Looper.getMainLooper() ? " main" : " other"));
        }
    }

    // From the main thread and from a worker, onProgressUpdate runs later, on the main thread.
    @Test
    public void publishProgressDeliversLaterOnMainThread() throws Exception {
        final Task task = new Task();
        task.publishProgress(1);
        Thread worker = new Thread(() -> task.publishProgress(2));
        worker.start();
        worker.join();
        // Nothing has arrived yet, not even for the main-thread call, so delivery is queued rather
        // than direct.
        assertTrue(task.got.isEmpty());

        // Draining the paused main looper delivers both values; 1 comes before 2 because the
        // worker was joined after the first call.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("1 main", "2 main"), task.got);
    }
}
