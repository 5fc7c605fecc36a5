/*
 * Checks that application start-up alone has brought the agent up. The dispatcher must be bound to
 * the Robolectric application, settings must come from the bundled properties, the worker threads
 * and crash handler must be installed, and the first session and start-up rows must be stored.
 * Nothing in the test starts the agent, so every assertion reads state left by start-up.
 */
package com.ixnodor.agent.app;

import static com.ixnodor.agent.app.AgentHarness.await;
import static com.ixnodor.agent.app.AgentHarness.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ixnodor.agent.app.conf.ConfManager;
import com.ixnodor.agent.app.intercept.InterceptHelper;
import com.ixnodor.agent.app.mobile.AndroidCpuMemMonitor;
import com.ixnodor.agent.app.mobile.anr.AnrListener;
import com.ixnodor.agent.app.mobile.db.MEvent;
import com.ixnodor.agent.app.mobile.events.MobileDispatcher;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AgentStartTest {
    @Test
    public void myAppStartsTheAgent() throws Exception {
        assertTrue(MobileDispatcher.isInitFinished());
        assertSame(RuntimeEnvironment.getApplication(), MobileDispatcher.mAPPContext);
        // settings from the shipped ixnodor.properties; no app key is issued
        assertNull(ConfManager.mappInfo.getAppKey());
        assertEquals(86400, ConfManager.mgeneral.getSaveIntervalSeconds());
        assertTrue(ConfManager.userClassNames.contains("com.download.library.AsyncTask"));
        assertFalse(MobileDispatcher.mServerConfig.isExpired);

        // Threads are compared by class, so the test passes only if the agent's workers are Thread
        // subclasses of exactly these types and are alive when getAllStackTraces takes its
        // snapshot.
        Set<Class<?>> threads = new HashSet<Class<?>>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            threads.add(t.getClass());
        }
        assertTrue(threads.contains(MobileDispatcher.class));
        assertTrue(threads.contains(AndroidCpuMemMonitor.class));
        assertTrue(threads.contains(AnrListener.class));
        // The installed default handler is a nested or anonymous class of InterceptHelper, so its
        // enclosing class is compared rather than its own class.
        assertSame(InterceptHelper.class, Thread.getDefaultUncaughtExceptionHandler().getClass().getEnclosingClass());
        assertFalse(MobileDispatcher.uid.isEmpty());

        // the session row and the start-up row, at the start time
        await(() -> rows("nest_sessions").size() == 1 && rows("nest_event_tracking").size() == 1);
        MEvent startup = rows("nest_event_tracking").get(0);
        assertTrue(startup.getEvent().contains("StartupPage"));
        // The start-up row carries the process start time, not the moment it was written.
        assertEquals(MobileDispatcher.mainStartedMilli, startup.getTimestamp());
        assertTrue(rows("nest_sessions").get(0).getEvent().contains(MobileDispatcher.getSessionId()));
    }
}
