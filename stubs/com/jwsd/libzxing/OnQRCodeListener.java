// Stand-in for libzxing's (com.jwsd.libzxing) OnQRCodeListener; no registry serves the library.
package com.jwsd.libzxing;

import android.content.Intent;

public abstract class OnQRCodeListener {
    /** The scanned text. */
    public abstract void onCompleted(String result);

    /** The scan screen could not be started. */
    public abstract void onError(Throwable errorMsg);

    /** The scan screen closed without a result. */
    public abstract void onCancel();

    /** Manual entry instead of a scan; this stand-in offers none, so it is never called. */
    public void onManual(int requestCode, int resultCode, Intent data) {
    }
}
