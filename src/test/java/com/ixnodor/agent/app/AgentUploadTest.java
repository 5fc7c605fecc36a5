/*
 * Drives the agent's upload loop against a local collector. One test stores a stale session, views
 * and a click spread over two minutes, then checks what the first send carries and what is left.
 * That send holds only the first minute's views, deletes the stale row, moves the click to its own
 * table and posts the user info. With the collector stopped, a round run by reflection must end
 * within the join timeout and keep every row.
 */
package com.ixnodor.agent.app;

import static com.ixnodor.agent.app.AgentHarness.await;
import static com.ixnodor.agent.app.AgentHarness.rows;
import static com.ixnodor.agent.app.AgentHarness.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixnodor.agent.app.mobile.db.EventsDatasource;
import com.ixnodor.agent.app.mobile.events.MSession;
import com.ixnodor.agent.app.mobile.events.MUserEvent;
import com.ixnodor.agent.app.mobile.events.MobileDispatcher;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.CollectorServer;

@RunWith(RobolectricTestRunner.class)
public class AgentUploadTest {
    /**
     * The body is form-encoded; the JSON payload is everything after this prefix.
     */
    private static final String PREFIX = "type=android&version=v2&rumData=";

    /** Waits for the row just handed over, so that ids follow the order of the calls. */
    private static void stored(int rows) throws Exception {
        // Each insert is handed off, so waiting for the exact count before the next one keeps row
        // ids in call order. A count that has already passed rows would never match and the wait
        // would time out.
        await(() -> MobileDispatcher.db.getEventsCount() == rows);
    }

    @Test
    public void firstSendUploadsOneMinuteAndDropsStaleRows() throws Exception {
        CollectorServer server = AgentHarness.collector();
        MobileDispatcher.setIxnodorAppKey("key-upload", false);
        MobileDispatcher.setCustomUserInfo("user-7", Collections.singletonMap("dept", "rail"));
        EventsDatasource db = MobileDispatcher.db;
        // start from the rows of this test only
        await(() -> db.getEventsCount() == 2);
        // Long.MAX_VALUE as the cut-off deletes every row whatever its time.
        db.deleteCommentsByTime(Long.MAX_VALUE);

        // Floors the clock to a whole minute and steps back five: at 750,000 ms, 750,000 / 60,000
        // = 12, minus 5 is 7, so the base is 420,000 ms.
        long minute = (System.currentTimeMillis() / 60000 - 5) * 60000;
        MSession stale = new MSession();
        // Eight days before the base, so the first send deletes it as stale instead of uploading
        // it.
        stale.startMilli = minute - 8L * 24 * 3600 * 1000;
        MobileDispatcher.dbinsert(stale.toString(), "nest_sessions", stale, 0);
        stored(1);
        view("A", minute + 5000);
        stored(2);
        MUserEvent click = new MUserEvent();
        click.timestamp = minute + 10000;
        MobileDispatcher.dbinsert(click.toString(), "nest_event_tracking", click, 0);
        stored(3);
        view("B", minute + 40000);
        stored(4);
        // 62 s past the base falls in the next minute, so C stays behind after the first send.
        view("C", minute + 62000);
        stored(5);

        // the upload loop's first send, 3 s after start
        await(() -> server.uploads.size() == 1 && server.userInfos.size() == 1);
        String body = server.uploads.get(0);
        assertTrue(body.startsWith(PREFIX));
        JSONObject up = new JSONObject(body.substring(PREFIX.length()));
        assertEquals("key-upload", up.getString("app_key"));
        // current_time is B's time, base + 40,000 ms, the latest row in the sent minute, not the
        // clock.
        assertEquals(minute + 40000, up.getLong("current_time"));
        JSONArray views = up.getJSONArray("nest_view_tracking");
        assertEquals(2, views.length());
        assertEquals("A", views.getJSONObject(0).getString("class_name"));
        assertEquals("B", views.getJSONObject(1).getString("class_name"));
        // Neither the stale session nor the click goes out with the views.
        assertFalse(up.has("nest_sessions") || up.has("nest_event_tracking"));
        // sent and stale rows are deleted by id; the click row moved to the click table
        assertEquals(1, db.getEventsCount());
        assertEquals(minute + 62000, rows("nest_view_tracking").get(0).getTimestamp());
        assertEquals(1, db.getClickEventsCount());
        assertTrue(server.userInfos.get(0).contains("\"id\":\"user-7\""));

        // with the collector gone a round, the crash path included, ends and keeps every row,
        // and the failed group's click row is not copied to the click table
        server.stop();
        // The same MUserEvent is reused with a new time. Its string is taken at the dbinsert call,
        // so the row stored earlier is unaffected.
        click.timestamp = minute + 61000;
        MobileDispatcher.dbinsert(click.toString(), "nest_event_tracking", click, 0);
        stored(2);
        // A parked crash makes the round take its crash path too.
        MobileDispatcher.dbinsert(new JSONObject().put("timestamp", minute).toString(), "thread_breakdowns", null, 0);
        view("D", minute + 63000);
        // Four rows: C from before, the click, the crash flushed by D, and D itself.
        stored(4);
        // sendData runs on its own thread, so a round that hangs on the dead collector shows up as
        // a live thread after the 20 s join instead of blocking the test.
        Thread round = new Thread(() -> {
            try {
                AgentHarness.run("sendData");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        round.start();
        round.join(20000);
        assertFalse(round.isAlive());
        // Nothing was deleted, and the click table still holds only the earlier click.
        assertEquals(4, db.getEventsCount());
        assertEquals(1, db.getClickEventsCount());
    }
}
