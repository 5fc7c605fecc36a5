/*
 * Takes JSON strings pushed from JavaScript running in a WebView and turns them into records for
 * click, Ajax, script error, page timing, resource timing and page HTTP data, each stored through
 * MobileDispatcher.dbinsert under a table name. The four entry points send, ajaxsend, ressend and
 * errsend each check the dispatcher's server config, log the raw payload and hand it to the
 * matching handle method. Every handler first passes the text through replaceData, parses it with
 * org.json and catches its own exceptions, so a malformed payload is only logged and never reaches
 * the JavaScript caller. Times sent from the page go through IxnodorTimer.getIxnodorTimeMilli
 * before they are stored. The instance holds className, copied into every record, and requestid,
 * which handleResource sets while parsing navigation timing and then reads back as the record id.
 */
package com.ixnodor.agent.app.mobile.delegate;

import com.ixnodor.agent.app.log.CLog;
import com.ixnodor.agent.app.mobile.events.MH5ErrorEvent;
import com.ixnodor.agent.app.mobile.events.MH5ResourceTimingEvent;
import com.ixnodor.agent.app.mobile.events.MRequest;
import com.ixnodor.agent.app.mobile.events.MUserEvent;
import com.ixnodor.agent.app.mobile.events.MWebViewAjaxEvent;
import com.ixnodor.agent.app.mobile.events.MWebViewResourceEvent;
import com.ixnodor.agent.app.mobile.events.MobileDispatcher;
import com.ixnodor.agent.app.mobile.g2.HttpInjector;
import com.ixnodor.agent.app.util.IxnodorTimer;
import com.ixnodor.agent.app.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/******************************************************************************
 * javaScript 回调接口：通过js注入方式收集webview中的数据，将数据传到java，
 * 在java方法中得到数据，再进行处理存储发送。 方法由JS按名调用，该类不能被混淆
 **************************************************************************/
public class CalledByWebview {

    /**
     * 类名 动态获取，由构造函数输入,初始化置空
     */
    public String className = "";
    /**
     * Set by handleResource whenever a non-empty navigationTiming object is parsed, and read when
     * that method builds its record; nothing in this class resets it, so a later call that has
     * only resource timing reuses the id from the last page-timing call on the same instance.
     */
    public String requestid = null;

    /** *************************************************************************
     * @Title: CalledByWebview
     * @Description: 构造函数
     * @param s 类名
     **************************************************************************/
    public CalledByWebview(String s) {
        // Whatever is passed, null included, becomes the target_name or sender_name of every
        // record built by this instance.
        className = s;
    }

    /**
     * Leaves className at its initial empty string.
     */
    public CalledByWebview() {
        super();
    }

    /** *****************************************************
     * 收集Webview点击数据
     * ***************************************************
     * <p>
     * 解析Webview的json串，获取url，
     * ******************************************************
     *
     * @param s Webview回调数据
     *******************************************************/
    public void send(final String s) {

        // A missing server config counts as switched off, so nothing is logged or parsed until a
        // config with isOpenWebview set exists; the flag is read on every callback, so changing it
        // takes effect on the next call.
        if (MobileDispatcher.mServerConfig == null || !MobileDispatcher.mServerConfig.isOpenWebview) {
            return;
        }
        CLog.i("[IXNODOR]", "WebView onClick --------- JS Callback Data:" + s);
        handleonClick(s);
    }

    /** *****************************************************
     * 收集Webview Ajax数据
     * ***************************************************
     * <p>
     * 解析Webview的json串，获取url，
     * ******************************************************
     *
     * @param sb Webview回调数据
     *******************************************************/
    public void ajaxsend(final String sb) {

        if (MobileDispatcher.mServerConfig == null || !MobileDispatcher.mServerConfig.isOpenWebview) {
            return;
        }
        CLog.i("[IXNODOR]", "WebView Ajax ---------- JS Callback Data:" + sb);
        handleAjax(sb);
    }

