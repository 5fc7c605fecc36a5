/*
 * Fills five fields of an activity from its layout, among them a RecyclerView and a
 * SmartRefreshLayout with its ClassicsHeader, and empties them again on unbind. The constructor
 * must follow setContentView, and unbind must be called at most once.
 */
package io.cordova.zhihuitiezhi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import io.cordova.zhihuitiezhi.R;

public class YsNewsActivity_ViewBinding implements Unbinder {
  private YsNewsActivity target;

  @UiThread
  public YsNewsActivity_ViewBinding(YsNewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YsNewsActivity_ViewBinding(YsNewsActivity target, View source) {
    this.target = target;

    target.newName = Utils.findRequiredViewAsType(source, R.id.news_name, "field 'newName'", TextView.class);
    target.newsList = Utils.findRequiredViewAsType(source, R.id.news_list, "field 'newsList'", RecyclerView.class);
    // The field named mSwipeRefreshLayout holds a SmartRefreshLayout found under the ID
    // swipeLayout; a view of another class at that ID makes the lookup throw.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ClassicsHeader.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YsNewsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first marks the binding as spent, so any later unbind hits the check
    // above.
    this.target = null;

    target.newName = null;
    target.newsList = null;
    target.mSwipeRefreshLayout = null;
    target.header = null;
    target.back = null;
  }
}
