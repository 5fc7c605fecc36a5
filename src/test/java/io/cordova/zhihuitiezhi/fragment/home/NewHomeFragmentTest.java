/*
 * Tests the home tab. AppRun launches the main activity as the student or staff user, optionally
 * with replaced answers for named endpoints. Each test then reads views, the fragment's service
 * lists and the screen a tap starts. Every test owns a fresh AppRun, whose server is stopped
 * afterwards.
 */
package io.cordova.zhihuitiezhi.fragment.home;

import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;

import io.cordova.zhihuitiezhi.AppRun;
import io.cordova.zhihuitiezhi.R;
import io.cordova.zhihuitiezhi.bean.YsAppBean;
import io.cordova.zhihuitiezhi.utils.MyApp;
import io.cordova.zhihuitiezhi.utils.SPUtils;

import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewHomeFragmentTest {
    /**
     * Start of the course-table page reached through the app-login redirect; the tests append
     * student.html or teacher.html depending on role.
     */
    private static final String KCB = ".web.BaseWebActivity4 https://iapp.campus.example/microapplication/app/login/appLogin?indexUrl=/tlzy/kcb_";
    private final AppRun run = new AppRun();

    @After
    public void stop() {
        // Each test builds its own AppRun, so its server must be stopped here or it would outlive
        // the test.
        run.server.stop();
    }

    private String services(boolean procedures) {
        // The fragment is looked up by tag "home". objList4 holds the list shown after switching
        // to the procedures tab and objList2 the common services; both are read from the fields,
        // not the views.
        NewHomeFragment home = (NewHomeFragment) run.activity.getSupportFragmentManager().findFragmentByTag("home");
        return (procedures ? home.objList4 : home.objList2).stream().map(YsAppBean.Obj.Apps::getAppName).collect(Collectors.joining(","));
    }

    private void tapService(int position) {
        RecyclerView rc = run.activity.findViewById(R.id.recyclerview);
        // Position is an adapter position, so the row must already be laid out; position 7 is the
        // eighth row, 全部服务.
        rc.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void studentHomeShowsNameBalanceCoursesMessageServicesAndLinks() throws Exception {
        run.launch(AppRun.STUDENT);
        assertEquals("李晓雨   2021040117", run.text(R.id.name));
        assertEquals("￥86.50", run.text(R.id.money));
        assertTrue(run.shown(R.id.kc_ll));
        assertTrue(run.text(R.id.num).matches("[12]节"));
        assertFalse(run.text(R.id.class_name).isEmpty() || run.text(R.id.class_address).isEmpty());
        assertEquals("期末考试安排已发布，请及时查看", run.text(R.id.message));
        // ten services (one listed twice): the first seven, then 全部服务
        assertEquals("课表查询,成绩查询,一卡通,图书借阅,网费缴纳,校历,失物招领,全部服务", services(false));

        tapService(2);
        // Position 2 is the third service, 一卡通, which opens its page in the web screen.
        assertTrue(run.opened().matches(".web.BaseWebActivity4 .*/tlzy/yktcx.html"));
        tapService(7);
        assertEquals(".activity.MoreAppActivity 全部服务 yyzx_cyfw", run.opened("title", "code"));
        run.click(R.id.more1);
        assertEquals(KCB + "student.html", run.opened());
        run.click(R.id.more3);
        // This start carries no URL extra, so the reported value is null.
        assertEquals(".activity.SystemMsgActivity null", run.opened());
    }

    @Test
    public void staffHomeUsesStaffCoursesAndTheProceduresTab() throws Exception {
        run.launch(AppRun.TEACHER);
        assertEquals("王建国   T19980321", run.text(R.id.name));
        assertFalse(run.text(R.id.class_name).isEmpty());
        run.click(R.id.cy_banshi);
        assertTrue(run.shown(R.id.line2));
        assertFalse(run.shown(R.id.line1));
        assertEquals("出差审批,用印申请,证明开具,报销预约", services(true));
        run.click(R.id.more5);
        assertEquals(KCB + "teacher.html", run.opened());
    }

    @Test
    public void anyRoleListHoldingStudentCountsAsStudentAndNoCourseShowsTheEmptyCard() throws Exception {
        // Two answers are replaced: getCourse succeeds with no course data, and getUserMsg lists
        // teacher before student.
        run.launch(AppRun.TEACHER, AppRun.answer("getCourse", "{\"success\":true}"), AppRun.answer("getUserMsg",
                "{\"success\":true,\"obj\":{\"modules\":{\"rolecodes\":[{\"roleCode\":\"teacher\"},{\"roleCode\":\"student\"}]}}}"));
        // The role codes are stored comma-joined in list order. The student course page opened
        // below shows that holding student anywhere in the list makes the home treat the user as a
        // student.
        assertEquals("teacher,student", SPUtils.get(MyApp.getInstance(), "rolecodes", ""));
        assertFalse(run.shown(R.id.kc_ll));
        assertTrue(run.shown(R.id.none_kc));
        // With no course, the empty card none_kc replaces kc_ll and the count reads 0.
        assertEquals("0节", run.text(R.id.num));
        run.click(R.id.ming);
        assertEquals(KCB + "student.html", run.opened());
    }
}
