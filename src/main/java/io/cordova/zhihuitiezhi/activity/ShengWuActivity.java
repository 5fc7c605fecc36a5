/*
 * Fingerprint login settings screen that inflates activity_sheng_wu and binds the switch icon, the
 * two rows and the title.
 */
package io.cordova.zhihuitiezhi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.cordova.zhihuitiezhi.R;

/**
 * Biometric (fingerprint) login settings. Views as ShengWuActivity_ViewBinding binds them.
 */
public class ShengWuActivity extends Activity {

    ImageView iv_fingerprint_login_switch;
    LinearLayout ll_finger;
    LinearLayout ll_shengwu;
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sheng_wu);
        // Binding must come after setContentView, and the fields are null before it.
        ButterKnife.bind(this);
    }
}
