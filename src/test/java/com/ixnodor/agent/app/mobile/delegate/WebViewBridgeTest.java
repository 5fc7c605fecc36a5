/*
 * Builds BaseWebActivity4 under Robolectric on a page URL, takes the JavaScript interface its
 * WebView registers as "jsinterface", and calls it the way the page script would. Each call should
 * end up as a stored row of some type. row() waits for that row and parses it. The tests cover the
 * four calls (send, ajaxsend, errsend, ressend), the fallbacks for missing timing fields, and
 * turning webview collection off, which leaves no bridge and stores nothing.
 */
package com.ixnodor.agent.app.mobile.delegate;

import static com.ixnodor.agent.app.AgentHarness.await;
import static com.ixnodor.agent.app.AgentHarness.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.ixnodor.agent.app.mobile.delegate.x5.CWX5WebView;
import com.ixnodor.agent.app.mobile.events.MobileDispatcher;
import com.ixnodor.agent.app.util.IxnodorTimer;

import io.cordova.zhihuitiezhi.R;
import io.cordova.zhihuitiezhi.web.BaseWebActivity4;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The page script's calls on the bridge BaseWebActivity4's WebView registers. */
@RunWith(RobolectricTestRunner.class)
public class WebViewBridgeTest {
    /**
     * Every URL is built from this base, so file names such as kcb.html and fb.html can serve as
     * slash-free markers for row().
     */
    private static final String PAGE = "https://iapp.campus.example/";

    private static Object bridge() {
        // The appUrl extra is the page the activity opens. setup() runs create, start and resume,
        // so the WebView and its interface exist before the lookup.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BaseWebActivity4.class).putExtra("appUrl", PAGE + "kcb.html");
        BaseWebActivity4 a = Robolectric.buildActivity(BaseWebActivity4.class, i).setup().get();
        CWX5WebView web = a.findViewById(R.id.webView);
        // The wrapper's getView() is cast to WebView so the Robolectric shadow can find the
        // interface by name; collectionOffRegistersNoBridge expects null here when none is
        // registered.
        return shadowOf((WebView) web.getView()).getJavascriptInterface("jsinterface");
    }

    /** The row of this type whose JSON contains marker (org.json escapes "/", so markers have none). */
    private static JSONObject row(String type, String marker) throws Exception {
        // Rows are stored asynchronously, so this waits first. The second query repeats the same
        // filter and relies on the matched row still being there.
        await(() -> rows(type).stream().anyMatch(e -> e.getEvent().contains(marker)));
        return new JSONObject(rows(type).stream().filter(e -> e.getEvent().contains(marker)).findFirst().get().getEvent());
    }

    @Test
    public void pageCallsStoreTheirRows() throws Exception {
        // The same bridge is cast to CalledByWebview17 here and to CalledByWebview in
        // missingTimingsFallBack, so both casts have to hold for it.
        CalledByWebview17 js = (CalledByWebview17) bridge();
        // The stored event_tag is "web_" followed by linkText, which the first assertion below
        // checks.
        js.send("{\"payload\":{\"linkText\":\"课表\",\"linkUrl\":\"" + PAGE + "kcb.html\"}}");
        js.ajaxsend("{\"type\":\"ixnodor_monitor_ajax\",\"payload\":{\"url\":\"" + PAGE + "kcb.html\","
                + "\"events\":[{\"req_url\":\"/api/course\",\"req_method\":\"GET\",\"rep_code\":200}]}}");
        // The Java escapes produce a JSON \" inside msg, and the last assertion checks that it
        // comes back as a plain quote.
        js.errsend("{\"type\":\"ixnodor_monitor\",\"payload\":{\"url\":\"" + PAGE + "kcb.html\","
                + "\"error_list\":[{\"msg\":\"x is \\\"undefined\\\"\",\"line\":3}]}}");
        // response_time is derived from these values: pageTime 6250 minus navigationStart 5000
        // gives the 1250 asserted below.
        js.ressend("{\"type\":\"ixnodor_monitor\",\"payload\":{\"url\":\"" + PAGE + "kcb.html\","
                + "\"navigationTiming\":{\"navigationStart\":5000,\"pageTime\":6250}}}");

        assertEquals("web_课表", row("nest_event_tracking", "web_").getString("event_tag"));
        assertEquals(200, row("nest_ajax_tracking", "kcb.html").getInt("rep_code"));
        assertEquals(1250, row("requests", "kcb.html").getInt("response_time"));
        // The ressend row has the same type, so the error_list marker is what picks out the
        // errsend row.
        JSONObject errors = row("nest_resource_tracking", "error_list");
        assertEquals("x is \"undefined\"", errors.getJSONArray("error_list").getJSONObject(0).getString("msg"));
    }

