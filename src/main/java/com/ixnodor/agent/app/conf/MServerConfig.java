/*
 * getSharedPreference restores the last saved answer at start-up, and parse applies a fresh answer
 * and saves it only after it was read without error. Both go through read, which matches JSON keys
 * to public fields by reflection.
 */
package com.ixnodor.agent.app.conf;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixnodor.agent.app.log.CLog;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The collector's answer to the config request: feature switches, upload timing and the licence
 * (isExpired). The answer is a JSON object whose keys are the public field names here; keys it
 * leaves out keep their current value. Only that answer, or the copy of it saved by parse, ever
 * changes a value. The fields are read from the agent's threads, hence volatile and atomic.
 */
public class MServerConfig {
    private static final String PREFS = "ixnodor_server_config";
    private static final String KEY = "config";

    public volatile boolean isOpenCrash = true;
    public volatile boolean isOpenAnr = true;
    public volatile boolean isOpenWebview = true;
    public volatile boolean isOpenSocket = false;
    public volatile boolean isOpenCurl = false;
    public volatile boolean isOpenPostParams = false;
    public volatile boolean isAddHttpHeader = false;
    public volatile boolean isFreeSend = false;
    public volatile boolean isWifiSend = false;
    public volatile boolean isOpenLive = false;
    public volatile boolean isOpenInteractive = false;
    /**
     * The licence: once true, nothing is stored or sent and stored rows are deleted.
     */
    public volatile boolean isExpired = false;
    /**
     * Seconds between upload rounds.
     */
    public final AtomicLong submitInterval = new AtomicLong(60);
    /**
     * Milliseconds a stored event stays worth sending.
     */
    public final AtomicLong dataPeriod = new AtomicLong(7 * 24 * 3600 * 1000L);

    private final SharedPreferences prefs;

    public MServerConfig(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Loads the last saved answer over the defaults; false when there is none.
     */
    public boolean getSharedPreference() {
        String saved = prefs.getString(KEY, null);
        // With nothing saved it returns false and leaves the defaults in place.
        return saved != null && read(saved);
    }

    /**
     * Reads the collector's answer and saves it for the next start; false when it is not a
     * config.
     */
    public boolean parse(String body) {
        if (!read(body)) {
            return false;
        }
        // commit writes synchronously. It can return false even though the values were already
        // applied by read.
        return prefs.edit().putString(KEY, body).commit();
    }

    private boolean read(String body) {
        try {
            JSONObject o = new JSONObject(body);
            // getFields yields only the public fields, booleans and final AtomicLongs. A boolean
            // is set directly; an AtomicLong keeps its reference and gets a new value.
            for (Field f : MServerConfig.class.getFields()) {
                if (!o.has(f.getName())) {
                    continue;
                }
                // A value of the wrong type, such as "isOpenCrash":"yes", throws JSONException and
                // read returns false. Fields handled before that key keep their new values.
                if (f.getType() == boolean.class) {
                    f.setBoolean(this, o.getBoolean(f.getName()));
                } else {
                    ((AtomicLong) f.get(this)).set(o.getLong(f.getName()));
                }
            }
            return true;
        } catch (Exception ex) {
            CLog.w("[IXNODOR]", "Config not read : " + ex);
            return false;
        }
    }
}
