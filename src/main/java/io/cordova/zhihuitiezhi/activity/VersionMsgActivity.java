/*
 * About screen: after binding, it hands yszy and yhxy to YsLoginActivity.linkPolicies so that they
 * open the policy pages.
 */
package io.cordova.zhihuitiezhi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.cordova.zhihuitiezhi.R;

/**
 * About/version screen. Views as VersionMsgActivity_ViewBinding binds them; the privacy policy and
 * user agreement links open the pages AndroidJs opens.
 */
public class VersionMsgActivity extends Activity {

    TextView tvVersionNumber;
    TextView tv_title;
    TextView yszy;
    TextView yhxy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_msg);
        ButterKnife.bind(this);
        // Called after bind because linkPolicies sets listeners on yszy and yhxy, which must be
        // non-null.
        YsLoginActivity.linkPolicies(this, yszy, yhxy);
    }
}
