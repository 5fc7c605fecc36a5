/*
 * Binds NewSystemMsgActivity's title, message list, refresh layout, refresh header and empty-state
 * panel into its fields, and sets them back to null in unbind. Every lookup is required, so
 * construction fails unless the layout holds each id with the expected view type; the binding can
 * be cleared only once.
 */
package io.cordova.zhihuitiezhi.activity.newToDo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import io.cordova.zhihuitiezhi.R;

public class NewSystemMsgActivity_ViewBinding implements Unbinder {
  private NewSystemMsgActivity target;

  @UiThread
  public NewSystemMsgActivity_ViewBinding(NewSystemMsgActivity target) {
    // Searching from the decor view lets the lookups reach any view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewSystemMsgActivity_ViewBinding(NewSystemMsgActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvMsgList = Utils.findRequiredViewAsType(source, R.id.rv_msg_list, "field 'rvMsgList'", RecyclerView.class);
    // The view with id swipeLayout is stored in mSwipeRefresh here, while the OA message binding
    // stores the same id in mSwipeLayout.
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefresh'", SmartRefreshLayout.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ClassicsHeader.class);
    target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewSystemMsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind throw instead of touching the
    // activity again.
    this.target = null;

    target.tvTitle = null;
    target.rvMsgList = null;
    target.mSwipeRefresh = null;
    target.header = null;
    target.rl_empty = null;
  }
}
