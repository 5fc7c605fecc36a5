/*
 * Checks the span rows stored under nest_interactive. An avatar download from
 * TzMyFragment.getBitmap yields a thread span for Runnable.run and a bitmap span for the decode
 * inside it. A hand-built Ixnodor_trace passed to insetInteractionEvent yields a method span.
 * Spans are keyed by class and method name, so exactly three distinct keys are awaited.
 */
package com.ixnodor.agent.app;

import static com.ixnodor.agent.app.AgentHarness.await;
import static com.ixnodor.agent.app.AgentHarness.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixnodor.agent.app.mobile.db.MEvent;
import com.ixnodor.agent.app.mobile.events.MobileDispatcher;
import com.ixnodor.agent.app.mobile.g2.Ixnodor_trace;

import io.cordova.zhihuitiezhi.fragment.home.TzMyFragment;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpanTest {

    private static Map<String, JSONObject> spans() throws Exception {
        Map<String, JSONObject> out = new HashMap<String, JSONObject>();
        for (MEvent e : rows("nest_interactive")) {
            JSONObject o = new JSONObject(e.getEvent());
            // A later span with the same class and method replaces the earlier one in the map.
            out.put(o.getString("className") + "." + o.getString("methodName"), o);
        }
        return out;
    }

    @Test
    public void avatarThreadAndItsBitmapDecodeAndATraceStoreSpans() throws Exception {
        // the download thread spans itself and the decode inside it
        TzMyFragment.getBitmap(HttpInjectorTest.serve() + "/a.png");
        Ixnodor_trace trace = new Ixnodor_trace();
        // The times are set directly, so the stored duration is 1250 − 1000 = 250 ms.
        trace.enterTimeMilli = 1000;
        trace.exitTimeMilli = 1250;
        // threadType 1 is stored as the JSON boolean true, as the last assertion checks.
        trace.threadType = 1;
        trace.className = "io.cordova.zhihuitiezhi.activity.MainActivity";
        trace.methodName = "onCreate";
        trace.eventType = "method";
        MobileDispatcher.insetInteractionEvent(trace);
        await(() -> spans().size() == 3);

        JSONObject run = spans().get("java.lang.Runnable.run");
        JSONObject decode = spans().get("android.graphics.BitmapFactory.decodeStream");
        assertEquals("thread bitmap", run.getString("eventType") + " " + decode.getString("eventType"));
        // The decode ran on the download thread, so both spans share a thread id and the decode
        // lies within the run span.
        assertEquals(run.getLong("threadID"), decode.getLong("threadID"));
        assertTrue(decode.getLong("startTimeMilli") >= run.getLong("startTimeMilli"));
        assertTrue(decode.getLong("durationTimeMilli") <= run.getLong("durationTimeMilli"));
        JSONObject traced = spans().get(trace.className + ".onCreate");
        assertEquals("250 true method", traced.getLong("durationTimeMilli") + " " + traced.getBoolean("threadType") + " " + traced.getString("eventType"));
    }
}
