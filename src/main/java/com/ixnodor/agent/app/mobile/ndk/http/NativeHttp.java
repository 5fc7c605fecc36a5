/*
 * Holds static enable and init flags for native HTTP capture.
 */
package com.ixnodor.agent.app.mobile.ndk.http;

public class NativeHttp {
    public static boolean nativeHttpEnable = false;
    public static boolean isNativeHttpInit = false;
}
