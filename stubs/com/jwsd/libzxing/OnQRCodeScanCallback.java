// Stand-in for libzxing's (com.jwsd.libzxing) scan callback; no registry serves the library.
package com.jwsd.libzxing;

public interface OnQRCodeScanCallback {
    /** The scanned text. */
    void onCompleted(String result);

    /** The scan screen could not be started. */
    void onError(Throwable errorMsg);

    /** The scan screen closed without a result. */
    void onCancel();
}
