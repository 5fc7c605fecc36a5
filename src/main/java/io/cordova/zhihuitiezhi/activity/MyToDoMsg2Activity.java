/*
 * Message centre screen: ButterKnife wires each row's click to onViewClicked, which dispatches on
 * the clicked view's id. The target is the system list, the OA notices, the mailbox web page, or a
 * titled list screen started through openList.
 */
package io.cordova.zhihuitiezhi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.cordova.zhihuitiezhi.R;
import io.cordova.zhihuitiezhi.activity.newToDo.NewOaMsgActivity;
import io.cordova.zhihuitiezhi.activity.newToDo.NewSystemMsgActivity;
import io.cordova.zhihuitiezhi.utils.MyApp;
import io.cordova.zhihuitiezhi.utils.SPUtils;
import io.cordova.zhihuitiezhi.web.BaseWebActivity4;

import java.net.URLEncoder;

/**
 * Message centre: one row per kind of message, each opening its list. Views as
 * MyToDoMsg2Activity_ViewBinding binds them.
 */
public class MyToDoMsg2Activity extends Activity {

    /**
     * All view fields stay null until ButterKnife.bind runs in onCreate.
     */
    TextView tvTitle;
    TextView tv_msg_num;
    TextView db_msg_num;
    TextView dy_msg_num;
    TextView dy_msg_present;
    TextView yb_msg_num;
    TextView yy_msg_num;
    TextView db_msg_present;
    TextView yb_msg_present;
    TextView yy_msg_present;
    TextView my_msg_present;
    TextView system_msg_present;
    TextView oa_notice_present;
    TextView oa_email_present;
    TextView oa_email_num;
    LinearLayout dbMsg;
    LinearLayout oaNotice;
    LinearLayout oaEmail;
    TextView oaNoticeTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_to_do_msg2);
        ButterKnife.bind(this);
    }

    /** The eight rows' click (wired by the binding). */
    void onViewClicked(View v) {
        // Ids outside these eight cases fall through and do nothing.
        switch (v.getId()) {
            case R.id.ll_system_msg:
                startActivity(new Intent(this, SystemMsgActivity.class));
                break;
            case R.id.ll_oa_notice:
                startActivity(new Intent(this, OaMsgActivity.class));
                break;
            case R.id.ll_oa_email:
                // the mailbox page, as the "My" page's mail card opens it
                Intent intent = new Intent(this, BaseWebActivity4.class);
                // The stored userId, or "" when it is absent, is URL-encoded so that characters
                // like & or + cannot split or change the query; an absent id sends an empty
                // userId.
                intent.putExtra("appUrl", "https://iapp.campus.example/portal-zztz/mobile/mailbox/qqEmailLogin?userId="
                        + URLEncoder.encode((String) SPUtils.get(MyApp.getInstance(), "userId", "")));
                startActivity(intent);
                break;
            case R.id.ll_db_msg:
                // The four OA rows open the same screen and differ only in the title extra, which
                // NewOaMsgActivity shows as its heading.
                openList(NewOaMsgActivity.class, "待办");
                break;
            case R.id.ll_dy_msg:
                openList(NewOaMsgActivity.class, "待阅");
                break;
            case R.id.ll_yb_msg:
                openList(NewOaMsgActivity.class, "已办");
                break;
            case R.id.ll_yy_msg:
                openList(NewOaMsgActivity.class, "已阅");
                break;
            case R.id.ll_my_msg:
                // My messages open NewSystemMsgActivity, not the SystemMsgActivity that the system
                // row opens.
                openList(NewSystemMsgActivity.class, "我的消息");
                break;
        }
    }

    /**
     * Starts the given screen with title as its "title" extra; both list screens read that key.
     */
    private void openList(Class<?> screen, String title) {
        Intent intent = new Intent(this, screen);
        intent.putExtra("title", title);
        startActivity(intent);
    }
}
