/*
 * Feeds receiveNDKCrashInfo the strings a native handler would pass and checks the
 * thread_breakdowns row it stores: the formatted native frames, the Java stack, and the session
 * the crash belongs to. A second test covers getJavaThreadStack's lookup by thread name, including
 * the package name for the main thread and an unknown name.
 */
package com.ixnodor.agent.app.mobile.ndk.crash;

import static com.ixnodor.agent.app.AgentHarness.await;
import static com.ixnodor.agent.app.AgentHarness.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.ixnodor.agent.app.mobile.events.MobileDispatcher;

import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the native library would report comes in through receiveNDKCrashInfo/getJavaThreadStack. */
@RunWith(RobolectricTestRunner.class)
public class NativeCrashTest {
    @Test
    public void nativeReportBecomesACrashRow() throws Exception {
        String session = MobileDispatcher.getSessionId();
        // Frames are split on "#-#" and fields on "&#&": library, pc, symbol and hex offset.
        // 0x1a2b is padded to 16 digits, and 1f becomes abort+31.
        NativeCrash.receiveNDKCrashInfo("SIGSEGV",
                "libc.so&#&0x1a2b&#&abort&#&1f#-#libapp.so&#&0x10&#&render&#&a", "at a.B.c(B.java:3)", "");
        await(() -> rows("thread_breakdowns").size() == 1);
        JSONObject c = new JSONObject(rows("thread_breakdowns").get(0).getEvent());
        assertEquals(2, c.getInt("crash_type"));
        assertEquals("SIGSEGV", c.getString("crash_name"));
        assertEquals("&&native stacktrace:||#00 pc 0000000000001a2b libc.so (abort+31)"
                + "||#01 pc 0000000000000010 libapp.so (render+10)||", c.getString("native_track"));
        assertEquals("&&Java Stack||at a.B.c(B.java:3)", c.getString("track_details"));
        assertEquals(session, c.getString("ses_id"));
        // Receiving the crash moves the dispatcher to a new session, while the row keeps the
        // session that crashed.
        assertNotEquals(session, MobileDispatcher.getSessionId());
    }

    @Test
    public void javaStackOfANamedThread() throws Exception {
        CountDownLatch stop = new CountDownLatch(1);
        Thread t = new Thread(() -> {
            try {
                stop.await();
            } catch (InterruptedException e) {
            }
        }, "render-worker");
        t.start();
        // The check waits until the thread is parked in await, so its stack holds the lambda frame
        // from this class.
        await(() -> t.getState() == Thread.State.WAITING);
        assertTrue(NativeCrash.getJavaThreadStack("render-worker").startsWith("at " + NativeCrashTest.class.getName()));
        stop.countDown();
        // the package name stands for the main thread
        String main = NativeCrash.getJavaThreadStack(RuntimeEnvironment.getApplication().getPackageName());
        assertTrue(main.contains("javaStackOfANamedThread"));
        // An unknown thread name gives an empty string rather than null.
        assertEquals("", NativeCrash.getJavaThreadStack("no-such-thread"));
    }
}
