/*
 * A bean for one page script error; toString writes all eight fields as a JSON object, numbers
 * always and strings only when non-null.
 */
package com.ixnodor.agent.app.mobile.events;

/**
 * One script error of an H5 page, an item of MWebViewResourceEvent.error_list.
 */
public class MH5ErrorEvent extends EventBase {
    public String request_id;
    public long time;
    public String url;
    public String msg;
    public long line;
    public long column;
    public String type;
    public String stack;

    @Override
    public String toString() {
        return json("request_id", request_id, "time", time, "url", url, "msg", msg,
                "line", line, "column", column, "type", type, "stack", stack);
    }
}
