/*
 * Looks up three views by resource ID in an activity's view tree and stores them in the activity's
 * fields, then clears those fields again on unbind. The constructor must run after the layout is
 * in place, and unbind may be called only once per binding.
 */
package io.cordova.zhihuitiezhi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.cordova.zhihuitiezhi.R;
import io.cordova.zhihuitiezhi.face.view.RefreshProgress;

public class UpdateFaceActivity_ViewBinding implements Unbinder {
  private UpdateFaceActivity target;

  @UiThread
  public UpdateFaceActivity_ViewBinding(UpdateFaceActivity target) {
    // Searches from the window's decor view, so setContentView must already have run; otherwise
    // each required lookup below throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateFaceActivity_ViewBinding(UpdateFaceActivity target, View source) {
    this.target = target;

    target.iv_wai = Utils.findRequiredViewAsType(source, R.id.iv_wai, "field 'iv_wai'", RefreshProgress.class);
    target.iv_nei = Utils.findRequiredViewAsType(source, R.id.iv_nei, "field 'iv_nei'", RefreshProgress.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateFaceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_wai = null;
    target.iv_nei = null;
    target.iv_close = null;
  }
}
