/*
 * Connects three views of FaceYiQingActivity's inflated layout to the activity's fields, and later
 * detaches them. The constructor looks up each view by resource id and casts it to the requested
 * class. unbind clears the same fields. Binding has to happen after the layout is in place, and
 * unbind can run only once per binding object.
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

public class FaceYiQingActivity_ViewBinding implements Unbinder {
  private FaceYiQingActivity target;

  @UiThread
  public FaceYiQingActivity_ViewBinding(FaceYiQingActivity target) {
    // The lookup starts from the window's decor view, so the activity's content view must already
    // be set or each required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceYiQingActivity_ViewBinding(FaceYiQingActivity target, View source) {
    this.target = target;

    target.iv_wai = Utils.findRequiredViewAsType(source, R.id.iv_wai, "field 'iv_wai'", RefreshProgress.class);
    target.iv_nei = Utils.findRequiredViewAsType(source, R.id.iv_nei, "field 'iv_nei'", RefreshProgress.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceYiQingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_wai = null;
    target.iv_nei = null;
    target.iv_close = null;
  }
}
