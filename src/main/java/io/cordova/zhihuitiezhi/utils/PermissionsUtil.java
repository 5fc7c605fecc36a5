/*
 * Builder that checks each permission and asks the system for the whole set when any one is
 * missing. BaseFragment later hands the answer back to the fragment's callback. Each with() call
 * makes a fresh builder, so settings never carry over between requests. The fragment must be
 * attached, because request reads its context.
 */
package io.cordova.zhihuitiezhi.utils;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions on behalf of a fragment that implements IPermissionsCallback:
 * PermissionsUtil.with(fragment).requestCode(1).permissions(...).request(). When all are granted
 * already it calls back at once; otherwise the system asks the user and BaseFragment hands the
 * answer to onRequestPermissionsResult.
 */
public class PermissionsUtil {
    private static final String TAG = "PermissionsUtil";

    public interface IPermissionsCallback {
        void onPermissionsGranted(int requestCode, String... perms);

        void onPermissionsDenied(int requestCode, String... perms);
    }

    private final Fragment fragment;
    private int requestCode;
    private boolean debug;
    /**
     * Empty by default, so request() with no permissions set reports them as granted at once, with
     * an empty array.
     */
    private String[] permissions = new String[0];

    private PermissionsUtil(Fragment fragment) {
        this.fragment = fragment;
    }

    public static PermissionsUtil with(Fragment fragment) {
        return new PermissionsUtil(fragment);
    }

    public PermissionsUtil requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionsUtil isDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public PermissionsUtil permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionsUtil request() {
        for (String p : permissions) {
            // The first missing permission ends the scan, and the whole array is then requested,
            // including permissions already granted.
            if (fragment.getContext().checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                if (debug) {
                    Log.d(TAG, "requesting " + permissions.length + " permissions, code " + requestCode);
                }
                // The result comes later through onRequestPermissionsResult, not from this call.
                fragment.requestPermissions(permissions, requestCode);
                return this;
            }
        }
        ((IPermissionsCallback) fragment).onPermissionsGranted(requestCode, permissions);
        return this;
    }

    /**
     * Hands the system's answer to the fragment, if it is a callback: all granted, or the denied ones
     * (an interrupted request, with empty arrays, counts as denied).
     */
    static void onRequestPermissionsResult(Fragment fragment, int requestCode, String[] perms, int[] grantResults) {
        if (!(fragment instanceof IPermissionsCallback)) {
            return;
        }
        List<String> denied = new ArrayList<>();
        // Pairs perms and grantResults by index, so both must have the same length. With CAMERA
        // granted and STORAGE denied, only STORAGE is collected.
        for (int i = 0; i < perms.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(perms[i]);
            }
        }
        IPermissionsCallback callback = (IPermissionsCallback) fragment;
        // If both of two permissions are granted, the original perms array goes back; if one is
        // denied, only the denied names are passed on.
        if (perms.length > 0 && denied.isEmpty()) {
            callback.onPermissionsGranted(requestCode, perms);
        } else {
            callback.onPermissionsDenied(requestCode, denied.toArray(new String[0]));
        }
    }
}
