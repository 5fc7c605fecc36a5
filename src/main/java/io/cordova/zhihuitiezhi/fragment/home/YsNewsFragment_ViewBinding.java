/*
 * Binds a YsNewsFragment's pager, tab strip and text view from its layout by resource id, and
 * unbind releases them. Binding must come before unbind, and unbind may run only once, since it
 * clears the stored fragment and then throws on later calls.
 */
package io.cordova.zhihuitiezhi.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;

import io.cordova.zhihuitiezhi.R;
import io.cordova.zhihuitiezhi.utils.NoScrollViewPager;

public class YsNewsFragment_ViewBinding implements Unbinder {
  private YsNewsFragment target;

  @UiThread
  public YsNewsFragment_ViewBinding(YsNewsFragment target, View source) {
    this.target = target;

    // Each required lookup throws when its id is missing under source, so all three views must
    // exist in the layout.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_2, "field 'mViewPager'", NoScrollViewPager.class);
    target.mTabLayout_1 = Utils.findRequiredViewAsType(source, R.id.tl_1, "field 'mTabLayout_1'", SlidingTabLayout.class);
    target.moreTv2 = Utils.findRequiredViewAsType(source, R.id.more_tv_2, "field 'moreTv2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YsNewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout_1 = null;
    target.moreTv2 = null;
  }
}
