/*
 * A bean for one HTTP request; toString writes its fields as a JSON row.
 */
package com.ixnodor.agent.app.mobile.events;

/**
 * One HTTP request ("requests" row). Times are milliseconds on the Ixnodor clock.
 */
public class MRequest extends EventBase {
    public String url;
    public String domain;
    public String httpMethod;
    public long execute_time;
    public String session_id;
    public int response_time;
    public String ixnodor_request_info;
    public String request_trace;
    public String request_id;
    public String http_body;
    public String error_code;
    /** "http", "network", "nonet" or "0". */
    public String error_type;
    public int is_error;
    public String responseHeaders;
    public String exceptionStack;
    public String responseBody;
    public long mem_free;
    public long mem_used;
    public int receive;
    public int send;
    public long first_packet_time = 0;
    public long dnsDuration;
    public long tcpDuration;
    public long sslDuration;
    /**
     * done is not part of toString, so it never reaches the stored row.
     */
    public boolean done;

    @Override
    public String toString() {
        // String fields are omitted while null, and numbers are always written. A 0 in
        // dnsDuration, tcpDuration, sslDuration or first_packet_time is therefore
        // indistinguishable from an unset value.
        return json("url", url, "domain", domain, "httpMethod", httpMethod,
                "execute_time", execute_time, "session_id", session_id, "response_time", response_time,
                "ixnodor_request_info", ixnodor_request_info, "request_trace", request_trace,
                "request_id", request_id, "http_body", http_body, "error_code", error_code,
                "error_type", error_type, "is_error", is_error, "responseHeaders", responseHeaders,
                "exceptionStack", exceptionStack, "responseBody", responseBody,
                "mem_free", mem_free, "mem_used", mem_used, "receive", receive, "send", send,
                "first_packet_time", first_packet_time, "dnsDuration", dnsDuration,
                "tcpDuration", tcpDuration, "sslDuration", sslDuration);
    }
}
