/*
 * Holds one user action as public fields and renders it as a JSON row; the two static volatile
 * fields are shared by every thread, so the latest action set on one thread is visible where a
 * crash record reads it.
 */
package com.ixnodor.agent.app.mobile.events;

/**
 * One user action ("nest_event_tracking" row).
 */
public class MUserEvent extends EventBase {
    /** The latest user action and its tag; a crash record names them. */
    public static volatile MUserEvent globalUserEvent;
    public static volatile String globalEventTag;

    public String event_type;
    public long timestamp;
    public String action_name;
    public String action_tile;
    public String event_tag;
    public String sender_name;
    public String superview_name;
    public String target_name;
    public String link_url;

    @Override
    public String toString() {
        // Keys repeat the field names in declaration order, each name followed by its value; a new
        // field reaches the row only if it is added here.
        return json("event_type", event_type, "timestamp", timestamp, "action_name", action_name,
                "action_tile", action_tile, "event_tag", event_tag, "sender_name", sender_name,
                "superview_name", superview_name, "target_name", target_name, "link_url", link_url);
    }
}
