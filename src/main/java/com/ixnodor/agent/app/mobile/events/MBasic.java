/*
 * Groups stored events by type in insertion order and writes them after the scalar envelope fields
 * as one JSON object.
 */
package com.ixnodor.agent.app.mobile.events;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Envelope of one upload: device and app fields plus one array of events per event type.
 */
public class MBasic extends EventBase {
    public String app_key;
    public String uid;
    public String app_version;
    public String channel;
    public String session_id;
    public int is_new;
    public boolean is_tracking;
    public long current_time;

    private final Map<String, List<String>> lists = new LinkedHashMap<String, List<String>>();

    /**
     * Adds one stored event, already JSON, to b's array named after its type.
     */
    public void addList(MBasic b, String type, String eventJson) {
        // Writes into the lists of b, not of this instance.
        List<String> l = b.lists.get(type);
        if (l == null) {
            l = new ArrayList<String>();
            b.lists.put(type, l);
        }
        l.add(eventJson);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(json("app_key", app_key, "uid", uid,
                "app_version", app_version, "channel", channel, "session_id", session_id,
                "is_new", is_new, "is_tracking", is_tracking, "current_time", current_time));
        // The events go in verbatim after the envelope fields, one array per type.
        sb.setLength(sb.length() - 1);
        // json always returns a closed object with the numeric fields, so cutting its last "}" is
        // safe. For example, {...,"current_time":5} becomes
        // {...,"current_time":5,"crash":[{..},{..}]}. The events are appended unchecked, so the
        // result is valid JSON only if every added string is.
        for (Map.Entry<String, List<String>> e : lists.entrySet()) {
            sb.append(',').append(JSONObject.quote(e.getKey()))
                    .append(":[").append(TextUtils.join(",", e.getValue())).append(']');
        }
        return sb.append('}').toString();
    }
}
