/*
 * Wires six RadioButton fields of a Home1PreFragment to views found under a layout root, and later
 * releases them. The constructor resolves each id and assigns the view straight into the fragment.
 * unbind drops the fragment reference first and then nulls the same six fields, so it works once;
 * a second call throws.
 */
package io.cordova.zhihuitiezhi.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.cordova.zhihuitiezhi.R;

public class Home1PreFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null here to detect a repeat call.
   */
  private Home1PreFragment target;

  @UiThread
  public Home1PreFragment_ViewBinding(Home1PreFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent under source or the view is not
    // a RadioButton, and the quoted text names the field in that message.
    target.xyTz = Utils.findRequiredViewAsType(source, R.id.xy_tz, "field 'xyTz'", RadioButton.class);
    target.noticeNews = Utils.findRequiredViewAsType(source, R.id.notice_news, "field 'noticeNews'", RadioButton.class);
    target.rmzt = Utils.findRequiredViewAsType(source, R.id.rm_zt, "field 'rmzt'", RadioButton.class);
    target.jwSta = Utils.findRequiredViewAsType(source, R.id.jw_sta, "field 'jwSta'", RadioButton.class);
    target.xsSta = Utils.findRequiredViewAsType(source, R.id.xs_sta, "field 'xsSta'", RadioButton.class);
    target.zsSta = Utils.findRequiredViewAsType(source, R.id.zs_sta, "field 'zsSta'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Home1PreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind hits the check above.
    this.target = null;

    target.xyTz = null;
    target.noticeNews = null;
    target.rmzt = null;
    target.jwSta = null;
    target.xsSta = null;
    target.zsSta = null;
  }
}
