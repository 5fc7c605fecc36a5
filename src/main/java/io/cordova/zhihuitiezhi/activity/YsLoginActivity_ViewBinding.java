/*
 * Connects ten views of an activity's layout to its fields: two edit texts, a web view, a check
 * box, text views and two linear layouts. The constructor fills every field in one pass, and
 * unbind sets each back to null so the binding no longer holds the views; calling unbind twice
 * throws IllegalStateException.
 */
package io.cordova.zhihuitiezhi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.cordova.zhihuitiezhi.R;

public class YsLoginActivity_ViewBinding implements Unbinder {
  private YsLoginActivity target;

  @UiThread
  public YsLoginActivity_ViewBinding(YsLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YsLoginActivity_ViewBinding(YsLoginActivity target, View source) {
    this.target = target;

    // The third argument only labels the field in the exception raised when the ID is absent from
    // the view tree or the view is not an EditText.
    target.userEt = Utils.findRequiredViewAsType(source, R.id.user_et, "field 'userEt'", EditText.class);
    target.psdEt = Utils.findRequiredViewAsType(source, R.id.psd_et, "field 'psdEt'", EditText.class);
    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'loginBtn'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    // Several fields take views whose IDs differ from their names: weixinll from weixin_login,
    // tv_find_pwd from forget_tv, checkBox from ys_check, faceLogin from face_login.
    target.weixinll = Utils.findRequiredViewAsType(source, R.id.weixin_login, "field 'weixinll'", LinearLayout.class);
    target.tv_find_pwd = Utils.findRequiredViewAsType(source, R.id.forget_tv, "field 'tv_find_pwd'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.ys_check, "field 'checkBox'", CheckBox.class);
    target.yszy = Utils.findRequiredViewAsType(source, R.id.yszy, "field 'yszy'", TextView.class);
    target.yhxy = Utils.findRequiredViewAsType(source, R.id.yhxy, "field 'yhxy'", TextView.class);
    target.faceLogin = Utils.findRequiredViewAsType(source, R.id.face_login, "field 'faceLogin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YsLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userEt = null;
    target.psdEt = null;
    target.loginBtn = null;
    target.webView = null;
    target.weixinll = null;
    target.tv_find_pwd = null;
    target.checkBox = null;
    target.yszy = null;
    target.yhxy = null;
    target.faceLogin = null;
  }
}
