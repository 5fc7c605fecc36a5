/*
 * toString and toResetString share toJson and differ only in whether the session timing keys are
 * written. The string fields start as "" so that json never drops them.
 */
package com.ixnodor.agent.app.mobile.events;

/**
 * A Java or native crash ("thread_breakdowns" row). Every key CWUtil reads back is always
 * written; the session fields go out as ses_id, s_set, s_st and s_et.
 */
public class MThreadBreakdown extends EventBase {
    public String session_id = "";
    public String class_name = "";
    public String method_name = "";
    public String lineNum = "";
    /** 2 for a native crash. */
    public int crash_type;
    public String cpu_arch = "";
    public long mem_free;
    public int cpu_used;
    public String native_track = "";
    public String track_details = "";
    // The last user action before the crash.
    public String target_name = MUserEvent.globalUserEvent == null ? "" : MUserEvent.globalUserEvent.target_name;
    public String event_tag = MUserEvent.globalEventTag == null ? "" : MUserEvent.globalEventTag;
    public String crash_name = "";
    public String screenshot = "";
    public int is_thread_break;
    public long timestamp;
    public long collect_time;
    public int session_setup;
    public long session_start;
    public long session_end;

    @Override
    public String toString() {
        return toJson(true);
    }

    /**
     * The crash without its session times, as rebuilt from a stored crash.
     */
    public String toResetString() {
        return toJson(false);
    }

    private String toJson(boolean withSession) {
        // MSession.SESSION_ID supplies the key for session_id. Passing null makes json omit a key,
        // so toResetString leaves s_set, s_st and s_et out entirely instead of writing zeros.
        return json(MSession.SESSION_ID, session_id, "class_name", class_name,
                "method_name", method_name, "lineNum", lineNum, "crash_type", crash_type,
                "cpu_arch", cpu_arch, "mem_free", mem_free, "cpu_used", cpu_used,
                "native_track", native_track, "track_details", track_details,
                "target_name", target_name, "event_tag", event_tag, "crash_name", crash_name,
                "screenshot", screenshot, "is_thread_break", is_thread_break,
                "timestamp", timestamp, "collect_time", collect_time,
                "s_set", withSession ? session_setup : null,
                "s_st", withSession ? session_start : null,
                "s_et", withSession ? session_end : null);
    }
}
