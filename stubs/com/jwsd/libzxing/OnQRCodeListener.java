// Stand-in for libzxing's (com.jwsd.libzxing) OnQRCodeListener; no registry serves the library.
package com.jwsd.libzxing;

import android.content.Intent;

public abstract class OnQRCodeListener implements OnQRCodeScanCallback {
    /** Manual entry instead of a scan; this stand-in offers none, so it is never called. */
    public void onManual(int requestCode, int resultCode, Intent data) {
    }
}
