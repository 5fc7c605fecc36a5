/*
 * Decodes an image stream in place of the platform call and records how long the decode took as a
 * "bitmap" span, tagged with the calling class and method.
 */
package com.ixnodor.agent.app.mobile.g2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixnodor.agent.app.mobile.events.MobileDispatcher;
import com.ixnodor.agent.app.util.IxnodorTimer;

import java.io.InputStream;

/**
 * Stands in for BitmapFactory.decodeStream in instrumented code and records the decode as an
 * interaction span named after the call it replaces.
 */
public class BitmapInjector {

    public static Bitmap decodeStream(InputStream in, String className, String methodName) {
        long start = IxnodorTimer.getIxnodorTimeMilli();
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        // Duration is end minus start in Ixnodor ms; the span is recorded even when decodeStream
        // returns null, but not when it throws.
        MobileDispatcher.insertCommonEvent(start, IxnodorTimer.getIxnodorTimeMilli() - start,
                className, methodName, "bitmap");
        return bitmap;
    }
}
