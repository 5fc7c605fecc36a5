/*
 * Binds OaMsgActivity's title, message list, refresh layout with its ClassicsHeader, and
 * empty-state container into the activity's fields. unbind() nulls them again. There are no click
 * handlers, so unbinding only clears fields, and calling it a second time throws.
 */
package io.cordova.zhihuitiezhi.activity;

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

public class OaMsgActivity_ViewBinding implements Unbinder {
  private OaMsgActivity target;

  /**
   * The search root is the decor view, so the content view must be set before this constructor
   * runs.
   */
  @UiThread
  public OaMsgActivity_ViewBinding(OaMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OaMsgActivity_ViewBinding(OaMsgActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvMsgList = Utils.findRequiredViewAsType(source, R.id.rv_msg_list, "field 'rvMsgList'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SmartRefreshLayout.class);
    target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", RelativeLayout.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ClassicsHeader.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OaMsgActivity target = this.target;
    // A null target means unbind() already ran, so repeating it is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvMsgList = null;
    target.mSwipeLayout = null;
    target.rl_empty = null;
    target.header = null;
  }
}
