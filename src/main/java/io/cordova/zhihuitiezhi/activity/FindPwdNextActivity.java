/*
 * Second password-recovery screen: it inflates activity_find_pwd_next and binds its buttons and
 * the two password inputs.
 */
package io.cordova.zhihuitiezhi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import io.cordova.zhihuitiezhi.R;

/**
 * Password recovery, step 2: the new password twice. Views as
 * FindPwdNextActivity_ViewBinding binds them.
 */
public class FindPwdNextActivity extends Activity {

    RelativeLayout rl_next;
    RelativeLayout rl_back;
    /**
     * et_01 and et_02 are the two entries of the new password; both are null until binding.
     */
    EditText et_01;
    EditText et_02;
    ImageView tv_app_setting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd_next);
        // Binding comes after setContentView; swapping the two calls would leave every field null.
        ButterKnife.bind(this);
    }
}
