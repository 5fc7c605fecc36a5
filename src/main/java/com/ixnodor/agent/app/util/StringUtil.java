/*
 * Small string helpers: they extract and compare URL hosts, make random ids and range-test
 * millisecond timestamps.
 */
package com.ixnodor.agent.app.util;

import android.net.Uri;

import java.util.UUID;

public class StringUtil {
    /**
     * The host of a URL, or "" when it has none.
     */
    public static String getDomain(String url) {
        // Uri.parse keeps only the host, so a URL with a port and a path gives just the host name;
        // a null URL skips parsing.
        String host = url == null ? null : Uri.parse(url).getHost();
        return host == null ? "" : host;
    }

    public static String parseUrlDomain(String url) {
        return getDomain(url);
    }

    /**
     * Whether both URLs have the same, non-empty host.
     */
    public static boolean hasDomain(String url, String otherUrl) {
        String domain = getDomain(url);
        // The emptiness check stops two URLs that have no host from matching each other.
        return !domain.isEmpty() && domain.equals(getDomain(otherUrl));
    }

    public static String getUniqueID() {
        // A random type-4 UUID in its 36-character hyphenated form.
        return UUID.randomUUID().toString();
    }

    /**
     * Whether t reads as a millisecond time: 13 digits, years 2001 to 2286.
     */
    public static boolean isTimestamp(long t) {
        // Example: 1700000000000 passes, while a seconds value such as 1700000000 fails the lower
        // bound.
        return t >= 1000000000000L && t < 10000000000000L;
    }
}
