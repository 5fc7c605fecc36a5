/*
 * Message list screen that reuses activity_system_msg, the layout of SystemMsgActivity; it binds
 * the views and sets the heading from the "title" extra.
 */
package io.cordova.zhihuitiezhi.activity.newToDo;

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
 * A message list of the message centre, titled by the extra "title" of the row that opened it.
 * Views as NewSystemMsgActivity_ViewBinding binds them.
 */
public class NewSystemMsgActivity extends Activity {

    TextView tvTitle;
    RecyclerView rvMsgList;
    SmartRefreshLayout mSwipeRefresh;
    ClassicsHeader header;
    RelativeLayout rl_empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_msg);
        ButterKnife.bind(this);
        // Runs after bind so that tvTitle exists. From the message centre the extra is "我的消息", and
        // without it the heading is blank.
        tvTitle.setText(getIntent().getStringExtra("title"));
    }
}
