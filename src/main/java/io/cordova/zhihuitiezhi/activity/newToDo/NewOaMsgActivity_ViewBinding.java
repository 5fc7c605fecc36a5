/*
 * Binds five views of NewOaMsgActivity's layout (title, message list, refresh layout, empty-state
 * panel and refresh header) into the activity's fields, and clears them again on unbind. Build it
 * only after the activity's content view is set, because each lookup is required and fails when an
 * id is absent or has another type; each instance may be unbound once.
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

public class NewOaMsgActivity_ViewBinding implements Unbinder {
  private NewOaMsgActivity target;

  @UiThread
  public NewOaMsgActivity_ViewBinding(NewOaMsgActivity target) {
    // The one-argument form searches the window's decor view, so it covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewOaMsgActivity_ViewBinding(NewOaMsgActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted field name is used in that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvMsgList = Utils.findRequiredViewAsType(source, R.id.rv_msg_list, "field 'rvMsgList'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SmartRefreshLayout.class);
    target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ClassicsHeader.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewOaMsgActivity target = this.target;
    // A second unbind call ends here, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvMsgList = null;
    target.mSwipeLayout = null;
    target.rl_empty = null;
    target.header = null;
  }
}
