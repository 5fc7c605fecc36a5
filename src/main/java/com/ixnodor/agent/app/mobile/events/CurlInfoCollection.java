package com.ixnodor.agent.app.mobile.events;

/**
 * The curl timing collector. Its timings come from the agent's native library, which is not part
 * of this build, so NativeHttp.nativeHttpEnable stays false and the thread ends at once.
 */
public class CurlInfoCollection extends Thread {
}
