/*
 * News list screen that inflates activity_ys_news and binds the heading, list, refresh layout,
 * header and back icon.
 */
package io.cordova.zhihuitiezhi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import io.cordova.zhihuitiezhi.R;

/**
 * News list. Views as YsNewsActivity_ViewBinding binds them.
 */
public class YsNewsActivity extends Activity {

    TextView newName;
    RecyclerView newsList;
    SmartRefreshLayout mSwipeRefreshLayout;
    ClassicsHeader header;
    ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ys_news);
        // Runs after setContentView; the fields are null until then.
        ButterKnife.bind(this);
    }
}
