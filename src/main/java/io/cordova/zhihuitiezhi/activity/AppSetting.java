/*
 * Settings screen that only shows its title on the shared title layout.
 */
package io.cordova.zhihuitiezhi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import io.cordova.zhihuitiezhi.R;

/**
 * Settings (opened from the "My" page). Shows its title.
 */
public class AppSetting extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity_title is the same layout that MoreAppActivity and MyDataActivity fill with
        // their own titles.
        setContentView(R.layout.activity_title);
        ((TextView) findViewById(R.id.tv_title)).setText("设置");
    }
}
