/*
 * Checks upload conditions: whether the current hour falls in the night window, and whether the
 * device is on Wi-Fi.
 */
package com.ixnodor.agent.app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Calendar;

public class UploadUtil {
    /**
     * The free window is the night, 00:00 to 06:00 local time (the config carries no window).
     */
    public static boolean isFreeTime() {
        Calendar c = Calendar.getInstance();
        // The hour comes from IxnodorTimer.getIxnodorTimeMilli(), read in the device's default
        // time zone; 05:59 counts as free and 06:00 does not.
        c.setTimeInMillis(IxnodorTimer.getIxnodorTimeMilli());
        return c.get(Calendar.HOUR_OF_DAY) < 6;
    }

    /**
     * Whether the active network is Wi-Fi.
     */
    public static boolean isWifiNet(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active network the info is null and the result is false; mobile and other
        // network types also give false.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
