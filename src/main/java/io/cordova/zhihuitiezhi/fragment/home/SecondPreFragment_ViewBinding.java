/*
 * Connects six RadioButton fields of a SecondPreFragment to views under a given root and later
 * clears them. The constructor resolves every id and stores each view in the fragment; unbind
 * forgets the fragment and nulls those six fields, and throws if called a second time.
 */
package io.cordova.zhihuitiezhi.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.cordova.zhihuitiezhi.R;

public class SecondPreFragment_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; a null value means the bindings are already cleared.
   */
  private SecondPreFragment target;

  @UiThread
  public SecondPreFragment_ViewBinding(SecondPreFragment target, View source) {
    this.target = target;

    // A missing id or a view that is not a RadioButton makes this throw IllegalStateException,
    // with the quoted field text in the message.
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
    SecondPreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled ahead of the fields so a repeated unbind fails the check above.
    this.target = null;

    target.xyTz = null;
    target.noticeNews = null;
    target.rmzt = null;
    target.jwSta = null;
    target.xsSta = null;
    target.zsSta = null;
  }
}
