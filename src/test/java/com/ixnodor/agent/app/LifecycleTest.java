/*
 * Follows activity lifecycles in the sample app and checks the view and start-up rows the agent
 * writes. MainActivity's setup stores one onCreate view and the single start-up row at the process
 * start time. A WXEntryActivity onCreate is held until onStart and then names the last started
 * activity as previous_class. A local clock server then moves the agent's synced time six minutes
 * ahead, so a late onCreate is dropped. Relaunching the launcher must not add another start-up
 * row.
 */
package com.ixnodor.agent.app;

import static com.ixnodor.agent.app.AgentHarness.await;
import static com.ixnodor.agent.app.AgentHarness.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixnodor.agent.app.conf.ConfManager;
import com.ixnodor.agent.app.mobile.db.MEvent;
import com.ixnodor.agent.app.mobile.events.MobileDispatcher;
import com.ixnodor.agent.app.util.IxnodorTimer;
import com.lzy.okgo.OkGo;
import com.sun.net.httpserver.HttpServer;

import io.cordova.zhihuitiezhi.AppRun;
import io.cordova.zhihuitiezhi.activity.MainActivity;
import io.cordova.zhihuitiezhi.wxapi.WXEntryActivity;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {

    /** "event:previous_class" of the stored view rows of one activity. */
    private static List<String> views(Class<?> act) throws Exception {
        List<String> out = new ArrayList<String>();
        for (MEvent e : rows("nest_view_tracking")) {
            JSONObject o = new JSONObject(e.getEvent());
            if (o.getString("class_name").equals(act.getName())) {
                // Every view row of the activity must have a duration of at least 1, or the whole
                // call fails.
                assertTrue(o.getLong("duration") >= 1);
                // optString yields an empty string when previous_class is absent, which is why
                // rows read as onStop:.
                out.add(o.getString("view_event") + ":" + o.optString("previous_class"));
            }
        }
        return out;
    }

    @Test
    public void launchesStoreViewAndStartupRows() throws Exception {
        AppRun run = new AppRun();
        // OkGo's client is pointed at the AppRun server, so the app's own requests reach it.
        OkGo.getInstance().setOkHttpClient(run.server.okHttpClient());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        AppRun.settle();
        String m = MainActivity.class.getName();
        await(() -> views(MainActivity.class).size() == 1 && rows("nest_startups").size() == 1);
        assertEquals("onCreate:", views(MainActivity.class).get(0));
        JSONObject startup = new JSONObject(rows("nest_startups").get(0).getEvent());
        assertEquals(MobileDispatcher.mainStartedMilli, startup.getLong("startMilli"));

        // the onCreate row is held until onStart, then links back to the last started activity
        ActivityController<WXEntryActivity> wx = Robolectric.buildActivity(WXEntryActivity.class).create();
        // The fixed pause and the empty check show that onCreate alone stores nothing.
        Thread.sleep(300);
        assertTrue(views(WXEntryActivity.class).isEmpty());
        wx.start().resume().pause().stop();
        await(() -> views(WXEntryActivity.class).size() == 2);
        // onCreate names MainActivity as previous and the onStop row names none; resume and pause
        // add no rows.
        assertEquals("[onCreate:" + m + ", onStop:]", views(WXEntryActivity.class).toString());

        // an onCreate that reaches onStart more than five minutes later is dropped
        HttpServer clock = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        clock.createContext("/time", ex -> {
            // Every answer is six minutes ahead of the local clock, past the five-minute limit.
            byte[] b = String.valueOf(System.currentTimeMillis() + 6 * 60 * 1000).getBytes();
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        clock.start();
        ActivityController<WXEntryActivity> late = Robolectric.buildActivity(WXEntryActivity.class).create();
        // The clock URL changes only after late's create, so that onCreate was stamped with the
        // old time.
        ConfManager.mgeneral.cloudTimer = "http://127.0.0.1:" + clock.getAddress().getPort() + "/time";
        // Clearing the synced flag lets synceIxnodorTime1 fetch the time again, and it must report
        // success.
        IxnodorTimer.setSynecdFlag(false);
        assertTrue(IxnodorTimer.synceIxnodorTime1());
        late.start().resume().pause().stop();
        await(() -> views(WXEntryActivity.class).size() == 3);
        // The extra pause shows that no delayed onCreate row appears for the late launch after its
        // onStop.
        Thread.sleep(300);
        assertEquals("[onCreate:" + m + ", onStop:, onStop:]", views(WXEntryActivity.class).toString());
        clock.stop(0);

        // only the launcher's first onResume is a start-up
        main.pause().stop();
        main.start().resume();
        Thread.sleep(300);
        assertEquals(1, rows("nest_startups").size());
        run.server.stop();
    }
}
