/*
 * Robolectric smoke tests for screens. Each listed activity is built through setup, and each
 * listed fragment is attached to one bare FragmentActivity. Reflection then checks that every
 * View-typed field on the screen's own app classes is non-null. A second test starts
 * MoreAppActivity with title and code extras and reads the title back from the tv_title view.
 */
package io.cordova.zhihuitiezhi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import io.cordova.zhihuitiezhi.R;
import io.cordova.zhihuitiezhi.activity.newToDo.NewOaMsgActivity;
import io.cordova.zhihuitiezhi.activity.newToDo.NewSystemMsgActivity;
import io.cordova.zhihuitiezhi.fragment.home.Home1PreFragment;
import io.cordova.zhihuitiezhi.fragment.home.SecondPreFragment;
import io.cordova.zhihuitiezhi.fragment.home.StudentHomeFragment;
import io.cordova.zhihuitiezhi.fragment.home.TeacherHomeFragment;
import io.cordova.zhihuitiezhi.fragment.home.YsMyFragment;
import io.cordova.zhihuitiezhi.fragment.home.YsNewsFragment;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Every screen that only a binding names opens, and its binding fills every view field. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static void assertBound(Object target) throws IllegalAccessException {
        // the screen's own fields and those it inherits from the app's classes
        for (Class<?> c = target.getClass(); c.getName().startsWith("io.cordova."); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (View.class.isAssignableFrom(field.getType())) {
                    // Bound fields may be private; without this call, get throws
                    // IllegalAccessException.
                    field.setAccessible(true);
                    assertNotNull(target.getClass().getSimpleName() + "." + field.getName(), field.get(target));
                }
            }
        }
    }

    @Test
    public void bindingOnlyScreensBindEveryField() throws Exception {
        Class<?>[] activities = {FaceActivity.class, FaceNewActivity.class, FaceYiQingActivity.class,
            UpdateFaceActivity.class, FindPwdActivity.class, FindPwdNextActivity.class, FindPwdCompleteActivity.class,
            UpdatePwdInfoActivity.class, MyToDoMsg2Activity.class, OaMsgActivity.class, ShengWuActivity.class,
            VersionMsgActivity.class, YsLoginActivity.class, YsNewsActivity.class, NewOaMsgActivity.class,
            NewSystemMsgActivity.class};
        for (Class<?> screen : activities) {
            // setup() drives create, start, resume and the first layout, so binding done in any of
            // those callbacks is covered. asSubclass fails at once if a listed class is not an
            // Activity.
            assertBound(Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get());
        }
        Class<?>[] fragments = {Home1PreFragment.class, SecondPreFragment.class, StudentHomeFragment.class,
            TeacherHomeFragment.class, YsMyFragment.class, YsNewsFragment.class};
        // One host serves every fragment: each replace swaps out the previous one in the content
        // container. commitNow runs the transaction synchronously, so the fragment's view exists
        // before assertBound reads its fields.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        for (Class<?> type : fragments) {
            // Needs a public no-argument constructor; a fragment without one fails here, not in
            // assertBound.
            Fragment fragment = (Fragment) type.newInstance();
            host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
            assertBound(fragment);
        }
    }

    @Test
    public void startedOnlyScreensShowTheirTitle() {
        // The extras imitate a launching screen; only the title reaching tv_title is checked,
        // while code is just carried along.
        Intent more = new Intent().putExtra("title", "我的收藏").putExtra("code", "wdsc");
        assertEquals("我的收藏", title(Robolectric.buildActivity(MoreAppActivity.class, more).setup().get()));
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }
}
