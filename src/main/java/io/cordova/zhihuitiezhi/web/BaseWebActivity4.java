/*
 * Shows one web page in an X5-based view, taking the title and url from the starting intent. The
 * bridge object is added before loading, so the first page can already call it.
 */
package io.cordova.zhihuitiezhi.web;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.ixnodor.agent.app.mobile.delegate.x5.CWX5WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.cordova.zhihuitiezhi.R;
import io.cordova.zhihuitiezhi.widget.AndroidJs;

/**
 * Shows the page of extra "appUrl" (title: extra "appName") in the agent's X5 WebView, with
 * AndroidJs reachable from the page as "android".
 */
public class BaseWebActivity4 extends Activity {

    CWX5WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_web4);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("appName"));
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // links open in this view, not in a browser
        webView.setWebViewClient(new WebViewClient());
        // Exposes every public annotated method of AndroidJs to script on any page loaded in this
        // view.
        webView.addJavascriptInterface(new AndroidJs(this), "android");
        // callers may pass a null appUrl (a course link before the user data arrived)
        String appUrl = getIntent().getStringExtra("appUrl");
        if (appUrl != null) {
            webView.loadUrl(appUrl);
        }
    }

    @Override
    protected void onDestroy() {
        // Destroys the web view before the activity finishes tearing down, releasing the page and
        // the bridge. webView is set in onCreate, so it is non-null here.
        webView.destroy();
        super.onDestroy();
    }
}
