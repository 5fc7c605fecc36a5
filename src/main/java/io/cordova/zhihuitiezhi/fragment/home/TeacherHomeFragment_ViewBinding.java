/*
 * Binds twenty view fields of a TeacherHomeFragment, including two NoScrollViewPager and
 * SlidingTabLayout pairs, a support RecyclerView and several counters and containers. The
 * constructor finds each id under source and writes the view into the fragment, throwing on a
 * missing id or a view of the wrong class, so all twenty fields are set after it returns. unbind
 * drops its fragment reference and nulls those twenty fields, and throws if run again.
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

public class TeacherHomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; its null state is how unbind detects a second call.
   */
  private TeacherHomeFragment target;

  @UiThread
  public TeacherHomeFragment_ViewBinding(TeacherHomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing or the cast
    // fails, quoting the field text in the message.
    target.moreTv = Utils.findRequiredViewAsType(source, R.id.more_tv, "field 'moreTv'", TextView.class);
    target.moreTv2 = Utils.findRequiredViewAsType(source, R.id.more_tv_2, "field 'moreTv2'", TextView.class);
    // The field ending in 0 takes R.id.vp and the unsuffixed mViewPager takes R.id.vp_2, while the
    // tab layouts follow tl and tl_1; match by id, not by suffix.
    target.mViewPager0 = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager0'", NoScrollViewPager.class);
    target.serviceRc = Utils.findRequiredViewAsType(source, R.id.service_rc, "field 'serviceRc'", RecyclerView.class);
    target.mTabLayout_0 = Utils.findRequiredViewAsType(source, R.id.tl, "field 'mTabLayout_0'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_2, "field 'mViewPager'", NoScrollViewPager.class);
    target.mTabLayout_1 = Utils.findRequiredViewAsType(source, R.id.tl_1, "field 'mTabLayout_1'", SlidingTabLayout.class);
    target.messageNum = Utils.findRequiredViewAsType(source, R.id.message_num, "field 'messageNum'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name'", TextView.class);
    target.dbNum = Utils.findRequiredViewAsType(source, R.id.db_num, "field 'dbNum'", TextView.class);
    // dyNum is read from oa_dy, not an id ending in num.
    target.dyNum = Utils.findRequiredViewAsType(source, R.id.oa_dy, "field 'dyNum'", TextView.class);
    // lcDb and lcYb are TextViews from lc_db_tv and lc_yb_tv, separate from the LinearLayouts
    // lcDbLL and lcYbLL bound below.
    target.lcDb = Utils.findRequiredViewAsType(source, R.id.lc_db_tv, "field 'lcDb'", TextView.class);
    target.lcYb = Utils.findRequiredViewAsType(source, R.id.lc_yb_tv, "field 'lcYb'", TextView.class);
    target.sysMsg = Utils.findRequiredViewAsType(source, R.id.sys_msg, "field 'sysMsg'", LinearLayout.class);
    target.iv_qr = Utils.findRequiredViewAsType(source, R.id.scan_img, "field 'iv_qr'", ImageView.class);
    target.oaDbLL = Utils.findRequiredViewAsType(source, R.id.oa_db_ll, "field 'oaDbLL'", LinearLayout.class);
    target.oaDyLL = Utils.findRequiredViewAsType(source, R.id.oa_dy_ll, "field 'oaDyLL'", LinearLayout.class);
    target.lcDbLL = Utils.findRequiredViewAsType(source, R.id.lc_db_ll, "field 'lcDbLL'", LinearLayout.class);
    target.lcYbLL = Utils.findRequiredViewAsType(source, R.id.lc_yb_ll, "field 'lcYbLL'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeacherHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind fails the check above.
    this.target = null;

    // Each of the twenty constructor assignments has a matching null here; a new binding needs
    // both lines.
    target.moreTv = null;
    target.moreTv2 = null;
    target.mViewPager0 = null;
    target.serviceRc = null;
    target.mTabLayout_0 = null;
    target.mViewPager = null;
    target.mTabLayout_1 = null;
    target.messageNum = null;
    target.tv_title = null;
    target.name = null;
    target.dbNum = null;
    target.dyNum = null;
    target.lcDb = null;
    target.lcYb = null;
    target.sysMsg = null;
    target.iv_qr = null;
    target.oaDbLL = null;
    target.oaDyLL = null;
    target.lcDbLL = null;
    target.lcYbLL = null;
  }
}