    @Test
    public void missingTimingsFallBack() throws Exception {
        CalledByWebview js = (CalledByWebview) bridge();
        // Three resources are sent. a.js lacks most fields, b.js has duration -1, and
        // Event4Android.js has only a name. The assertions show that only a.js is kept.
        js.ressend("{\"type\":\"ixnodor_monitor\",\"payload\":{\"url\":\"" + PAGE + "fb.html\",\"navigationTiming\":"
                + "{\"navigationStart\":1000,\"responseStart\":1200,\"domInteractive\":1500,"
                + "\"domComplete\":1900},\"resourceTiming\":["
                + "{\"name\":\"https://iapp.campus.example/a.js\",\"fetchStart\":12,\"startTime\":40,\"requestStart\":30},"
                + "{\"name\":\"https://iapp.campus.example/b.js\",\"duration\":-1},"
                + "{\"name\":\"https://iapp.campus.example/Event4Android.js\"}]}}");
        JSONObject page = row("nest_resource_tracking", "fb.html");
        // no responseEnd: the first DOM milestone after responseStart
        assertEquals(IxnodorTimer.getIxnodorTimeMilli(1500), page.getLong("responseEnd"));
        // domContentLoadedEventEnd is missing, so it takes domComplete's 1900.
        assertEquals(IxnodorTimer.getIxnodorTimeMilli(1900), page.getLong("domContentLoadedEventEnd"));
        assertEquals(1, page.getJSONArray("resource_time").length());
        JSONObject res = page.getJSONArray("resource_time").getJSONObject(0);
        // fetchStart 12 stands in for the missing domainLookupEnd. startTime 40 is not used.
        assertEquals(12, res.getLong("domainLookupEnd"));
        // requestStart as sent, then on down to responseEnd
        assertEquals(30, res.getLong("requestStart"));
        // With no later field sent, responseEnd carries requestStart's 30.
        assertEquals(30, res.getLong("responseEnd"));

        // When responseEnd is present (1210), it is kept instead of falling back to
        // domInteractive.
        js.ressend("{\"type\":\"ixnodor_monitor\",\"payload\":{\"url\":\"" + PAGE + "end.html\",\"navigationTiming\":"
                + "{\"navigationStart\":1000,\"responseStart\":1200,\"responseEnd\":1210,\"domInteractive\":1500}}}");
        assertEquals(IxnodorTimer.getIxnodorTimeMilli(1210), row("nest_resource_tracking", "end.html").getLong("responseEnd"));
    }

    @Test
    public void collectionOffRegistersNoBridge() throws Exception {
        // mServerConfig is shared static state, so the finally block turns collection back on for
        // later tests.
        MobileDispatcher.mServerConfig.isOpenWebview = false;
        try {
            assertNull(bridge());
            // A bridge object called directly must also store nothing. Absence can't be awaited,
            // so a fixed sleep gives the pool time to store a row if it were going to.
            new CalledByWebview17().send("{\"payload\":{\"linkText\":\"off\",\"linkUrl\":\"\"}}");
            Thread.sleep(300);
            assertTrue(rows("nest_event_tracking").stream().noneMatch(e -> e.getEvent().contains("web_off")));
        } finally {
            MobileDispatcher.mServerConfig.isOpenWebview = true;
        }
    }
}
