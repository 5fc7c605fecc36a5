/*
 * Binds rl_next and tv_app_setting from FindPwdCompleteActivity's layout. unbind nulls them, so
 * the activity stops holding these view references once the binding is released.
 */
package io.cordova.zhihuitiezhi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.cordova.zhihuitiezhi.R;

public class FindPwdCompleteActivity_ViewBinding implements Unbinder {
  private FindPwdCompleteActivity target;

  @UiThread
  public FindPwdCompleteActivity_ViewBinding(FindPwdCompleteActivity target) {
    // The single-argument form searches the window's decor view, so it belongs after the content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPwdCompleteActivity_ViewBinding(FindPwdCompleteActivity target, View source) {
    this.target = target;

    target.rl_next = Utils.findRequiredViewAsType(source, R.id.rl_next, "field 'rl_next'", RelativeLayout.class);
    target.tv_app_setting = Utils.findRequiredViewAsType(source, R.id.tv_app_setting, "field 'tv_app_setting'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPwdCompleteActivity target = this.target;
    // A null target means unbind already ran, and the exception makes double unbinding an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_next = null;
    target.tv_app_setting = null;
  }
}
