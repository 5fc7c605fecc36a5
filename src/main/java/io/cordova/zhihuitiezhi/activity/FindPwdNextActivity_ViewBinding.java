/*
 * Attaches five views of FindPwdNextActivity to the activity's fields: two RelativeLayouts, two
 * EditTexts and one ImageView. The required lookups throw IllegalStateException when an id is
 * missing or has the wrong type. unbind sets the same five fields back to null, in the same order,
 * and can only be called once.
 */
package io.cordova.zhihuitiezhi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.cordova.zhihuitiezhi.R;

public class FindPwdNextActivity_ViewBinding implements Unbinder {
  private FindPwdNextActivity target;

  @UiThread
  public FindPwdNextActivity_ViewBinding(FindPwdNextActivity target) {
    // This delegates with the decor view as root; calling it before the content view is set leaves
    // every required lookup without a match.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPwdNextActivity_ViewBinding(FindPwdNextActivity target, View source) {
    this.target = target;

    target.rl_next = Utils.findRequiredViewAsType(source, R.id.rl_next, "field 'rl_next'", RelativeLayout.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.et_01 = Utils.findRequiredViewAsType(source, R.id.et_01, "field 'et_01'", EditText.class);
    target.et_02 = Utils.findRequiredViewAsType(source, R.id.et_02, "field 'et_02'", EditText.class);
    target.tv_app_setting = Utils.findRequiredViewAsType(source, R.id.tv_app_setting, "field 'tv_app_setting'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPwdNextActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference here is what later calls detect as already cleared.
    this.target = null;

    target.rl_next = null;
    target.rl_back = null;
    target.et_01 = null;
    target.et_02 = null;
    target.tv_app_setting = null;
  }
}
