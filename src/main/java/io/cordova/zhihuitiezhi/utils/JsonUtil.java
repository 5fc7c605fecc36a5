/*
 * Thin fastjson wrapper so callers share one parse entry point; malformed JSON makes fastjson
 * throw.
 */
package io.cordova.zhihuitiezhi.utils;

import com.alibaba.fastjson.JSON;

public class JsonUtil {
    /** Parses json into cls with fastjson; null json gives null. */
    public static <T> T parseJson(String json, Class<T> cls) {
        return JSON.parseObject(json, cls);
    }
}
