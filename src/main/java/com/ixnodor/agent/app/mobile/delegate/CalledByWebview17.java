/*
 * Re-declares each bridge method of CalledByWebview with @JavascriptInterface and delegates
 * straight to the parent, so page scripts reach the same handlers; no method adds behaviour of its
 * own.
 */
package com.ixnodor.agent.app.mobile.delegate;

import android.webkit.JavascriptInterface;

/**
 * The page bridge for WebViews of API 17 and later, which expose only annotated methods to
 * JavaScript.
 */
public class CalledByWebview17 extends CalledByWebview {

    @JavascriptInterface
    @Override
    public void send(String s) {
        super.send(s);
    }

    @JavascriptInterface
    @Override
    public void ajaxsend(String sb) {
        super.ajaxsend(sb);
    }

    @JavascriptInterface
    @Override
    public void ressend(String s) {
        super.ressend(s);
    }

    @JavascriptInterface
    @Override
    public void errsend(String s) {
        super.errsend(s);
    }
}
