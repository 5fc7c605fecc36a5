/*
 * Runs as a daemon thread, so it never keeps the process alive, and interrupting it ends the loop.
 * The main looper's handler is built in the constructor. record is gated by CWUtil.isCollect(2)
 * and stores its row through MobileDispatcher.dbinsert.
 */
package com.ixnodor.agent.app.mobile.anr;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixnodor.agent.app.mobile.events.MobileDispatcher;
import com.ixnodor.agent.app.util.CWUtil;
import com.ixnodor.agent.app.util.IxnodorTimer;

import org.json.JSONObject;

/**
 * ANR watch. Each round posts a tick to the main looper and waits TIMEOUT ms; a tick still pending
 * then means the main thread has been blocked that long. One nest_anr row is stored per blocked
 * spell, with "st" (the round's start, ms on the Ixnodor clock) and the main thread's stack, if ANR
 * collection is on at that moment. The watch resumes once the tick has run.
 */
public class AnrListener extends Thread {
    private static final long TIMEOUT = 5000;

    private final Handler mainHandler;
    private volatile boolean ticked;
    private final Runnable tick = new Runnable() {
        public void run() {
            ticked = true;
        }
    };

    public AnrListener(Context context) {
        super("IxnodorAnrListener");
        setDaemon(true);
        mainHandler = new Handler(context.getMainLooper());
    }

    @Override
    public void run() {
        while (true) {
            try {
                // Cleared before each post so that a tick from an earlier round cannot hide a
                // block. volatile makes the main thread's write visible here.
                ticked = false;
                long st = IxnodorTimer.getIxnodorTimeMilli();
                mainHandler.post(tick);
                Thread.sleep(TIMEOUT);
                if (!ticked) {
                    record(st);
                    // Polls every 500 ms until the tick runs, so one long block gives one row. For
                    // example, a 12-second block is recorded at 5 s and polled until it ends, and
                    // then a fresh round starts.
                    while (!ticked) {
                        Thread.sleep(TIMEOUT / 10);
                    }
                }
            } catch (InterruptedException e) {
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void record(long st) throws Exception {
        if (!CWUtil.isCollect(2)) {
            return;
        }
        // The stack is read after the wait, so it shows where the main thread is blocked now.
        Thread main = Looper.getMainLooper().getThread();
        JSONObject anr = new JSONObject();
        anr.put("st", st);
        anr.put("ses_id", MobileDispatcher.getSessionId());
        anr.put("track_details", CWUtil.getStackFromStackTrace(main.getStackTrace()));
        MobileDispatcher.dbinsert(anr.toString(), "nest_anr", anr, 0);
    }
}
