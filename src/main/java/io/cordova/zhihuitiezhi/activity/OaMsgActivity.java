/*
 * OA notice screen: it inflates activity_oa_msg, the layout NewOaMsgActivity also uses, and binds
 * the list, refresh layout, header and empty view.
 */
package io.cordova.zhihuitiezhi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import io.cordova.zhihuitiezhi.R;

/**
 * OA notices. Views as OaMsgActivity_ViewBinding binds them.
 */
public class OaMsgActivity extends Activity {

    TextView tvTitle;
    RecyclerView rvMsgList;
    SmartRefreshLayout mSwipeLayout;
    RelativeLayout rl_empty;
    ClassicsHeader header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_msg);
        // Follows setContentView, because binding looks the views up in the inflated layout; until
        // then every field is null.
        ButterKnife.bind(this);
    }
}
