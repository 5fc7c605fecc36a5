/*
 * Checks that each row of the message centre opens the right screen with the right title, that the
 * system message list shows the server's messages, and that the list handles both an empty answer
 * and a failed request. Each test starts its own CampusServer, points OkGo at it and signs in by
 * userId; the @After method stops the server.
 */
package io.cordova.zhihuitiezhi.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.OkGo;

import io.cordova.zhihuitiezhi.AppRun;
import io.cordova.zhihuitiezhi.R;
import io.cordova.zhihuitiezhi.activity.newToDo.NewOaMsgActivity;
import io.cordova.zhihuitiezhi.activity.newToDo.NewSystemMsgActivity;
import io.cordova.zhihuitiezhi.utils.MyApp;
import io.cordova.zhihuitiezhi.utils.SPUtils;
import io.cordova.zhihuitiezhi.web.BaseWebActivity4;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.CampusServer;

/** The message centre's rows and the system message list (campus stand-in on loopback). */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    private CampusServer server;

    @Before
    public void startServer() {
        server = CampusServer.start();
        OkGo.getInstance().setOkHttpClient(server.okHttpClient());
        // The userId decides which messages the server returns. "nobody" gets an empty list.
        SPUtils.put(MyApp.getInstance(), "userId", AppRun.STUDENT[0]);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Unlike the harness's await, this settles once and then checks once, with no polling.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        AppRun.settle();
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void eightRowsOpenTheirScreens() {
        MyToDoMsg2Activity center = Robolectric.buildActivity(MyToDoMsg2Activity.class).setup().get();
        // Each row holds the view to click, the activity it should start, and the title extra it
        // should pass (null when there is none).
        Object[][] rows = {
            {R.id.ll_system_msg, SystemMsgActivity.class, null}, {R.id.ll_oa_notice, OaMsgActivity.class, null},
            {R.id.ll_oa_email, BaseWebActivity4.class, null}, {R.id.ll_db_msg, NewOaMsgActivity.class, "待办"},
            {R.id.ll_dy_msg, NewOaMsgActivity.class, "待阅"}, {R.id.ll_yb_msg, NewOaMsgActivity.class, "已办"},
            {R.id.ll_yy_msg, NewOaMsgActivity.class, "已阅"}, {R.id.ll_my_msg, NewSystemMsgActivity.class, "我的消息"}};
        for (Object[] row : rows) {
            center.findViewById((Integer) row[0]).performClick();
            shadowOf(getMainLooper()).idle(); // the binding's debounce lets the next click through
            // Each intent is taken off the queue, so the next row's click is checked on its own.
            Intent next = shadowOf(center).getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), next.getComponent().getClassName());
            assertEquals(row[2], next.getStringExtra("title"));
            @SuppressWarnings("unchecked")
            Activity screen = Robolectric.buildActivity((Class<Activity>) row[1], next).setup().get();
            // The title view is checked only for rows that pass a title.
            if (row[2] != null) {
                assertEquals(row[2], ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
            }
        }
    }

    @Test
    public void systemMessagesAreListed() throws Exception {
        SystemMsgActivity activity = Robolectric.buildActivity(SystemMsgActivity.class).setup().get();
        await(() -> activity.msgList.size() > 0);
        // The student has five messages on the server.
        assertEquals(5, activity.rvMsgList.getAdapter().getItemCount());
        // A RecyclerView creates its child views only after it is measured and laid out, so it
        // gets an exact 480 by 800 box.
        activity.rvMsgList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        activity.rvMsgList.layout(0, 0, 480, 800);
        // The first child is a TextView that shows the message text.
        assertEquals("期末考试安排已发布，请及时查看", ((TextView) activity.rvMsgList.getChildAt(0)).getText().toString());
        assertEquals(View.GONE, activity.rl_empty.getVisibility());
    }

    @Test
    public void noMessagesShowsEmptyAndFailureShowsToast() throws Exception {
        SPUtils.put(MyApp.getInstance(), "userId", "nobody");
        SystemMsgActivity activity = Robolectric.buildActivity(SystemMsgActivity.class).setup().get();
        await(() -> activity.rl_empty.getVisibility() == View.VISIBLE);
        // An empty but successful answer shows the empty view without a toast.
        assertNull(ShadowToast.getLatestToast());
        // OkGo still points at the stopped server, so the next activity's request fails, and that
        // failure is what should show the toast.
        server.stop();
        Robolectric.buildActivity(SystemMsgActivity.class).setup();
        await(() -> ShadowToast.getLatestToast() != null);
    }
}
