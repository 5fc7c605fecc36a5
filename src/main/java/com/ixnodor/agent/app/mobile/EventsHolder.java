/*
 * Static helpers read storage, memory, network and version facts through the context held in act,
 * and collectInfo builds the upload envelope from ConfManager and MobileDispatcher state. Helpers
 * that use act must run after init sets it and before destory nulls it.
 */
package com.ixnodor.agent.app.mobile;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixnodor.agent.app.conf.ConfManager;
import com.ixnodor.agent.app.mobile.events.MBasic;
import com.ixnodor.agent.app.mobile.events.MobileDispatcher;

/**
 * Device and app facts for the agent: storage, memory, network, version, and the upload envelope.
 * act is the application context, set by init.
 */
public class EventsHolder {
    public static Context act;

    /**
     * Free bytes on the data partition, where the app's files live (File.getUsableSpace reads the
     * same statvfs figure as StatFs.getAvailableBytes).
     */
    public static long getAvailableInternalMemorySize() {
        return act.getFilesDir().getUsableSpace();
    }

    /**
     * Bytes the app's heap can still grow by.
     */
    public static long getAvailableMemSize() {
        Runtime rt = Runtime.getRuntime();
        // Used heap is total minus free, and the result is the ceiling minus that. For example,
        // max 256 MB, total 64 MB and free 16 MB give 48 MB used and 208 MB available.
        return rt.maxMemory() - (rt.totalMemory() - rt.freeMemory());
    }

    /**
     * The device's free memory, in bytes.
     */
    public static long freeMem() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ((ActivityManager) act.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(mi);
        // getMemoryInfo fills the passed MemoryInfo, and availMem is read from it.
        return mi.availMem;
    }

    /**
     * Returns the same heap headroom as getAvailableMemSize.
     */
    public static long getCurrAppMemAvail() {
        return getAvailableMemSize();
    }

    /**
     * Bytes of the app's resident memory, as AndroidCpuMemMonitor last sampled it.
     */
    public static long getCurrAppMemUsed() {
        return AndroidCpuMemMonitor.memUsed.get();
    }

    public static boolean isNetworkConnected() {
        NetworkInfo info = ((ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which counts as not
        // connected.
        return info != null && info.isConnected();
    }

    /**
     * The app's versionName, or null when it has none.
     */
    public static String versionName() {
        try {
            // Any exception, including a lookup with act already null, ends in null.
            return act.getPackageManager().getPackageInfo(act.getPackageName(), 0).versionName;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * A new upload envelope for each call; the caller adds the events and the send flags.
     */
    public static MBasic collectInfo() {
        MBasic b = new MBasic();
        // is_new, is_tracking and current_time stay at their zero defaults here.
        b.app_key = ConfManager.mappInfo.getAppKey();
        b.uid = MobileDispatcher.uid;
        b.app_version = versionName();
        b.channel = MobileDispatcher.getChannel();
        b.session_id = MobileDispatcher.getSessionId();
        return b;
    }

    public static void dropData() {
        // Nothing to drop here: stored rows are pruned by time and id in MobileDispatcher.
    }

    public static void destory() {
        act = null;
    }
}
