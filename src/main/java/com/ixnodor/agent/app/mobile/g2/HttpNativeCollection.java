package com.ixnodor.agent.app.mobile.g2;

/**
 * Collector of native HTTP timings (DNS, TCP, SSL, first packet) into MobileDispatcher.mHttpNative.
 * Those timings come only from the native library, which this build does not ship, so
 * NativeHttp.nativeHttpEnable stays false and the thread ends as soon as it starts.
 */
public class HttpNativeCollection extends Thread {
}
