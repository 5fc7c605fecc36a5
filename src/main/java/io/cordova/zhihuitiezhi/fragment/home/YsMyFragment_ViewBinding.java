/*
 * Copies a layout's views into a YsMyFragment's fields and later clears them. The constructor
 * finds each view by resource id under source and casts it to the field's type; unbind then nulls
 * the fragment reference and every bound field, and succeeds only once.
 */
package io.cordova.zhihuitiezhi.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.cordova.zhihuitiezhi.R;
import io.cordova.zhihuitiezhi.widget.XCRoundImageView;

public class YsMyFragment_ViewBinding implements Unbinder {
  private YsMyFragment target;

  @UiThread
  public YsMyFragment_ViewBinding(YsMyFragment target, View source) {
    this.target = target;

    // A lookup throws if the id is absent under source or the view has another type, naming the
    // quoted field, so a layout lacking any of these views fails at bind time.
    target.userHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'userHead'", XCRoundImageView.class);
    target.mameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mameTv'", TextView.class);
    target.departmentTv = Utils.findRequiredViewAsType(source, R.id.department, "field 'departmentTv'", TextView.class);
    target.settingIv = Utils.findRequiredViewAsType(source, R.id.tv_app_setting, "field 'settingIv'", ImageView.class);
    target.wdRc = Utils.findRequiredViewAsType(source, R.id.wd_rc, "field 'wdRc'", RecyclerView.class);
    target.cgRc = Utils.findRequiredViewAsType(source, R.id.cg_rc, "field 'cgRc'", RecyclerView.class);
    target.scRc = Utils.findRequiredViewAsType(source, R.id.cg_sc, "field 'scRc'", RecyclerView.class);
    target.tv_show_msg = Utils.findRequiredViewAsType(source, R.id.tv_show_msg, "field 'tv_show_msg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YsMyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind hit the check above.
    this.target = null;

    target.userHead = null;
    target.mameTv = null;
    target.departmentTv = null;
    target.settingIv = null;
    target.wdRc = null;
    target.cgRc = null;
    target.scRc = null;
    target.tv_show_msg = null;
  }
}
