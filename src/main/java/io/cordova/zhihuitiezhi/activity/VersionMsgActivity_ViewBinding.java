/*
 * Binds four text views of an activity's layout into its fields and releases them on unbind. Each
 * lookup is required, so a layout missing any of the four IDs makes the constructor throw before
 * the activity can use the fields.
 */
package io.cordova.zhihuitiezhi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.cordova.zhihuitiezhi.R;

public class VersionMsgActivity_ViewBinding implements Unbinder {
  private VersionMsgActivity target;

  @UiThread
  public VersionMsgActivity_ViewBinding(VersionMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VersionMsgActivity_ViewBinding(VersionMsgActivity target, View source) {
    this.target = target;

    target.tvVersionNumber = Utils.findRequiredViewAsType(source, R.id.tv_version_number, "field 'tvVersionNumber'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.yszy = Utils.findRequiredViewAsType(source, R.id.yszy, "field 'yszy'", TextView.class);
    target.yhxy = Utils.findRequiredViewAsType(source, R.id.yhxy, "field 'yhxy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VersionMsgActivity target = this.target;
    // A null target means unbind already ran; the target is nulled before its fields, so a second
    // call fails fast instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersionNumber = null;
    target.tv_title = null;
    target.yszy = null;
    target.yhxy = null;
  }
}
