/*
 * Uses AppRun to drive MainActivity against a local campus server. The tests cover switching
 * between the home and my tabs, answers that arrive after tab switches, the signed-out state, and
 * where a scanned code leads when signed in or signed out. Each test gets a new AppRun, so a new
 * server, and the @After method stops it.
 */
package io.cordova.zhihuitiezhi.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import io.cordova.zhihuitiezhi.AppRun;
import io.cordova.zhihuitiezhi.R;
import io.cordova.zhihuitiezhi.utils.MyApp;
import io.cordova.zhihuitiezhi.utils.SPUtils;

import java.util.concurrent.locks.LockSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final AppRun run = new AppRun();

    @After
    public void stop() {
        run.server.stop();
    }

    @Test
    public void opensOnHomeAndTheBarSwitchesToMy() throws Exception {
        run.launch(AppRun.STUDENT);
        // scan_img belongs to the home tab and photo_img to the my tab, so each marks which tab is
        // on screen.
        assertTrue(run.shown(R.id.scan_img));
        run.click(R.id.tab_my);
        assertTrue(run.shown(R.id.photo_img));
        assertFalse(run.shown(R.id.scan_img));
        run.click(R.id.tab_home);
        assertFalse(run.shown(R.id.photo_img));
    }

    @Test
    public void answersArrivingAfterTabSwitchesLandInTheTabs() throws Exception {
        // Every request is held for 400 ms on its OkHttp thread, so the answers arrive only after
        // the three tab clicks.
        MainActivity a = run.start(AppRun.STUDENT, chain -> {
            LockSupport.parkNanos(400_000_000);
            return chain.proceed(chain.request());
        });
        for (int tab : new int[] {R.id.tab_my, R.id.tab_home, R.id.tab_my}) {
            a.findViewById(tab).performClick();
            // idle() runs only what is already due, without waiting for requests, so the clicks
            // happen before any answer.
            shadowOf(Looper.getMainLooper()).idle();
        }
        AppRun.settle();
        // The my tab joins name and number with a tab, while the home tab uses three spaces.
        assertEquals("李晓雨\t2021040117", run.text(R.id.name_tv));
        run.click(R.id.tab_home);
        assertEquals("李晓雨   2021040117", run.text(R.id.name));
    }

    @Test
    public void signedOutTabsAndServiceTabsOpen() throws Exception {
        // Empty strings for all three keys leave the launcher signed out.
        run.launch(new String[] {"", "", ""});
        run.click(R.id.tab_my);
        run.click(R.id.tab_home);
        run.click(R.id.cy_banshi);
        run.click(R.id.cy_service);
        assertTrue(run.shown(R.id.scan_img));
    }

    @Test
    public void scannedTextOpensThePageSignedInAndTheLoginOtherwise() throws Exception {
        // The permissions are granted first so the scan button opens the capture screen instead of
        // asking.
        shadowOf(MyApp.getInstance()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity a = run.launch(AppRun.STUDENT);
        Intent scanned = new Intent().putExtra("result", "https://iapp.campus.example/sign?id=7");

        run.click(R.id.scan_img);
        ShadowActivity.IntentForResult scan = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("com.jwsd.libzxing.activity.CaptureActivity 55846",
                scan.intent.getComponent().getClassName() + " " + scan.requestCode);
        // The scanned text is returned under "result", as the capture screen would return it.
        shadowOf(a).receiveResult(scan.intent, Activity.RESULT_OK, scanned);
        assertEquals(".web.BaseWebActivity4 https://iapp.campus.example/sign?id=7 scan", run.opened("appUrl", "scan"));

        // An empty username counts as signed out, so the same scan leads to the login screen with
        // no appUrl.
        SPUtils.put(MyApp.getInstance(), "username", "");
        run.click(R.id.scan_img);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, scanned);
        assertEquals(".activity.YsLoginActivity null", run.opened());
    }
}
