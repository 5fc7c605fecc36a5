/*
 * Gives the agent tests shared ways to wait for the agent's background work, read what it stored,
 * feed it view rows, point it at a local collector and call its private steps. Every helper reads
 * or writes static MobileDispatcher or ConfManager state, so each acts on whatever state the agent
 * holds at that moment. await is the usual partner of the others, because inserts are handed off
 * and land later.
 */
package com.ixnodor.agent.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixnodor.agent.app.conf.ConfManager;
import com.ixnodor.agent.app.mobile.db.MEvent;
import com.ixnodor.agent.app.mobile.events.MViewController;
import com.ixnodor.agent.app.mobile.events.MobileDispatcher;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.CollectorServer;

/** Waits and lookups shared by the agent tests (the agent is started by MyApp). */
public final class AgentHarness {
    /** Polls for up to 10 s, running the main looper meanwhile as a live app would. */
    public static void await(Callable<Boolean> cond) throws Exception {
        // The deadline is fixed once before the first check, so a slow condition still fails after
        // about 10 s instead of restarting the clock.
        long end = System.currentTimeMillis() + 10000;
        while (!cond.call()) {
            // This is reached only after the condition was false, so a condition that is already
            // true returns without touching the looper.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Under Robolectric the main looper runs posted tasks only when told to. Without this
            // idle, work the agent posts to the main thread would never run and the wait would
            // time out.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** Stored rows of one type, oldest first. */
    public static List<MEvent> rows(String type) {
        List<MEvent> out = new ArrayList<MEvent>();
        // getEvents(1000) caps the read, so rows beyond the first thousand the store returns are
        // never seen. The type filter keeps the store's order.
        for (MEvent e : MobileDispatcher.db.getEvents(1000)) {
            if (type.equals(e.getType())) {
                out.add(e);
            }
        }
        return out;
    }

    /** Hands a view row (class name, time) to the agent's store. */
    public static void view(String name, long time) {
        MViewController v = new MViewController();
        v.class_name = name;
        v.timestamp = time;
        // This goes through dbinsert the way the agent's own code does, and the object's string
        // becomes the row body. The row lands later, so callers await it.
        MobileDispatcher.dbinsert(v.toString(), "nest_view_tracking", v, 0);
    }

    /** Starts the collector stand-in and points the agent at it. */
    public static CollectorServer collector() {
        CollectorServer s = CollectorServer.start();
        // All four endpoints are overwritten, so config, upload, user info and clock sync all go
        // to the local server until a test sets them again.
        ConfManager.mappInfo.configUrl = s.url("/config");
        ConfManager.mappInfo.dataURL = s.url("/upload");
        ConfManager.mappInfo.userInfo = s.url("/userinfo");
        ConfManager.mgeneral.cloudTimer = s.url("/time");
        return s;
    }

    /** A private static MobileDispatcher step with no arguments (no public path runs it at once). */
    public static void run(String method) throws Exception {
        // With no parameter types, getDeclaredMethod finds only a no-argument method declared on
        // MobileDispatcher itself. invoke with a null target works only for a static method, and
        // anything it throws arrives wrapped in InvocationTargetException.
        Method m = MobileDispatcher.class.getDeclaredMethod(method);
        m.setAccessible(true);
        m.invoke(null);
    }
}
