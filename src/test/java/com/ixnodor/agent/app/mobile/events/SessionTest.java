/*
 * Uses the dispatcher's shared SessionObserver to check that sending the only activity to the
 * background finishes the current session and bringing it back starts a new one. The test then
 * checks that nest_sessions holds rows for start, finish and start, in that order and with the
 * matching ids.
 */
package com.ixnodor.agent.app.mobile.events;

import static com.ixnodor.agent.app.AgentHarness.await;
import static com.ixnodor.agent.app.AgentHarness.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.ixnodor.agent.app.mobile.db.MEvent;

import io.cordova.zhihuitiezhi.activity.VersionMsgActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A session per stay in the foreground, stored as nest_sessions rows. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    @Test
    public void backgroundEndsTheSessionAndReturnStartsANewOne() throws Exception {
        SessionObserver so = MobileDispatcher.sessionObserver;
        String first = so.getSessionId();
        // Startup is 1 for the session begun at app launch and 0 for one begun on return, as
        // checked further down.
        assertEquals(1, so.getSessionStartup());

        ActivityController<VersionMsgActivity> screen = Robolectric.buildActivity(VersionMsgActivity.class).setup();
        // Pausing and stopping the only activity puts the app in the background, which stores the
        // first session's finish row.
        screen.pause().stop();
        // a second finish of the same session stores nothing
        so.finishSession();
        // rows are stored on a pool: let the finish land before the next start
        await(() -> rows("nest_sessions").size() == 2);
        screen.start();
        String second = so.getSessionId();
        assertNotEquals(first, second);
        assertEquals(0, so.getSessionStartup());

        await(() -> rows("nest_sessions").size() == 3);
        // The extra sleep lets any stray row land, so a duplicate finish would show up in the id
        // list.
        Thread.sleep(300);
        List<String> ids = new ArrayList<String>();
        for (MEvent e : rows("nest_sessions")) {
            ids.add(new JSONObject(e.getEvent()).getString(MSession.SESSION_ID));
        }
        // start and finish of the first session, start of the second
        assertEquals(Arrays.asList(first, first, second), ids);
        // The third row is stamped with the new session's start time.
        assertEquals(so.getSessionStartTime(), rows("nest_sessions").get(2).getTimestamp());
    }
}
