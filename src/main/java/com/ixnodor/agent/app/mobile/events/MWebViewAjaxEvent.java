/*
 * Holds one Ajax call reported by an H5 page, with its request and response timings, sizes and
 * status, and renders every field as a single JSON row keyed by the field names.
 */
package com.ixnodor.agent.app.mobile.events;

/**
 * One Ajax call of an H5 page ("nest_ajax_tracking" row).
 */
public class MWebViewAjaxEvent extends EventBase {
    public String trace_id;
    public String request_id;
    public String target_name;
    public String link_url;
    public String domain;
    public String uri;
    public long timestamp;
    public String eve_type;
    public String req_url;
    public String req_method;
    public boolean is_asyn;
    public long req_time;
    public long req_size;
    public long firstbyte_time;
    public long lastbyte_time;
    public long cb_start_time;
    public long cb_end_time;
    public long res_time;
    public int rep_code;
    public String code_text;
    public long rep_size;
    public long timeout;
    public int is_err;

    @Override
    public String toString() {
        // Names and values alternate, so one missing name or value would shift every later key
        // onto the wrong value; a field added to the class must be listed here to reach the row.
        return json("trace_id", trace_id, "request_id", request_id, "target_name", target_name,
                "link_url", link_url, "domain", domain, "uri", uri, "timestamp", timestamp,
                "eve_type", eve_type, "req_url", req_url, "req_method", req_method, "is_asyn", is_asyn,
                "req_time", req_time, "req_size", req_size, "firstbyte_time", firstbyte_time,
                "lastbyte_time", lastbyte_time, "cb_start_time", cb_start_time,
                "cb_end_time", cb_end_time, "res_time", res_time, "rep_code", rep_code,
                "code_text", code_text, "rep_size", rep_size, "timeout", timeout, "is_err", is_err);
    }
}
