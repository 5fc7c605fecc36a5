/*
 * First password-recovery screen: it inflates activity_find_pwd and binds the account, code and
 * button views that the binding class names.
 */
package io.cordova.zhihuitiezhi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.cordova.zhihuitiezhi.R;
import io.cordova.zhihuitiezhi.utils.MyEditText;

/**
 * Password recovery, step 1: account and verification code. Views as FindPwdActivity_ViewBinding
 * binds them.
 */
public class FindPwdActivity extends Activity {

    /**
     * These fields stay null until ButterKnife.bind in onCreate fills them from activity_find_pwd.
     */
    RelativeLayout rl_next;
    ImageView tv_app_setting;
    LinearLayout ll_01;
    LinearLayout ll_02;
    ImageView iv_01;
    ImageView iv_02;
    RelativeLayout rl_code;
    TextView tv_type;
    TextView et_type;
    /**
     * The account input is a MyEditText rather than a plain EditText.
     */
    MyEditText et_username;
    TextView tv_getcode;
    EditText et_code;
    Button btn;
    TextView tv_getmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd);
        // Binding must come after setContentView, because before it the layout views do not exist
        // yet.
        ButterKnife.bind(this);
    }
}
