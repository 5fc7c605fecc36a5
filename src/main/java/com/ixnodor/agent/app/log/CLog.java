/*
 * Writes agent log lines through android.util.Log under the [IXNODOR] tag, dropping info and debug
 * lines unless the shared debug flag is set.
 */
package com.ixnodor.agent.app.log;

import android.util.Log;

/**
 * Agent logger over android.util.Log. i and d print only in debug mode (setIxnodorAppKey sets
 * it), w and e always. A null message is printed as "null", and no call ever throws, since these
 * run inside catch blocks and the crash handler.
 */
public class CLog {
    private static final String TAG = "[IXNODOR]";

    /**
     * Also handed to the native crash library as its debug switch.
     */
    public static volatile boolean debug = false;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (debug) {
            print(Log.INFO, tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (debug) {
            print(Log.DEBUG, tag, msg);
        }
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        print(Log.WARN, tag, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        print(Log.ERROR, tag, msg);
    }

    /**
     * A null tag falls back to TAG, String.valueOf turns a null message into "null", and the empty
     * catch keeps logging from ever throwing.
     */
    private static void print(int priority, String tag, String msg) {
        try {
            Log.println(priority, tag == null ? TAG : tag, String.valueOf(msg));
        } catch (Exception e) {
        }
    }
}
