/*
 * Shows the "title" extra of its intent on the shared title layout; a missing extra leaves the
 * title blank, since TextView shows null as empty text.
 */
package io.cordova.zhihuitiezhi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import io.cordova.zhihuitiezhi.R;

/**
 * "More" page of a "My" grid (my collection / my achievements). Shows the extra "title".
 */
public class MoreAppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
    }
}
