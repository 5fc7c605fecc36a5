/*
 * Login screen that binds its inputs and links, then wires the two policy links through
 * linkPolicies, which VersionMsgActivity also calls.
 */
package io.cordova.zhihuitiezhi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.cordova.zhihuitiezhi.R;
import io.cordova.zhihuitiezhi.widget.AndroidJs;

/**
 * Login screen. Views as YsLoginActivity_ViewBinding binds them; the privacy policy and user
 * agreement links open the pages AndroidJs opens.
 */
public class YsLoginActivity extends Activity {

    EditText userEt;
    EditText psdEt;
    TextView loginBtn;
    WebView webView;
    LinearLayout weixinll;
    TextView tv_find_pwd;
    CheckBox checkBox;
    TextView yszy;
    TextView yhxy;
    LinearLayout faceLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ys_login);
        ButterKnife.bind(this);
        // Runs after bind so that yszy and yhxy are set.
        linkPolicies(this, yszy, yhxy);
    }

    /**
     * The privacy policy (yszy) and user agreement (yhxy) links open the pages AndroidJs opens.
     */
    static void linkPolicies(Activity activity, View yszy, View yhxy) {
        // Both views must be non-null. One AndroidJs, built on the passed activity, serves both
        // listeners, and declaring it final lets the anonymous classes capture it. The method is
        // static and package-private so that screens in this package can share it.
        final AndroidJs androidJs = new AndroidJs(activity);
        // setOnClickListener replaces any listener the views had before, so calling this a second
        // time only rebinds them to a new AndroidJs.
        yszy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                androidJs.openUserProtectGuide();
            }
        });
        yhxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                androidJs.openUserProtocol();
            }
        });
    }
}
