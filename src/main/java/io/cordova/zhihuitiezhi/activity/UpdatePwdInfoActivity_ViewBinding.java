/*
 * Binds nine views from an activity's layout into its fields: a relative layout, two image views,
 * three edit texts and three toggle buttons. All lookups happen in the constructor; unbind nulls
 * every field and forgets the activity, so a second unbind throws.
 */
package io.cordova.zhihuitiezhi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.cordova.zhihuitiezhi.R;

public class UpdatePwdInfoActivity_ViewBinding implements Unbinder {
  private UpdatePwdInfoActivity target;

  @UiThread
  public UpdatePwdInfoActivity_ViewBinding(UpdatePwdInfoActivity target) {
    // The decor view covers the whole window, so the activity's layout must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePwdInfoActivity_ViewBinding(UpdatePwdInfoActivity target, View source) {
    this.target = target;

    target.rl_next = Utils.findRequiredViewAsType(source, R.id.rl_next, "field 'rl_next'", RelativeLayout.class);
    // The field named tv_app_setting receives an ImageView; if the view with this ID is of another
    // class, the cast fails and the lookup throws IllegalStateException naming the field.
    target.tv_app_setting = Utils.findRequiredViewAsType(source, R.id.tv_app_setting, "field 'tv_app_setting'", ImageView.class);
    target.et_01 = Utils.findRequiredViewAsType(source, R.id.et_01, "field 'et_01'", EditText.class);
    target.et_02 = Utils.findRequiredViewAsType(source, R.id.et_02, "field 'et_02'", EditText.class);
    target.et_03 = Utils.findRequiredViewAsType(source, R.id.et_03, "field 'et_03'", EditText.class);
    target.msg_notice = Utils.findRequiredViewAsType(source, R.id.msg_notice, "field 'msg_notice'", ImageView.class);
    // Field names and IDs differ here: toggleButton1 to 3 come from togglePwd1 to 3, so renaming
    // an ID in the layout means changing these three lookups.
    target.toggleButton1 = Utils.findRequiredViewAsType(source,
        R.id.togglePwd1, "field 'toggleButton1'", ToggleButton.class);
    target.toggleButton2 = Utils.findRequiredViewAsType(source,
        R.id.togglePwd2, "field 'toggleButton2'", ToggleButton.class);
    target.toggleButton3 = Utils.findRequiredViewAsType(source,
        R.id.togglePwd3, "field 'toggleButton3'", ToggleButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePwdInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_next = null;
    target.tv_app_setting = null;
    target.et_01 = null;
    target.et_02 = null;
    target.et_03 = null;
    target.msg_notice = null;
    target.toggleButton1 = null;
    target.toggleButton2 = null;
    target.toggleButton3 = null;
  }
}
