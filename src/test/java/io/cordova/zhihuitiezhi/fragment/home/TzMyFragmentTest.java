/*
 * Tests the My tab. Each test launches as the student or staff user, taps tab_my and fetches the
 * fragment by tag "my". It then checks the profile card, the role-specific counters, the avatar
 * drawable, the app grids and the screen each tap starts. Grid rows come from their RecyclerViews
 * by adapter position, so they must already be laid out.
 */
package io.cordova.zhihuitiezhi.fragment.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import io.cordova.zhihuitiezhi.AppRun;
import io.cordova.zhihuitiezhi.R;
import io.cordova.zhihuitiezhi.utils.MyApp;
import io.cordova.zhihuitiezhi.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TzMyFragmentTest {
    private final AppRun run = new AppRun();

    @After
    public void stop() {
        run.server.stop();
    }

    private TzMyFragment my(String[] user) throws Exception {
        run.launch(user);
        run.click(R.id.tab_my);
        // The tag lookup only finds the fragment after the tab click has added it.
        return (TzMyFragment) run.activity.getSupportFragmentManager().findFragmentByTag("my");
    }

    private View row(int grid, int position) {
        return ((RecyclerView) run.activity.findViewById(grid)).findViewHolderForAdapterPosition(position).itemView;
    }

    private int avatar() {
        // Compares the resource id Robolectric records for the drawable, which tells the woman and
        // man avatars apart without reading bitmaps.
        return shadowOf(((ImageView) run.activity.findViewById(R.id.photo_img)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void studentCardCountersAvatarAndCollectionGrid() throws Exception {
        TzMyFragment f = my(AppRun.STUDENT);
        assertEquals("李晓雨\t2021040117 学生 信息工程学院 软件2101班",
                run.text(R.id.name_tv) + " " + run.text(R.id.job_name) + " " + run.text(R.id.class_name));
        // Students see only cardview4; the staff cards cardview and cardview2 stay hidden.
        assertTrue(run.shown(R.id.cardview4) && !run.shown(R.id.cardview) && !run.shown(R.id.cardview2));
        assertEquals("2本 312.4元", run.text(R.id.tv3) + " " + run.text(R.id.tv4));
        assertEquals(R.mipmap.woman, avatar());
        run.click(R.id.view4);
        // view4 opens the same card page as the home screen's 一卡通 service.
        assertTrue(run.opened().endsWith("/tlzy/yktcx.html"));

        // four of five collected shown: the 2nd intranet-only, the 3rd not built ("http://")
        assertEquals(4, f.collectionAdapter.getItemCount());
        // Row 0 has no intranet badge and row 1 has one.
        assertEquals(View.GONE, row(R.id.wd_sc, 0).findViewById(R.id.iv_del).getVisibility());
        assertEquals(View.VISIBLE, row(R.id.wd_sc, 1).findViewById(R.id.iv_del).getVisibility());
        row(R.id.wd_sc, 2).performClick();
        // Row 2 gives the under-construction toast, and the next check confirms no screen was
        // started.
        assertEquals("系统建设中，敬请期待！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(run.activity).getNextStartedActivity());
        row(R.id.wd_sc, 0).performClick();
        // Row 0 opens the web screen with the app's name and appId 103.
        assertEquals(".web.BaseWebActivity4 一卡通 103", run.opened("appName", "appId"));
        Object before = f.collectionAdapter;
        // The refresh2 broadcast makes the fragment rebuild its collection grid. settle lets that
        // reload finish, and a different adapter instance proves it ran.
        run.activity.sendBroadcast(new Intent("refresh2"));
        AppRun.settle();
        assertNotSame(before, f.collectionAdapter);
    }

    @Test
    public void staffCardCountersAchievementsSettingsAndMyDataByRole() throws Exception {
        TzMyFragment f = my(AppRun.TEACHER);
        assertEquals("教职工", run.text(R.id.job_name));
        assertTrue(run.shown(R.id.cardview) && !run.shown(R.id.cardview4));
        assertEquals("5件 3封", run.text(R.id.tv1) + " " + run.text(R.id.tv2));
        assertEquals(R.mipmap.man, avatar());
        run.click(R.id.view2);
        // The mail counter opens the mailbox login with the user's id, the first entry of
        // AppRun.TEACHER.
        assertTrue(run.opened().endsWith("/mailbox/qqEmailLogin?userId=" + AppRun.TEACHER[0]));
        // five achievements, four shown
        assertEquals(4, f.ysAppAdapter2.getItemCount());
        row(R.id.wd_cg, 0).performClick();
        assertTrue(run.opened().endsWith("/tlzy/kyxm.html"));
        // the first four collected hold one app twice
        assertEquals(3, f.collectionAdapter.getItemCount());

        run.click(R.id.tv_app_setting);
        assertEquals(".activity.AppSetting null", run.opened());
        // Pairs of a stored role list and the screen my_data then opens: teacher,student gives
        // MyDataActivity and teacher alone gives TeacherDataActivity. Because SPUtils is changed
        // without relaunching, this also shows the role is read at click time.
        String[] roles = {"teacher,student", "MyData", "teacher", "TeacherData"};
        for (int i = 0; i < roles.length; i += 2) {
            SPUtils.put(MyApp.getInstance(), "rolecodes", roles[i]);
            run.click(R.id.my_data);
            assertEquals(roles[i], ".activity." + roles[i + 1] + "Activity null", run.opened());
        }
    }
}
