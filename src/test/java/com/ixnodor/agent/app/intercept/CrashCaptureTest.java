/*
 * Checks how crashes become thread_breakdowns rows. A handler installed before the agent starts
 * collects whatever the agent passes on. An uncaught crash therefore shows up twice: as a stored
 * row with the user frame, crash name and old session id, and as a throwable reaching that earlier
 * handler. Caught exceptions are parked until the next event, and with crash collection off an
 * uncaught crash only ends the session. passedOn is shared across tests, so each test reads its
 * last entry.
 */
package com.ixnodor.agent.app.intercept;

import static com.ixnodor.agent.app.AgentHarness.await;
import static com.ixnodor.agent.app.AgentHarness.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.ixnodor.agent.app.conf.ConfManager;
import com.ixnodor.agent.app.mobile.events.MobileDispatcher;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Java crashes and caught exceptions become thread_breakdowns rows. */
@RunWith(RobolectricTestRunner.class)
public class CrashCaptureTest {
    /**
     * Copy-on-write because crashing threads add to it while the test thread reads it.
     */
    private static final List<Throwable> passedOn = new CopyOnWriteArrayList<Throwable>();

    /** The handler in place before MyApp starts the agent. */
    @BeforeClass
    public static void previousHandler() {
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
    }

    private static JSONObject crash(String marker) throws Exception {
        // Waits for any row whose text contains the marker, then parses the first such row.
        await(() -> rows("thread_breakdowns").stream().anyMatch(e -> e.getEvent().contains(marker)));
        return new JSONObject(rows("thread_breakdowns").stream()
                .filter(e -> e.getEvent().contains(marker)).findFirst().get().getEvent());
    }

    @Test
    public void uncaughtCrashIsStoredWithTheUserLineThenPassedOn() throws Exception {
        // The test class is added to the user class names, so a frame inside it counts as the user
        // line.
        ConfManager.userClassNames.add(CrashCaptureTest.class.getName());
        String session = MobileDispatcher.getSessionId();
        Thread t = new Thread(() -> Integer.parseInt("boom"));
        t.start();
        // The uncaught handler chain runs on the crashing thread before it ends, so after join
        // passedOn already holds the exception.
        t.join();

        assertTrue(passedOn.get(passedOn.size() - 1) instanceof NumberFormatException);
        // the new session's rows flush the parked crash into the table
        JSONObject c = crash("boom");
        assertEquals(CrashCaptureTest.class.getName(), c.getString("class_name"));
        assertTrue(c.getString("method_name").startsWith("lambda$"));
        assertEquals(NumberFormatException.class.getName(), c.getString("crash_name"));
        // The crash carries the session it happened in, and a new session has started since.
        assertEquals(session, c.getString("ses_id"));
        assertNotEquals(session, MobileDispatcher.getSessionId());
    }

    @Test
    public void caughtExceptionIsParkedUntilTheNextEvent() throws Exception {
        // Double quotes in the message are stored as single quotes, as the crash_name check below
        // shows.
        InterceptHelper.caughtException(new IllegalStateException("said \"no\""));
        Exception frameless = new IllegalStateException("frameless");
        // An exception with an empty stack trace still yields a row, named by its message.
        frameless.setStackTrace(new StackTraceElement[0]);
        InterceptHelper.caughtException(frameless);
        Thread.sleep(300);
        assertTrue(rows("thread_breakdowns").stream().noneMatch(e -> e.getEvent().contains("said")));
        // Storing this span is the event that flushes both parked exceptions.
        MobileDispatcher.IxnodorThreadStart();
        MobileDispatcher.IxnodorThreadEnd("java.lang.Runnable", "run");
        assertEquals("said 'no'", crash("said").getString("crash_name"));
        assertEquals("frameless", crash("frameless").getString("crash_name"));
    }

    @Test
    public void crashWithCollectionOffOnlyEndsTheSession() throws Exception {
        // Off only around this crash and back on right after join, so later crashes are collected
        // again.
        MobileDispatcher.mServerConfig.isOpenCrash = false;
        String session = MobileDispatcher.getSessionId();
        Thread t = new Thread(() -> {
            throw new IllegalStateException("quiet");
        });
        t.start();
        t.join();
        MobileDispatcher.mServerConfig.isOpenCrash = true;
        // A second session row carrying the old id shows the session was ended even though no
        // crash row is written.
        await(() -> rows("nest_sessions").stream().filter(e -> e.getEvent().contains(session)).count() == 2);
        assertTrue(rows("thread_breakdowns").stream().noneMatch(e -> e.getEvent().contains("quiet")));
        // The exception still reaches the earlier handler.
        assertEquals("quiet", passedOn.get(passedOn.size() - 1).getMessage());
    }
}
