/*
 * Binds ShengWuActivity's fingerprint switch image, two LinearLayout containers and title text
 * into the activity's fields on construction. unbind() clears those four fields and may run once.
 */
package io.cordova.zhihuitiezhi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.cordova.zhihuitiezhi.R;

public class ShengWuActivity_ViewBinding implements Unbinder {
  private ShengWuActivity target;

  /**
   * Relies on the window's decor view, so the layout must already be inflated.
   */
  @UiThread
  public ShengWuActivity_ViewBinding(ShengWuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing from source or the view is not the named class.
   */
  @UiThread
  public ShengWuActivity_ViewBinding(ShengWuActivity target, View source) {
    this.target = target;

    target.iv_fingerprint_login_switch = Utils.findRequiredViewAsType(source, R.id.iv_fingerprint_login_switch, "field 'iv_fingerprint_login_switch'", ImageView.class);
    target.ll_finger = Utils.findRequiredViewAsType(source, R.id.ll_finger, "field 'll_finger'", LinearLayout.class);
    target.ll_shengwu = Utils.findRequiredViewAsType(source, R.id.ll_shengwu, "field 'll_shengwu'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShengWuActivity target = this.target;
    // A second unbind() call throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_fingerprint_login_switch = null;
    target.ll_finger = null;
    target.ll_shengwu = null;
    target.tvTitle = null;
  }
}
