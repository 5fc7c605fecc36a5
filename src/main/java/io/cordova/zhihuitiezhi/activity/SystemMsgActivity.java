/*
 * Loads the first page of the user's system messages and lists their titles. onCreate binds the
 * views, attaches an adapter over msgList, then sends the request. The callback refills that same
 * list in place, notifies the adapter and toggles rl_empty.
 */
package io.cordova.zhihuitiezhi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.cordova.zhihuitiezhi.R;
import io.cordova.zhihuitiezhi.UrlRes;
import io.cordova.zhihuitiezhi.bean.SysMsgBean;
import io.cordova.zhihuitiezhi.utils.MyApp;
import io.cordova.zhihuitiezhi.utils.SPUtils;
import io.cordova.zhihuitiezhi.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the titles of the user's system messages (first page of System_Msg_List); rl_empty when
 * there are none.
 */
public class SystemMsgActivity extends Activity {

    TextView tvTitle;
    RecyclerView rvMsgList;
    SmartRefreshLayout mSwipeRefresh;
    ClassicsHeader header;
    RelativeLayout rl_empty;
    RelativeLayout back_ll;
    /**
     * Shared by the adapter and the callback: the adapter keeps this instance, so the list must be
     * changed in place and never reassigned.
     */
    List<SysMsgBean.Obj> msgList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_msg);
        ButterKnife.bind(this);
        // Without a layout manager the RecyclerView lays out no rows.
        rvMsgList.setLayoutManager(new LinearLayoutManager(this));
        // simple_list_item_1 is a platform layout whose single TextView has the id text1, which
        // convert fills.
        rvMsgList.setAdapter(new CommonAdapter<SysMsgBean.Obj>(this, android.R.layout.simple_list_item_1, msgList) {
            @Override
            protected void convert(ViewHolder holder, SysMsgBean.Obj obj, int position) {
                holder.setText(android.R.id.text1, obj.getMessageTitle());
            }
        });
        // Sent last, after the views and adapter exist, because the answer writes to rvMsgList and
        // rl_empty.
        netWorkSysMsgList();
    }

    private void netWorkSysMsgList() {
        // One POST with userId ("" if not stored), pageSize 20 and pageNum 1, so at most the first
        // 20 messages show; no later page is fetched.
        OkGo.<String>post(UrlRes.HOME_URL + UrlRes.System_Msg_List).
                params("userId", (String) SPUtils.get(MyApp.getInstance(), "userId", "")).
                params("pageSize", 20).
                params("pageNum", 1).
                execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        SysMsgBean sysMsgBean = JSON.parseObject(response.body(), SysMsgBean.class);
                        // Clearing first keeps a repeated answer from doubling the rows.
                        msgList.clear();
                        // A failed answer or a null obj leaves the list empty.
                        if (sysMsgBean.isSuccess() && sysMsgBean.getObj() != null) {
                            msgList.addAll(sysMsgBean.getObj());
                        }
                        rvMsgList.getAdapter().notifyDataSetChanged();
                        // For example, zero messages shows rl_empty and three messages hide it.
                        rl_empty.setVisibility(msgList.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On error only a toast appears; the list and the empty view keep their
                        // previous state.
                        ToastUtils.showToast(SystemMsgActivity.this, response.message());
                    }
                });
    }
}