    /** *****************************************************
     * 收集Webview收集js，css数据
     * ***************************************************
     * <p>
     * 解析Webview的json串，获取url，
     * ******************************************************
     *
     * @param s Webview回调数据
     *******************************************************/
    public void ressend(final String s) {

        if (MobileDispatcher.mServerConfig == null || !MobileDispatcher.mServerConfig.isOpenWebview) {
            return;
        }
        CLog.i("[IXNODOR]", "WebView Resource -------- JS Callback Data : " + s);
        handleResource(s);
    }

    /** *****************************************************
     * 收集Webview收集错误，异常数据
     * ***************************************************
     * <p>
     * 解析Webview的json串，获取url，
     * ******************************************************
     *
     * @param s Webview回调数据
     *******************************************************/
    public void errsend(final String s) {

        if (MobileDispatcher.mServerConfig == null || !MobileDispatcher.mServerConfig.isOpenWebview) {
            return;
        }
        CLog.i("[IXNODOR]", "WebView Error ----------- JS Callback Data : " + s);
        handleError(s);
    }

    /*************************************************************
     * 处理webview点击事件,组装MUserEvent
     *
     * @param s 点击回调Json
     *************************************************************/
    public void handleonClick(String s) {
        try {
            // A null payload becomes the empty string, which does not parse as an object and ends
            // in the outer catch.
            s = replaceData(s);

            JSONTokener jsonParser = new JSONTokener(s);
            // If the top-level JSON value is not an object, this cast throws ClassCastException,
            // which the outer catch also handles.
            JSONObject person = (JSONObject) jsonParser.nextValue();
            JSONObject payload = person.getJSONObject("payload");

            String linkText = null, linkUrl = null;
            // Both reads share one try, so a missing linkText throws before linkUrl is read and
            // leaves both null even when linkUrl is present; a missing linkUrl alone keeps the
            // linkText already read.
            try {
                linkText = payload.getString("linkText");
                linkUrl = payload.getString("linkUrl");
            } catch (Exception e) {
                CLog.e("[IXNODOR]", e.getMessage());
            }

            if (linkText != null) {
                // Real newline characters become spaces here; the escaped two-character form was
                // already turned into <br> by replaceData.
                linkText = linkText.replace('\n', ' ');
            }
            if (linkUrl != null) {
                linkUrl = linkUrl.replace('\n', ' ');
            }

            MUserEvent me = new MUserEvent();

            me.event_type = "web_click";
            me.timestamp = IxnodorTimer.getIxnodorTimeMilli();
            me.action_name = "web_click";
            // Without link text both fields fall back to the fixed label; with linkText "Buy",
            // action_tile is "Buy" and event_tag is "web_Buy".
            me.action_tile = (linkText == null ? "web_click" : linkText);
            me.event_tag = (linkText == null ? "web_click" : ("web_" + linkText));
            me.sender_name = className;
            me.superview_name = "";
            // The target is the view class the dispatcher currently holds, while this bridge's own
            // className goes into sender_name.
            me.target_name = MobileDispatcher.currViewClassName;
            // "N" marks a click that carried no URL.
            me.link_url = (linkUrl == null ? "N" : linkUrl);

            MobileDispatcher.dbinsert(me.toString(), "nest_event_tracking", me, 0);
            // Kept in a static field after the insert so the latest WebView click can be read
            // elsewhere; each new click replaces it.
            MUserEvent.globalUserEvent = me;
        } catch (Exception e) {
            e.printStackTrace();
            CLog.e("[IXNODOR]", "WebView onClick Error : " + e.getMessage());
        }
    }

