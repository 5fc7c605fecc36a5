/*
 * Gives the event beans two serialisation helpers: json pairs names with values into one object
 * string, and array gathers JSON object strings into a JSONArray.
 */
package com.ixnodor.agent.app.mobile.events;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Supertype of the event beans. Each bean's toString is the JSON row it is stored as.
 */
public class EventBase {
    /** The double quote that hand-built JSON strings use. */
    protected static final String q = "\"";

    /**
     * Builds a JSON object from name/value pairs. A null value leaves its name out; strings are
     * escaped by org.json.
     */
    protected static String json(Object... pairs) {
        JSONObject o = new JSONObject();
        // Steps two at a time while a value exists, so an odd trailing name is dropped; for
        // example, ("a", 1, "b") gives {"a":1}.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            try {
                // A JSONException, for example from a non-finite double, skips only that pair.
                o.put((String) pairs[i], pairs[i + 1]);
            } catch (JSONException e) {
            }
        }
        return o.toString();
    }

    /** An array of items that are already JSON objects; an item that does not parse is skipped. */
    protected static JSONArray array(List<String> items) {
        // For example, ["{\"a\":1}", "oops"] gives an array holding just {"a":1}.
        JSONArray a = new JSONArray();
        for (String s : items) {
            try {
                a.put(new JSONObject(s));
            } catch (JSONException e) {
            }
        }
        return a;
    }
}
