/*
 * Staff home screen whose only logic is naming fragment_teacher_home for BaseFragment. ButterKnife
 * fills these fields between onCreateView and onDestroyView; outside that window they are null.
 */
package io.cordova.zhihuitiezhi.fragment.home;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;

import io.cordova.zhihuitiezhi.R;
import io.cordova.zhihuitiezhi.utils.BaseFragment;
import io.cordova.zhihuitiezhi.utils.NoScrollViewPager;

/**
 * A staff member's home page. Views as TeacherHomeFragment_ViewBinding binds them.
 */
public class TeacherHomeFragment extends BaseFragment {

    TextView moreTv;
    TextView moreTv2;
    /**
     * Two pagers, each with its own tab layout; neither can be swiped, so tabs or code must drive
     * them.
     */
    NoScrollViewPager mViewPager0;
    RecyclerView serviceRc;
    SlidingTabLayout mTabLayout_0;
    NoScrollViewPager mViewPager;
    SlidingTabLayout mTabLayout_1;
    TextView messageNum;
    TextView tv_title;
    TextView name;
    TextView dbNum;
    TextView dyNum;
    TextView lcDb;
    TextView lcYb;
    LinearLayout sysMsg;
    ImageView iv_qr;
    LinearLayout oaDbLL;
    LinearLayout oaDyLL;
    LinearLayout lcDbLL;
    LinearLayout lcYbLL;

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_teacher_home;
    }
}
