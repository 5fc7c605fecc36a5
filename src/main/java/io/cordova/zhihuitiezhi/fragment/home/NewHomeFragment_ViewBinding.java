/*
 * Fills nineteen view fields of a NewHomeFragment from its layout and clears them again. The
 * constructor resolves each id under source in the order written and assigns the result directly
 * into the fragment, so all nineteen fields are set once it returns. unbind reverses this: it
 * drops its own reference to the fragment, then nulls every field the constructor set, leaving the
 * fragment holding no views. The pair is one-shot, because unbind refuses to run twice.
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

public class NewHomeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; that null is the only record that unbinding has
   * happened.
   */
  private NewHomeFragment target;

  @UiThread
  public NewHomeFragment_ViewBinding(NewHomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing under source or
    // the view cannot be cast to the given class, quoting the field text, so a layout mismatch
    // fails at bind time.
    target.iv_qr = Utils.findRequiredViewAsType(source, R.id.scan_img, "field 'iv_qr'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money, "field 'moneyTv'", TextView.class);
    target.nmuTv = Utils.findRequiredViewAsType(source, R.id.num, "field 'nmuTv'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time'", TextView.class);
    target.className = Utils.findRequiredViewAsType(source, R.id.class_name, "field 'className'", TextView.class);
    target.classAddress = Utils.findRequiredViewAsType(source, R.id.class_address, "field 'classAddress'", TextView.class);
    target.messageTv = Utils.findRequiredViewAsType(source, R.id.message, "field 'messageTv'", TextView.class);
    // serviceRc must be the support-library RecyclerView imported above, or a subclass of it, for
    // the cast check to pass.
    target.serviceRc = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'serviceRc'", RecyclerView.class);
    target.cyService = Utils.findRequiredViewAsType(source, R.id.cy_service, "field 'cyService'", TextView.class);
    target.cyBanShi = Utils.findRequiredViewAsType(source, R.id.cy_banshi, "field 'cyBanShi'", TextView.class);
    target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", TextView.class);
    target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", TextView.class);
    target.more1 = Utils.findRequiredViewAsType(source, R.id.more1, "field 'more1'", TextView.class);
    target.more2 = Utils.findRequiredViewAsType(source, R.id.more3, "field 'more2'", TextView.class);
    target.more5 = Utils.findRequiredViewAsType(source, R.id.more5, "field 'more5'", TextView.class);
    // kcLL and noneKc are checked as LinearLayout, so changing either layout element to another
    // container type breaks binding here.
    target.kcLL = Utils.findRequiredViewAsType(source, R.id.kc_ll, "field 'kcLL'", LinearLayout.class);
    target.noneKc = Utils.findRequiredViewAsType(source, R.id.none_kc, "field 'noneKc'", LinearLayout.class);
    target.mingTv = Utils.findRequiredViewAsType(source, R.id.ming, "field 'mingTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewHomeFragment target = this.target;
    // Checking before clearing makes a second unbind throw instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here; a field added above needs a matching
    // line, or the fragment keeps that view after unbinding.
    target.iv_qr = null;
    target.name = null;
    target.moneyTv = null;
    target.nmuTv = null;
    target.time = null;
    target.className = null;
    target.classAddress = null;
    target.messageTv = null;
    target.serviceRc = null;
    target.cyService = null;
    target.cyBanShi = null;
    target.line1 = null;
    target.line2 = null;
    target.more1 = null;
    target.more2 = null;
    target.more5 = null;
    target.kcLL = null;
    target.noneKc = null;
    target.mingTv = null;
  }
}
