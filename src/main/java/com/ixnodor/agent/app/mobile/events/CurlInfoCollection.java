package com.ixnodor.agent.app.mobile.events;

import com.ixnodor.agent.app.log.CLog;
import com.ixnodor.agent.app.mobile.ndk.http.NativeHttp;

/**
 * The curl timing collector. Its timings come from the agent's native library, which is not part
 * of this build, so NativeHttp.nativeHttpEnable stays false and the thread ends at once.
 */
public class CurlInfoCollection extends Thread {

    @Override
    public void run() {
        if (!NativeHttp.nativeHttpEnable) {
            CLog.i("[IXNODOR]", "No native curl timing, collector ends.");
        }
    }
}
