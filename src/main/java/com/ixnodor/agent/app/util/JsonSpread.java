/*
 * Turns a header map of names to value lists into a JSON string, with one array of values per
 * header name.
 */
package com.ixnodor.agent.app.util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

public class JsonSpread {
    /**
     * Response headers as a JSON object of name to value array, or null for no map. The null key
     * of HttpURLConnection's map holds the status line, not a header, and is left out.
     */
    public static String map2Json(Map<String, List<String>> headers) {
        if (headers == null) {
            return null;
        }
        JSONObject o = new JSONObject();
        // Any exception ends the loop early, and the headers put so far are still returned, so the
        // result can be partial rather than null.
        try {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null) {
                    o.put(e.getKey(), new JSONArray(e.getValue()));
                }
            }
        } catch (Exception ex) {
        }
        // An empty map, or one holding only the null key, gives "{}".
        return o.toString();
    }
}
