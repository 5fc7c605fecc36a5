/*
 * Exercises the agent's event store: rows keep the time they were given, parked crashes wait for
 * the next event, ids rise in insertion order, and the DBUtils helpers delete by time and by id. A
 * second test shrinks the free space seen through EventsHolder.act, so the row skips the table and
 * goes straight to the collector. A third maps network exceptions to error codes in request rows.
 * All tests share MobileDispatcher.db, so counts include rows stored elsewhere.
 */
package com.ixnodor.agent.app;

import static com.ixnodor.agent.app.AgentHarness.await;
import static com.ixnodor.agent.app.AgentHarness.rows;
import static com.ixnodor.agent.app.AgentHarness.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;

import com.ixnodor.agent.app.mobile.EventsHolder;
import com.ixnodor.agent.app.mobile.db.EventsDatasource;
import com.ixnodor.agent.app.mobile.db.MEvent;
import com.ixnodor.agent.app.mobile.events.MobileDispatcher;
import com.ixnodor.agent.app.mobile.g2.TransactionState;
import com.ixnodor.agent.app.util.DBUtils;

import java.io.EOFException;
import java.io.File;
import java.net.ConnectException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.CollectorServer;

@RunWith(RobolectricTestRunner.class)
public class AgentStoreTest {
    @Test
    public void storesEventsAtTheirTimeAndParksCrashes() throws Exception {
        EventsDatasource db = MobileDispatcher.db;
        // the device id table shares the open connection and leaves it open
        db.userIdInsert("other-id", "uuid");
        assertEquals(MobileDispatcher.uid, db.getUserId().getUuid());
        // A minute in the past, so the stored timestamp is shown to come from the row and not from
        // the clock at insert.
        long t = System.currentTimeMillis() - 60000;
        view("First", t);
        await(() -> rows("nest_view_tracking").size() == 1);
        assertEquals(t, rows("nest_view_tracking").get(0).getTimestamp());

        // a crash waits outside the table until the next event, then keeps its own time
        MobileDispatcher.dbinsert(new JSONObject().put("timestamp", t - 5).toString(), "thread_breakdowns", null, 0);
        // A fixed pause rather than await, because the point is that nothing happens: the crash
        // must still be absent afterwards.
        Thread.sleep(300);
        assertTrue(rows("thread_breakdowns").isEmpty());
        view("Second", t);
        await(() -> rows("thread_breakdowns").size() == 1 && rows("nest_view_tracking").size() == 2);
        assertEquals(t - 5, rows("thread_breakdowns").get(0).getTimestamp());

        // Ids must rise strictly across the first 20 rows. last ends as the highest id read, which
        // the id delete below uses.
        long last = 0;
        for (MEvent e : db.getEvents(20)) {
            assertTrue(e.get_id() > last);
            last = e.get_id();
        }
        // After this delete only the session rows remain, so the total count equals their count.
        DBUtils.deleteCommentsByTime(db, System.currentTimeMillis(), "nest_sessions");
        assertEquals(rows("nest_sessions").size(), db.getEventsCount());
        // Deleting by the highest id seen removes the remaining session rows as well, leaving the
        // table empty.
        DBUtils.deleteCommentsById(db, last);
        assertEquals(0, db.getEventsCount());
    }

    @Test
    public void shortStorageSendsTheEventStraightOut() throws Exception {
        CollectorServer server = AgentHarness.collector();
        MobileDispatcher.setIxnodorAppKey("key-store", false);
        // The real context is kept so it can be put back right after the one view call that needs
        // the low-space wrapper.
        Context app = EventsHolder.act;
        // a data partition with 4 MiB free, under the 5 MiB floor
        EventsHolder.act = new ContextWrapper(app) {
            @Override
            public File getFilesDir() {
                return new File(super.getFilesDir().getPath()) {
                    @Override
                    public long getUsableSpace() {
                        // 4 << 20 is 4 × 1,048,576 = 4,194,304 bytes, below the 5 MiB floor.
                        return 4 << 20;
                    }
                };
            }
        };
        view("Direct", System.currentTimeMillis());
        // Restored at once, so only the Direct view saw the low-space context.
        EventsHolder.act = app;
        await(() -> server.uploads.stream().anyMatch(u -> u.contains("Direct")));
        // A row sent directly never reaches the table.
        assertTrue(rows("nest_view_tracking").isEmpty());
        server.stop();
    }

    @Test
    public void networkErrorsGetTheirCodes() throws Exception {
        // Each exception goes in with an empty TransactionState, so the four rows differ only in
        // how the error is classified.
        for (Exception e : new Exception[] {new ConnectException(), new SSLHandshakeException("h"),
                new SSLException("s"), new EOFException()}) {
            MobileDispatcher.insertHttp(new TransactionState(), e);
        }
        await(() -> rows("requests").size() == 4);
        Set<String> codes = new HashSet<String>();
        for (MEvent e : rows("requests")) {
            codes.add(new JSONObject(e.getEvent()).getString("error_code"));
        }
        // A set is compared because the rows may be stored in any order. EOFException is recorded
        // under its simple class name rather than a number.
        assertEquals(new HashSet<String>(Arrays.asList("52", "63", "62", "EOFException")), codes);
    }
}
