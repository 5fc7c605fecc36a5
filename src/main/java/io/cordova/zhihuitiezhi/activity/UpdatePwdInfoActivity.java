/*
 * Password change screen that inflates activity_update_pwd_info and binds its three password
 * inputs, three toggle buttons and icons.
 */
package io.cordova.zhihuitiezhi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import io.cordova.zhihuitiezhi.R;

/**
 * Password change: old password and the new one twice. Views as
 * UpdatePwdInfoActivity_ViewBinding binds them.
 */
public class UpdatePwdInfoActivity extends Activity {

    RelativeLayout rl_next;
    ImageView tv_app_setting;
    /**
     * et_01 to et_03 and toggleButton1 to toggleButton3 are numbered alike; all of them stay null
     * until binding.
     */
    EditText et_01;
    EditText et_02;
    EditText et_03;
    ImageView msg_notice;
    ToggleButton toggleButton1;
    ToggleButton toggleButton2;
    ToggleButton toggleButton3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pwd_info);
        // Must follow setContentView so that the views exist when they are bound.
        ButterKnife.bind(this);
    }
}
