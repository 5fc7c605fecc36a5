package io.cordova.zhihuitiezhi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.ButterKnife;

import io.cordova.zhihuitiezhi.R;
import io.cordova.zhihuitiezhi.face.view.RefreshProgress;

/**
 * Face photo update. Views as UpdateFaceActivity_ViewBinding binds them.
 */
public class UpdateFaceActivity extends Activity {

    RefreshProgress iv_wai;
    RefreshProgress iv_nei;
    ImageView iv_close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face);
        ButterKnife.bind(this);
    }
}
