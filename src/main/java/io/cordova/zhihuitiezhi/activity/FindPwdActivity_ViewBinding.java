/*
 * Wires fourteen views of FindPwdActivity's layout into its fields and releases them again. Each
 * lookup uses Butter Knife's required-view helper. It throws an IllegalStateException naming the
 * field when the id is absent or the view is of another type. unbind clears the same fields the
 * constructor set and works only once.
 */
package io.cordova.zhihuitiezhi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.cordova.zhihuitiezhi.R;
import io.cordova.zhihuitiezhi.utils.MyEditText;

public class FindPwdActivity_ViewBinding implements Unbinder {
  private FindPwdActivity target;

  @UiThread
  public FindPwdActivity_ViewBinding(FindPwdActivity target) {
    // This uses the decor view as the search root, which holds the layout only after the activity
    // has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPwdActivity_ViewBinding(FindPwdActivity target, View source) {
    this.target = target;

    target.rl_next = Utils.findRequiredViewAsType(source, R.id.rl_next, "field 'rl_next'", RelativeLayout.class);
    // The requested class decides the cast: this id must resolve to an ImageView, and et_type
    // below must resolve to a TextView rather than an EditText.
    target.tv_app_setting = Utils.findRequiredViewAsType(source, R.id.tv_app_setting, "field 'tv_app_setting'", ImageView.class);
    target.ll_01 = Utils.findRequiredViewAsType(source, R.id.ll_01, "field 'll_01'", LinearLayout.class);
    target.ll_02 = Utils.findRequiredViewAsType(source, R.id.ll_02, "field 'll_02'", LinearLayout.class);
    target.iv_01 = Utils.findRequiredViewAsType(source, R.id.iv_01, "field 'iv_01'", ImageView.class);
    target.iv_02 = Utils.findRequiredViewAsType(source, R.id.iv_02, "field 'iv_02'", ImageView.class);
    target.rl_code = Utils.findRequiredViewAsType(source, R.id.rl_code, "field 'rl_code'", RelativeLayout.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.et_type = Utils.findRequiredViewAsType(source, R.id.et_type, "field 'et_type'", TextView.class);
    // The lookup casts to MyEditText, so the element under this id must be that class or a
    // subclass of it.
    target.et_username = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'et_username'", MyEditText.class);
    target.tv_getcode = Utils.findRequiredViewAsType(source, R.id.tv_getcode, "field 'tv_getcode'", TextView.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", Button.class);
    target.tv_getmail = Utils.findRequiredViewAsType(source, R.id.tv_getmail, "field 'tv_getmail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before the fields, so a second unbind call throws instead of
    // touching the activity again.
    this.target = null;

    target.rl_next = null;
    target.tv_app_setting = null;
    target.ll_01 = null;
    target.ll_02 = null;
    target.iv_01 = null;
    target.iv_02 = null;
    target.rl_code = null;
    target.tv_type = null;
    target.et_type = null;
    target.et_username = null;
    target.tv_getcode = null;
    target.et_code = null;
    target.btn = null;
    target.tv_getmail = null;
  }
}
