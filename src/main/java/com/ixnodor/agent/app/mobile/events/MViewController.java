/*
 * Holds one activity lifecycle step, with its timing, method and the class shown before it, and
 * renders it as a JSON row for the view tracking table.
 */
package com.ixnodor.agent.app.mobile.events;

/**
 * One activity lifecycle step ("nest_view_tracking" row).
 */
public class MViewController extends EventBase {
    public String class_name;
    public long timestamp;
    public long duration;
    public String view_class;
    public String view_class_raw;
    public String view_event;
    public String view_event_raw;
    public String previous_class;
    public String method_name;
    public String page_name;

    @Override
    public String toString() {
        // Each field is passed as a name then its value; a field left out here is not stored.
        return json("class_name", class_name, "timestamp", timestamp, "duration", duration,
                "view_class", view_class, "view_class_raw", view_class_raw, "view_event", view_event,
                "view_event_raw", view_event_raw, "previous_class", previous_class,
                "method_name", method_name, "page_name", page_name);
    }
}
