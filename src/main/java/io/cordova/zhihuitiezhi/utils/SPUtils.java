/*
 * Every value is stored through String.valueOf, so an Integer 5 comes back as "5" and null as
 * "null". get must receive a String or null default, or the cast fails.
 */
package io.cordova.zhihuitiezhi.utils;

import android.content.Context;

/**
 * Values kept as strings in the "config" SharedPreferences file.
 */
public class SPUtils {
    private static final String FILE_NAME = "config";

    public static void put(Context context, String key, Object value) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit()
                .putString(key, String.valueOf(value)).apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
                .getString(key, (String) defaultValue);
    }
}
