/*
 * Carries custom user info as one JSON object, with the extra info nested under ext_user_info.
 */
package com.ixnodor.agent.app.mobile.events;

import org.json.JSONObject;

import java.util.Map;

/**
 * Custom user info, posted to the user-info URL after an upload until one post succeeds.
 */
public class MUserinfo extends EventBase {
    public String id;
    public Map<String, String> ext_user_info;
    public String app_key;
    public String uid;
    public boolean done = false;

    @Override
    public String toString() {
        // A null map becomes a null value rather than an empty object.
        return json("id", id, "app_key", app_key, "uid", uid,
                "ext_user_info", ext_user_info == null ? null : new JSONObject(ext_user_info));
    }
}