    /*********************************************************
     * 解析WebView Ajax的数据
     *
     * @param sb Ajax Json
     *********************************************************/
    public void handleAjax(String sb) {
        try {
            String s = replaceData(sb);

            // Unlike handleonClick, a top-level value that is not an object makes this constructor
            // throw, caught by the outer handler.
            JSONObject ajaxjson = new JSONObject(s);
            String type = null;
            // isNull is true for both an absent key and a JSON null, and either case leaves type
            // null so the payload is dropped.
            if (!ajaxjson.isNull("type")) {
                type = ajaxjson.optString("type", null);
            }
            if (type == null || !type.equals("ixnodor_monitor_ajax")) {
                return;
            }

            JSONObject payload = ajaxjson.getJSONObject("payload");

            String url = payload.optString("url", "");
            String domain = payload.optString("domain", "");
            String uri = payload.optString("uri", "");
            if (domain.equals("") && !url.equals("")) {
                domain = url;
            }

            if (!payload.isNull("events")) {
                JSONArray eventsArr = payload.getJSONArray("events");
                if (eventsArr.length() > 0) {
                    // Each event is parsed inside its own try, so one bad entry is logged and
                    // skipped while the rest are still stored, each as a separate row with its own
                    // fresh request_id.
                    for (int i = 0; i < eventsArr.length(); i++) {
                        try {
                            JSONObject event = eventsArr.getJSONObject(i);
                            MWebViewAjaxEvent wae = new MWebViewAjaxEvent();

                            wae.trace_id = event.optString("trace_id", "");
                            wae.request_id = StringUtil.getUniqueID();
                            wae.target_name = className;
                            wae.link_url = url;
                            wae.domain = domain;
                            wae.uri = uri;
                            // This timestamp is the collection time on the Java side; the
                            // page-supplied times below are converted one by one.
                            wae.timestamp = IxnodorTimer.getIxnodorTimeMilli();

                            wae.eve_type = event.optString("eve_type", "");
                            wae.req_url = event.optString("req_url", "");
                            wae.req_method = event.optString("req_method", "");
                            wae.is_asyn = event.optBoolean("is_asyn", false);
                            // Any missing time is passed to the converter as 0.
                            wae.req_time = IxnodorTimer.getIxnodorTimeMilli(event.optLong("req_time", 0l));
                            wae.req_size = event.optLong("req_size", 0l);
                            wae.firstbyte_time = IxnodorTimer.getIxnodorTimeMilli(event.optLong("firstbyte_time", 0l));
                            wae.lastbyte_time = IxnodorTimer.getIxnodorTimeMilli(event.optLong("lastbyte_time", 0l));
                            wae.cb_start_time = IxnodorTimer.getIxnodorTimeMilli(event.optLong("cb_start_time", 0l));
                            wae.cb_end_time = IxnodorTimer.getIxnodorTimeMilli(event.optLong("cb_end_time", 0l));
                            wae.res_time = IxnodorTimer.getIxnodorTimeMilli(event.optLong("res_time", 0l));
                            wae.rep_code = event.optInt("rep_code", 0);
                            wae.code_text = event.optString("code_text", "");
                            wae.rep_size = event.optLong("rep_size", 0l);
                            wae.timeout = event.optLong("timeout", 0l);
                            wae.is_err = event.optInt("is_err", 0);

                            CLog.i("[IXNODOR]", "H5 Ajax Data : " + wae.toString());
                            MobileDispatcher.dbinsert(wae.toString(), "nest_ajax_tracking", wae, 0);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            CLog.e("[IXNODOR]", "WebView Ajax Parse Events Error : " + ex.getMessage());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CLog.e("[IXNODOR]", "WebView Ajax Parse Error : " + e.getMessage());
        }
    }

    /**
     * 处理webview异常
     *
     * @param sb 异常Json
     */
    public void handleError(String sb) {
        try {
            String s = replaceData(sb);

            JSONObject errjson = new JSONObject(s);
            String type = null;
            if (!errjson.isNull("type")) {
                type = errjson.optString("type", null);
            }
            // Error and resource payloads carry the same type value; they are told apart only by
            // which entry point received them.
            if (type == null || !type.equals("ixnodor_monitor")) {
                return;
            }

            // getJSONObject throws when payload is absent, which ends in the outer catch without
            // storing anything.
            JSONObject payload = errjson.getJSONObject("payload");
            String trace_id = payload.optString("trace_id", "");
            String url = payload.optString("url", "");
            String domain = payload.optString("domain", "");
            String uri = payload.optString("uri", "");
            // Same fallback as the Ajax handler: the full url stands in for a missing domain.
            if (domain.equals("") && !url.equals("")) {
                domain = url;
            }

            if (!payload.isNull("error_list")) {
                JSONArray errorlist = payload.getJSONArray("error_list");
                if (errorlist.length() > 0) {
                    // All errors in one list go into a single resource event rather than one row
                    // each; the fields they share are filled once before the loop.
                    MWebViewResourceEvent mre = new MWebViewResourceEvent();
                    mre.request_id = StringUtil.getUniqueID();
                    mre.target_name = className;
                    mre.timestamp = IxnodorTimer.getIxnodorTimeMilli();
                    mre.trace_id = trace_id;
                    mre.link_url = url;
                    mre.domain = domain;
                    mre.uri = uri;
                    int index = 0;
                    for (int i = 0; i < errorlist.length(); i++) {
                        try {
                            JSONObject err = errorlist.getJSONObject(i);
                            MH5ErrorEvent mee = new MH5ErrorEvent();
                            mee.request_id = StringUtil.getUniqueID();
                            // The page time is converted first; if StringUtil.isTimestamp rejects
                            // the result, for instance for an entry whose time was missing and
                            // read as 0, the current time is used instead.
                            long ltime = IxnodorTimer.getIxnodorTimeMilli(err.optLong("time", 0l));
                            if (!StringUtil.isTimestamp(ltime)) {
                                ltime = IxnodorTimer.getIxnodorTimeMilli();
                            }
                            mee.time = ltime;
                            mee.url = err.optString("url", "");
                            mee.msg = err.optString("msg", "");
                            mee.line = err.optLong("line", 0l);
                            mee.column = err.optLong("column", 0l);
                            mee.type = err.optString("type", "");
                            mee.stack = err.optString("stack", "");
                            // Each error is kept as its toString text inside the shared event's
                            // list.
                            mre.error_list.add(mee.toString());
                            // Only entries that parsed are counted, so if every entry throws,
                            // nothing is inserted.
                            index++;
                        } catch (Exception e) {
                            e.printStackTrace();
                            CLog.e("[IXNODOR]", "WebView Parse Error info : " + e.getMessage());
                        }
                    }
                    // The grouped errors are serialized with toErrorString and written to the same
                    // nest_resource_tracking table that handleResource uses.
                    if (index > 0) {
                        CLog.i("[IXNODOR]", "H5 Error Data : " + mre.toErrorString());
                        MobileDispatcher.dbinsert(mre.toErrorString(), "nest_resource_tracking", mre, 0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CLog.e("[IXNODOR]", "WebView Error info : " + e.getMessage());
        }
    }

    /*********************************************************
     * 处理webview回调，组装数据
     *
     * @param sb Webview返回Json数据
     *********************************************************/
    public void handleResource(String sb) {
        try {
            String s = replaceData(sb);

            JSONObject resjson = new JSONObject(s);
            String type = null;
            if (!resjson.isNull("type")) {
                type = resjson.optString("type", null);
            }
            if (type == null || !type.equals("ixnodor_monitor")) {
                return;
            }

            JSONObject payload = resjson.getJSONObject("payload");
            String url = payload.optString("url", "");
            String domain = payload.optString("domain", "");
            String uri = payload.optString("uri", "");
            String trace_id = payload.optString("trace_id", "");

            // Blank pages and payloads without a url are dropped before any timing is read.
            if (url.equals("about:blank") || url.equals("")) {
                return;
            }

            // Unlike the Ajax and error handlers, a missing domain is parsed out of the url; if
            // parsing yields an empty string the payload is dropped below.
            if (domain.equals("")) {
                if (url.equals("")) {
                    return;
                }
                domain = StringUtil.parseUrlDomain(url);
            }
            if (domain.equals("")) {
                return;
            }

            MWebViewResourceEvent mre = new MWebViewResourceEvent();
            // These counters record which sections parsed, and they decide at the end whether and
            // how the record is serialized.
            int nav_index = 0;
            int res_index = 0;
            if (!payload.isNull("navigationTiming")) {
                try {
                    JSONObject nav = payload.getJSONObject("navigationTiming");
                    // An empty navigationTiming object is treated as if it were absent and leaves
                    // nav_index at 0.
                    if (nav.length() > 0) {
                        mre.pageTime = IxnodorTimer.getIxnodorTimeMilli(nav.optLong("pageTime", 0l));
                        mre.navigationStart = IxnodorTimer.getIxnodorTimeMilli(nav.optLong("navigationStart", 0l));
                        mre.redirectStart = IxnodorTimer.getIxnodorTimeMilli(nav.optLong("redirectStart", 0l));
                        mre.redirectEnd = IxnodorTimer.getIxnodorTimeMilli(nav.optLong("redirectEnd", 0l));
                        mre.fetchStart = IxnodorTimer.getIxnodorTimeMilli(nav.optLong("fetchStart", 0l));
                        mre.domainLookupStart = IxnodorTimer.getIxnodorTimeMilli(nav.optLong("domainLookupStart", 0l));
                        mre.domainLookupEnd = IxnodorTimer.getIxnodorTimeMilli(nav.optLong("domainLookupEnd", 0l));
                        mre.connectStart = IxnodorTimer.getIxnodorTimeMilli(nav.optLong("connectStart", 0l));
                        mre.connectEnd = IxnodorTimer.getIxnodorTimeMilli(nav.optLong("connectEnd", 0l));
                        mre.secureConnectionStart = IxnodorTimer.getIxnodorTimeMilli(nav.optLong("secureConnectionStart", 0l));
                        mre.requestStart = IxnodorTimer.getIxnodorTimeMilli(nav.optLong("requestStart", 0l));
                        mre.responseStart = IxnodorTimer.getIxnodorTimeMilli(nav.optLong("responseStart", 0l));
                        mre.responseEnd = IxnodorTimer.getIxnodorTimeMilli(nav.optLong("responseEnd", 0l));
                        mre.unloadEventStart = IxnodorTimer.getIxnodorTimeMilli(nav.optLong("unloadEventStart", 0l));
                        mre.unloadEventEnd = IxnodorTimer.getIxnodorTimeMilli(nav.optLong("unloadEventEnd", 0l));
                        mre.domLoading = IxnodorTimer.getIxnodorTimeMilli(nav.optLong("domLoading", 0l));
                        mre.domInteractive = IxnodorTimer.getIxnodorTimeMilli(nav.optLong("domInteractive", 0l));
                        mre.domContentLoadedEventStart = IxnodorTimer.getIxnodorTimeMilli(nav.optLong("domContentLoadedEventStart", 0l));
                        mre.domContentLoadedEventEnd = IxnodorTimer.getIxnodorTimeMilli(nav.optLong("domContentLoadedEventEnd", 0l));
                        mre.domComplete = IxnodorTimer.getIxnodorTimeMilli(nav.optLong("domComplete", 0l));
                        mre.loadEventStart = IxnodorTimer.getIxnodorTimeMilli(nav.optLong("loadEventStart", 0l));
                        mre.loadEventEnd = IxnodorTimer.getIxnodorTimeMilli(nav.optLong("loadEventEnd", 0l));

                        // When the page gave a response start but no end, the first later DOM
                        // milestone is used; for example responseStart 1000, responseEnd 0,
                        // domLoading 0 and domInteractive 1200 give responseEnd 1200. If no
                        // milestone is later, responseEnd stays 0. The comparisons use the
                        // converted values.
                        if (mre.responseEnd == 0l && mre.responseStart != 0) {
                            if (mre.domLoading > mre.responseStart) {
                                mre.responseEnd = mre.domLoading;
                            } else if (mre.domInteractive > mre.responseStart) {
                                mre.responseEnd = mre.domInteractive;
                            } else if (mre.domContentLoadedEventStart > mre.responseStart) {
                                mre.responseEnd = mre.domContentLoadedEventStart;
                            } else if (mre.domContentLoadedEventEnd > mre.responseStart) {
                                mre.responseEnd = mre.domContentLoadedEventEnd;
                            } else if (mre.domComplete > mre.responseStart) {
                                mre.responseEnd = mre.domComplete;
                            }
                        }
                        // A missing DOMContentLoaded end is replaced by domComplete, which may
                        // itself be 0.
                        if (mre.domContentLoadedEventEnd == 0l) {
                            mre.domContentLoadedEventEnd = mre.domComplete;
                        }

                        // sc_time is read from the payload's top level, not from navigationTiming,
                        // and stored as an offset from navigationStart; a converted value of 5300
                        // with navigationStart 5000 gives 300, and anything earlier than
                        // navigationStart is clamped to 0.
                        long sc_t = IxnodorTimer.getIxnodorTimeMilli(payload.optLong("sc_time", 0l));
                        mre.sc_time = sc_t - mre.navigationStart;
                        if (mre.sc_time < 0) {
                            mre.sc_time = 0l;
                        }
                        mre.sc_width = payload.optLong("sc_width", 0);
                        mre.sc_height = payload.optLong("sc_height", 0);

                        // A new id for each parsed page timing, kept in the field so the record
                        // built below uses the same id.
                        requestid = StringUtil.getUniqueID();
                        nav_index++;

                        // Also writes one HTTP request row for the page itself, running from
                        // navigationStart to pageTime.
                        httpData(url, mre.navigationStart, mre.pageTime);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CLog.e("[IXNODOR]", "WebView Resource Parse NavigationTiming Error : " + e.getMessage());
                }
            }

            if (!payload.isNull("resourceTiming")) {
                try {
                    // Resource entries keep the raw numbers from the page; unlike the navigation
                    // fields, they are not passed through IxnodorTimer.
                    JSONArray resarr = payload.getJSONArray("resourceTiming");
                    if (resarr.length() > 0) {
                        for (int i = 0; i < resarr.length(); i++) {
                            try {
                                JSONObject res = resarr.getJSONObject(i);
                                MH5ResourceTimingEvent me = new MH5ResourceTimingEvent();
                                me.connectStart = res.optLong("connectStart", 0l);
                                me.connectEnd = res.optLong("connectEnd", 0l);
                                me.domainLookupStart = res.optLong("domainLookupStart", 0l);
                                me.domainLookupEnd = res.optLong("domainLookupEnd", 0l);
                                me.duration = res.optLong("duration", 0l);
                                // Entries with a negative duration are skipped and not counted.
                                if (me.duration < 0) {
                                    continue;
                                }
                                me.entryType = res.optString("entryType", "");
                                me.fetchStart = res.optLong("fetchStart", 0l);
                                // Missing lookup times fall back step by step: with fetchStart 12
                                // and both lookup fields 0, domainLookupStart becomes 12 and
                                // domainLookupEnd then becomes 12.
                                if (me.domainLookupStart == 0L) {
                                    me.domainLookupStart = me.fetchStart;
                                }
                                if (me.domainLookupEnd == 0L) {
                                    me.domainLookupEnd = me.domainLookupStart;
                                }
                                me.initiatorType = res.optString("initiatorType", "");
                                me.name = res.optString("name", "");
                                // Entries with an empty name, or whose name ends with the bridge's
                                // own script name, are left out.
                                if (checkName(me.name)) {
                                    continue;
                                }
                                me.redirectStart = res.optLong("redirectStart", 0l);
                                me.redirectEnd = res.optLong("redirectEnd", 0l);
                                me.requestStart = res.optLong("requestStart", 0l);
                                me.responseStart = res.optLong("responseStart", 0l);
                                me.responseEnd = res.optLong("responseEnd", 0l);
                                me.secureConnectionStart = res.optLong("secureConnectionStart", 0l);
                                me.startTime = res.optLong("startTime", 0l);
                                // A chain of fallbacks fills gaps in order: requestStart from
                                // startTime, responseStart from requestStart, responseEnd from
                                // responseStart; startTime 40 with the other three 0 gives 40 for
                                // all of them.
                                if (me.requestStart == 0L) {
                                    me.requestStart = me.startTime;
                                }
                                if (me.responseStart == 0L) {
                                    me.responseStart = me.requestStart;
                                }
                                if (me.responseEnd == 0L) {
                                    me.responseEnd = me.responseStart;
                                }
                                mre.resource_time.add(me.toString());
                                res_index++;
                            } catch (Exception e) {
                                e.printStackTrace();
                                CLog.e("[IXNODOR]", "WebView Resource Parse ResourceTiming Error : " + e.getMessage());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Page timing takes precedence: if it was parsed, the record is serialized with
            // toString; a payload with only resource entries uses toResourceTimingString; if
            // neither parsed, nothing is stored.
            if (nav_index > 0) {
                // In this branch requestid was just set above; in the resource-only branch below
                // it may still hold an id from an earlier call, and a fresh id is made only when
                // it was never set.
                mre.request_id = requestid == null ? StringUtil.getUniqueID() : requestid;
                mre.timestamp = IxnodorTimer.getIxnodorTimeMilli();
                mre.target_name = className;
                mre.link_url = url;
                mre.domain = domain;
                mre.uri = uri;
                mre.trace_id = trace_id;
                CLog.i("[IXNODOR]", "H5 Resource Data : " + mre.toString());
                MobileDispatcher.dbinsert(mre.toString(), "nest_resource_tracking", mre, 0);
            } else if (res_index > 0) {
                mre.request_id = requestid == null ? StringUtil.getUniqueID() : requestid;
                mre.timestamp = IxnodorTimer.getIxnodorTimeMilli();
                mre.target_name = className;
                mre.link_url = url;
                mre.domain = domain;
                mre.uri = uri;
                mre.trace_id = trace_id;
                CLog.i("[IXNODOR]", "H5 ResourceTiming Data : " + mre.toResourceTimingString());
                MobileDispatcher.dbinsert(mre.toResourceTimingString(), "nest_resource_tracking", mre, 0);
            }

        } catch (Exception e) {
            e.printStackTrace();
            CLog.e("[IXNODOR]", "WebView Resource Parse Error : " + e.getMessage());
        }
    }

    /**
     * H5发送HTTP数据
     */
    private void httpData(String url, long started, long end) {

        // Every exception here is swallowed without logging, so a failure building the HTTP row
        // does not stop the resource record that handleResource writes afterwards.
        try {
            MRequest req = new MRequest();

            req.url = url;
            // The request id comes from HttpInjector, while session_id is a fresh unique id on
            // every call.
            req.request_id = HttpInjector.getRequestID();
            req.domain = StringUtil.parseUrlDomain(url);
            req.session_id = StringUtil.getUniqueID();
            req.httpMethod = "";
            req.execute_time = started;
            // Duration is pageTime minus navigationStart, both already converted, cast to int;
            // started 1000 and end 1850 give 850.
            req.response_time = (int) (end - started);
            // The row is always marked as a success with zero codes, and no HTTP method is known
            // from the page, so it stays empty.
            req.error_code = "0";
            req.error_type = "0";
            req.is_error = 0;

            req.done = true;

            CLog.i("[IXNODOR]", "HTTP H5 Data : " + req.toString());
            MobileDispatcher.dbinsert(req.toString(), "requests", req, 0);

        } catch (Exception e) {
        }
    }

    /**
     * Only the escaped two-character sequence backslash-n becomes <br>; real newline characters
     * are left as they are, and null turns into the empty string.
     */
    private String replaceData(String str) {
        return str != null ? str.replace("\\n", "<br>") : "";
    }

    /**
     * 过滤不需要的数据
     *
     * @param name 资源名
     * @return 需要过滤时返回true
     */
    private boolean checkName(String name) {
        boolean flag = false;

        // Entries without a name are always filtered, so a nameless resource is never stored.
        if (name == null || name.equals("")) {
            return true;
        }

        // 过滤不需要的数据
        if (name.endsWith("Event4Android.js")) {
            // A suffix match that is case-sensitive, so the name must end exactly with this script
            // file name to be filtered.
            flag = true;
        }
        return flag;
    }

}
