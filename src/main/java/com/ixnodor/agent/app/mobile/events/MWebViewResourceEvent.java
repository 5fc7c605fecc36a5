/*
 * Holds one H5 page report and renders it in three forms: the full row with navigation timing,
 * screen fields and resource entries; the resource entries alone; or the error batch alone. Every
 * form starts with the same page identity fields, so all rows of one page share request_id,
 * trace_id and the rest. The two lists hold entries that are already JSON strings, and they are
 * turned into JSON arrays only when rendered.
 */
package com.ixnodor.agent.app.mobile.events;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One H5 page report ("nest_resource_tracking" row): its navigation timing with the resource
 * entries, the resource entries alone, or a batch of script errors.
 */
public class MWebViewResourceEvent extends EventBase {
    public String request_id;
    public String target_name;
    public long timestamp;
    public String trace_id;
    public String link_url;
    public String domain;
    public String uri;

    /** Items are MH5ErrorEvent JSON. */
    public List<String> error_list = new ArrayList<String>();
    /** Items are MH5ResourceTimingEvent JSON. */
    public List<String> resource_time = new ArrayList<String>();

    public long pageTime;
    public long navigationStart;
    public long redirectStart;
    public long redirectEnd;
    public long fetchStart;
    public long domainLookupStart;
    public long domainLookupEnd;
    public long connectStart;
    public long connectEnd;
    public long secureConnectionStart;
    public long requestStart;
    public long responseStart;
    public long responseEnd;
    public long unloadEventStart;
    public long unloadEventEnd;
    public long domLoading;
    public long domInteractive;
    public long domContentLoadedEventStart;
    public long domContentLoadedEventEnd;
    public long domComplete;
    public long loadEventStart;
    public long loadEventEnd;
    public long sc_time;
    public long sc_width;
    public long sc_height;

    @Override
    public String toString() {
        // The full row leaves out error_list; errors go out only through toErrorString.
        return row("pageTime", pageTime, "navigationStart", navigationStart,
                "redirectStart", redirectStart, "redirectEnd", redirectEnd, "fetchStart", fetchStart,
                "domainLookupStart", domainLookupStart, "domainLookupEnd", domainLookupEnd,
                "connectStart", connectStart, "connectEnd", connectEnd,
                "secureConnectionStart", secureConnectionStart, "requestStart", requestStart,
                "responseStart", responseStart, "responseEnd", responseEnd,
                "unloadEventStart", unloadEventStart, "unloadEventEnd", unloadEventEnd,
                "domLoading", domLoading, "domInteractive", domInteractive,
                "domContentLoadedEventStart", domContentLoadedEventStart,
                "domContentLoadedEventEnd", domContentLoadedEventEnd, "domComplete", domComplete,
                "loadEventStart", loadEventStart, "loadEventEnd", loadEventEnd,
                "sc_time", sc_time, "sc_width", sc_width, "sc_height", sc_height,
                "resource_time", array(resource_time));
    }

    public String toResourceTimingString() {
        // Only the identity fields and the resource entries, with no timing values.
        return row("resource_time", array(resource_time));
    }

    public String toErrorString() {
        // Identity fields plus the error strings as one array, with no timing or resource entries.
        return row("error_list", array(error_list));
    }

    // The page's identity fields, then the given pairs.
    private String row(Object... pairs) {
        // Fourteen entries, seven names each followed by its value; they always come before the
        // caller's pairs.
        Object[] ids = {"request_id", request_id, "target_name", target_name, "timestamp", timestamp,
                "trace_id", trace_id, "link_url", link_url, "domain", domain, "uri", uri};
        // copyOf pads to the combined length with nulls, which arraycopy then overwrites; for
        // toErrorString the two extra entries give 16 in all, 14 for identity, then error_list and
        // its array.
        Object[] all = Arrays.copyOf(ids, ids.length + pairs.length);
        System.arraycopy(pairs, 0, all, ids.length, pairs.length);
        return json(all);
    }
}
