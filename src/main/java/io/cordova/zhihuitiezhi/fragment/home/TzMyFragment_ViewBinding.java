/*
 * Binds twenty-two view fields of a TzMyFragment, spanning image views, text views, two support
 * RecyclerViews and a set of LinearLayout containers. The constructor resolves each id under
 * source and assigns the view directly into the fragment, failing with IllegalStateException on
 * the first missing id or wrong class. unbind later forgets the fragment and nulls the same
 * twenty-two fields, and a second call throws because the reference is already gone.
 */
package io.cordova.zhihuitiezhi.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.cordova.zhihuitiezhi.R;

public class TzMyFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; unbind treats null as already cleared.
   */
  private TzMyFragment target;

  @UiThread
  public TzMyFragment_ViewBinding(TzMyFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view cannot be cast to the class
    // given, naming the field from the quoted text.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.photo_img, "field 'imageView'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.departmentTv = Utils.findRequiredViewAsType(source, R.id.class_name, "field 'departmentTv'", TextView.class);
    target.jobName = Utils.findRequiredViewAsType(source, R.id.job_name, "field 'jobName'", TextView.class);
    // The cast check, not the id's prefix, decides the type: tv_app_setting must be an ImageView
    // or a subclass.
    target.settingIv = Utils.findRequiredViewAsType(source, R.id.tv_app_setting, "field 'settingIv'", ImageView.class);
    // scRc and cgRc come from wd_sc and wd_cg and must both be support-library RecyclerViews.
    target.scRc = Utils.findRequiredViewAsType(source, R.id.wd_sc, "field 'scRc'", RecyclerView.class);
    target.cgRc = Utils.findRequiredViewAsType(source, R.id.wd_cg, "field 'cgRc'", RecyclerView.class);
    target.view1 = Utils.findRequiredViewAsType(source, R.id.view1, "field 'view1'", LinearLayout.class);
    target.view2 = Utils.findRequiredViewAsType(source, R.id.view2, "field 'view2'", LinearLayout.class);
    target.view3 = Utils.findRequiredViewAsType(source, R.id.view3, "field 'view3'", LinearLayout.class);
    target.view4 = Utils.findRequiredViewAsType(source, R.id.view4, "field 'view4'", LinearLayout.class);
    // teall, stull and cgLL come from cardview, cardview4 and cardview2; each of those ids must
    // name a LinearLayout or subclass, or binding throws here.
    target.teall = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'teall'", LinearLayout.class);
    target.stull = Utils.findRequiredViewAsType(source, R.id.cardview4, "field 'stull'", LinearLayout.class);
    // tv1 to tv4 and view1 to view4 map one-to-one to ids of the same name.
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
    target.more1 = Utils.findRequiredViewAsType(source, R.id.more1, "field 'more1'", TextView.class);
    target.more2 = Utils.findRequiredViewAsType(source, R.id.more2, "field 'more2'", TextView.class);
    target.datall = Utils.findRequiredViewAsType(source, R.id.my_data, "field 'datall'", LinearLayout.class);
    target.cgLL = Utils.findRequiredViewAsType(source, R.id.cardview2, "field 'cgLL'", LinearLayout.class);
    target.showMsg = Utils.findRequiredViewAsType(source, R.id.tv_show_msg, "field 'showMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TzMyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so a repeat unbind hits the check above.
    this.target = null;

    // Nulls all twenty-two fields set in the constructor so the fragment holds no views
    // afterwards; keep this list matched to the constructor.
    target.imageView = null;
    target.nameTv = null;
    target.departmentTv = null;
    target.jobName = null;
    target.settingIv = null;
    target.scRc = null;
    target.cgRc = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
    target.view4 = null;
    target.teall = null;
    target.stull = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.more1 = null;
    target.more2 = null;
    target.datall = null;
    target.cgLL = null;
    target.showMsg = null;
  }
}
