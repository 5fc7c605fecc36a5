/*
 * Final password-recovery screen: it inflates activity_find_pwd_complete and binds its two views.
 */
package io.cordova.zhihuitiezhi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import io.cordova.zhihuitiezhi.R;

/**
 * Password recovery, done. Views as FindPwdCompleteActivity_ViewBinding binds them.
 */
public class FindPwdCompleteActivity extends Activity {

    RelativeLayout rl_next;
    ImageView tv_app_setting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd_complete);
        // Runs after setContentView so that the binding can find rl_next and tv_app_setting.
        ButterKnife.bind(this);
    }
}
