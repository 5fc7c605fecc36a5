// Stand-in for libzxing's camera scan screen (com.jwsd.libzxing.activity.CaptureActivity); no registry
// serves the library, and the camera is a device. It shows nothing; a scan result reaches the caller
// as RESULT_OK with the text in the "result" extra.
package com.jwsd.libzxing.activity;

import android.app.Activity;

public class CaptureActivity extends Activity {
}
