/*
 * A bean for one recorded action; toString writes its four string fields as a JSON object and
 * leaves out any that is null.
 */
package com.ixnodor.agent.app.mobile.events;

/**
 * One user action with a screenshot of its view, streamed to SocketClient in record mode.
 */
public class MActionRecord extends EventBase {
    public String event_class;
    public String event_method;
    public String event_text;
    /** Base64 PNG of the view. */
    public String img_data;

    @Override
    public String toString() {
        return json("event_class", event_class, "event_method", event_method,
                "event_text", event_text, "img_data", img_data);
    }
}
