/*
 * Checks ANR capture. The test thread is the Robolectric main thread, so while it sleeps the main
 * looper is stalled; the agent then parks an nest_anr record in shared preferences. Storing a
 * thread span afterwards flushes that record into the events table. The stored row carries the
 * stall start time, this test's stack and the session id, and the entry is removed from
 * preferences.
 */
package com.ixnodor.agent.app;

import static com.ixnodor.agent.app.AgentHarness.await;
import static com.ixnodor.agent.app.AgentHarness.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import com.ixnodor.agent.app.mobile.db.MEvent;
import com.ixnodor.agent.app.mobile.events.MobileDispatcher;
import com.ixnodor.agent.app.util.IxnodorTimer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnrTest {

    @Test
    public void blockedMainLooperParksAnAnrThatTheNextEventFlushes() throws Exception {
        SharedPreferences parked = MobileDispatcher.mAPPContext.getSharedPreferences("ixnodor_crash_anr", 0);
        // Drains what is already queued, so the stall that follows starts from an empty looper.
        shadowOf(Looper.getMainLooper()).idle();
        // this thread is the main thread: while it sleeps, nothing posted to the main looper runs
        long end = IxnodorTimer.getIxnodorTimeMilli() + 15000;
        while (!parked.getString("Ixnodor_Crash_ANR_Key_Array", "").contains("nest_anr")) {
            assertTrue("no ANR seen", IxnodorTimer.getIxnodorTimeMilli() < end);
            Thread.sleep(100);
        }
        // Taken when the record first appears in preferences; it is compared with st below.
        long detected = IxnodorTimer.getIxnodorTimeMilli();
        // parked outside the events table until another event is stored
        Thread.sleep(300);
        assertFalse(MobileDispatcher.db.hasCurrTypeEvent("nest_anr"));
        // Storing this start and end span is the event that flushes the parked record.
        MobileDispatcher.IxnodorThreadStart();
        MobileDispatcher.IxnodorThreadEnd("java.lang.Runnable", "run");
        await(() -> rows("nest_anr").size() == 1);

        MEvent anr = rows("nest_anr").get(0);
        JSONObject json = new JSONObject(anr.getEvent());
        assertEquals(json.getLong("st"), anr.getTimestamp());
        // Detection came at least 5,000 ms after st, the recorded start of the stall.
        assertTrue(detected - json.getLong("st") >= 5000);
        // The main thread's stack at detection shows this test method sleeping.
        assertTrue(json.getString("track_details").contains("AnrTest.blockedMainLooper"));
        assertEquals(MobileDispatcher.getSessionId(), json.getString("ses_id"));
        assertFalse(parked.getString("Ixnodor_Crash_ANR_Key_Array", "").contains("nest_anr"));
    }
}
