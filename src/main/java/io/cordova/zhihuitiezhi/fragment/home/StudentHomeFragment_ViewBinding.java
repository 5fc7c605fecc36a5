/*
 * Binds fourteen view fields of a StudentHomeFragment, mixing plain Android widgets, the support
 * RecyclerView, the project's NoScrollViewPager and a flyco SlidingTabLayout. The constructor
 * looks up each id under source and writes the view into the fragment, failing at once on any
 * missing id or wrong class. unbind later nulls the same fourteen fields after dropping its
 * fragment reference, and can run only once.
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

import com.flyco.tablayout.SlidingTabLayout;

import io.cordova.zhihuitiezhi.R;
import io.cordova.zhihuitiezhi.utils.NoScrollViewPager;

public class StudentHomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; unbind relies on that to refuse a second call.
   */
  private StudentHomeFragment target;

  @UiThread
  public StudentHomeFragment_ViewBinding(StudentHomeFragment target, View source) {
    this.target = target;

    // Each call throws IllegalStateException if the id is absent or the view is not of the given
    // class; the quoted field text appears in the message.
    target.xingqiTv = Utils.findRequiredViewAsType(source, R.id.xingqi_tv, "field 'xingqiTv'", TextView.class);
    target.iv_qr = Utils.findRequiredViewAsType(source, R.id.scan_img, "field 'iv_qr'", ImageView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
    target.messageNum = Utils.findRequiredViewAsType(source, R.id.message_num, "field 'messageNum'", TextView.class);
    // The views under vp and tl must be a NoScrollViewPager and a SlidingTabLayout, or subclasses
    // of them, since the cast check uses those exact classes.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", NoScrollViewPager.class);
    target.serviceRc = Utils.findRequiredViewAsType(source, R.id.service_rc, "field 'serviceRc'", RecyclerView.class);
    target.mTabLayout_0 = Utils.findRequiredViewAsType(source, R.id.tl, "field 'mTabLayout_0'", SlidingTabLayout.class);
    target.moreTv = Utils.findRequiredViewAsType(source, R.id.more_tv, "field 'moreTv'", TextView.class);
    // name, today and tom read name_tv, today_class and tom_class; field and id names differ, so
    // search by id when editing the layout.
    target.name = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name'", TextView.class);
    target.today = Utils.findRequiredViewAsType(source, R.id.today_class, "field 'today'", TextView.class);
    target.tom = Utils.findRequiredViewAsType(source, R.id.tom_class, "field 'tom'", TextView.class);
    target.lcDbLL = Utils.findRequiredViewAsType(source, R.id.lc_db_ll, "field 'lcDbLL'", LinearLayout.class);
    target.lcYbLL = Utils.findRequiredViewAsType(source, R.id.lc_yb_ll, "field 'lcYbLL'", LinearLayout.class);
    target.sysMsg = Utils.findRequiredViewAsType(source, R.id.sys_msg, "field 'sysMsg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeat unbind throws above.
    this.target = null;

    // Nulls exactly the fields set in the constructor; keep the two lists in step when adding a
    // binding.
    target.xingqiTv = null;
    target.iv_qr = null;
    target.dateTv = null;
    target.messageNum = null;
    target.mViewPager = null;
    target.serviceRc = null;
    target.mTabLayout_0 = null;
    target.moreTv = null;
    target.name = null;
    target.today = null;
    target.tom = null;
    target.lcDbLL = null;
    target.lcYbLL = null;
    target.sysMsg = null;
  }
}
