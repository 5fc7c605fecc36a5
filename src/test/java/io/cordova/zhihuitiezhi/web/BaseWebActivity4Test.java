/*
 * Tests the web screen and the policy links. BaseWebActivity4 is started with appUrl and appName
 * extras, and its WebView is reached through the webView field. Robolectric's shadow then reports
 * the last loaded URL and the registered JavaScript interface. A policy page counts as opened when
 * the next started intent targets BaseWebActivity4 with an appUrl ending in that page, whether it
 * came from the page bridge or the login screen's links.
 */
package io.cordova.zhihuitiezhi.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import io.cordova.zhihuitiezhi.R;
import io.cordova.zhihuitiezhi.activity.YsLoginActivity;
import io.cordova.zhihuitiezhi.widget.AndroidJs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** The web screen and the privacy policy / user agreement pages. */
@RunWith(RobolectricTestRunner.class)
public class BaseWebActivity4Test {

    private static BaseWebActivity4 open(String appUrl) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseWebActivity4.class)
                .putExtra("appUrl", appUrl).putExtra("appName", "课表查询");
        return Robolectric.buildActivity(BaseWebActivity4.class, intent).setup().get();
    }

    private static ShadowWebView web(BaseWebActivity4 activity) {
        // getView() is cast to WebView so that Robolectric's WebView shadow can be taken.
        return shadowOf((WebView) activity.webView.getView());
    }

    private static void assertOpened(Activity from, String page) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(BaseWebActivity4.class.getName(), next.getComponent().getClassName());
        // The URL doubles as the failure message; only its ending is checked, so the host part may
        // vary.
        assertTrue(next.getStringExtra("appUrl"), next.getStringExtra("appUrl").endsWith(page));
    }

    @Test
    public void loadsAppUrlAndPageBridgeOpensPolicyPages() {
        BaseWebActivity4 activity = open("https://iapp.campus.example/kcb.html");
        assertEquals("课表查询", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("https://iapp.campus.example/kcb.html", web(activity).getLastLoadedUrl());
        // Registered under the name android, the bridge is what page scripts call as
        // window.android.
        AndroidJs js = (AndroidJs) web(activity).getJavascriptInterface("android");
        js.openUserProtectGuide();
        assertOpened(activity, "/privacyProtectGuide.html");
        js.openUserProtocol();
        assertOpened(activity, "/userProtocol.html");
    }

    @Test
    public void nullAppUrlLoadsNothing() {
        // A null appUrl leaves the WebView with no load at all, not a placeholder page.
        assertNull(web(open(null)).getLastLoadedUrl());
    }

    @Test
    public void loginLinksOpenPolicyPages() {
        Activity activity = Robolectric.buildActivity(YsLoginActivity.class).setup().get();
        activity.findViewById(R.id.yszy).performClick();
        assertOpened(activity, "/privacyProtectGuide.html");
        activity.findViewById(R.id.yhxy).performClick();
        assertOpened(activity, "/userProtocol.html");
    }
}
