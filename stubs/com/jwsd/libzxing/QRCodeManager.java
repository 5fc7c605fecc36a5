// Stand-in for libzxing's (com.jwsd.libzxing) QRCodeManager; no registry serves the library, and the
// camera is a device. It starts the stand-in CaptureActivity for a result; the host activity passes
// that result to onActivityResult, which hands the "result" text to the listener.
package com.jwsd.libzxing;

import android.app.Activity;
import android.content.Intent;

import com.jwsd.libzxing.activity.CaptureActivity;

public class QRCodeManager {
    private static final QRCodeManager INSTANCE = new QRCodeManager();
    private Activity activity;
    private int requestCode;
    private OnQRCodeListener listener;

    public static QRCodeManager getInstance() {
        return INSTANCE;
    }

    public QRCodeManager with(Activity activity) {
        this.activity = activity;
        return this;
    }

    /** The scan screen's mode; the stand-in screen has one. */
    public QRCodeManager setReqeustType(int requestType) {
        return this;
    }

    public QRCodeManager setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public void scanningQRCode(OnQRCodeListener listener) {
        this.listener = listener;
        activity.startActivityForResult(new Intent(activity, CaptureActivity.class), requestCode);
    }

    /** RESULT_OK: onCompleted with the "result" extra; otherwise onCancel. Other request codes are ignored. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        OnQRCodeListener l = listener;
        if (requestCode != this.requestCode || l == null) {
            return;
        }
        listener = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            l.onCompleted(data.getStringExtra("result"));
        } else {
            l.onCancel();
        }
    }
}
