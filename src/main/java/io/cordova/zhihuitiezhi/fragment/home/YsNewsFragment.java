/*
 * Names fragment_ys_news for BaseFragment to inflate. ButterKnife then fills a non-swipeable
 * pager, its tab layout and a label; no tabs or pages are set up here.
 */
package io.cordova.zhihuitiezhi.fragment.home;

import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;

import io.cordova.zhihuitiezhi.R;
import io.cordova.zhihuitiezhi.utils.BaseFragment;
import io.cordova.zhihuitiezhi.utils.NoScrollViewPager;

/**
 * News tabs. Views as YsNewsFragment_ViewBinding binds them.
 */
public class YsNewsFragment extends BaseFragment {

    NoScrollViewPager mViewPager;
    SlidingTabLayout mTabLayout_1;
    TextView moreTv2;

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_ys_news;
    }
}
