/*
 * Student home screen whose only logic is naming fragment_student_home. BaseFragment inflates it
 * and ButterKnife fills these non-private fields. Each field is null before onCreateView and
 * cleared again when onDestroyView unbinds.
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
 * A student's home page. Views as StudentHomeFragment_ViewBinding binds them.
 */
public class StudentHomeFragment extends BaseFragment {

    TextView xingqiTv;
    ImageView iv_qr;
    TextView dateTv;
    TextView messageNum;
    /**
     * Cannot be swiped, so its pages change only from code such as setCurrentItem.
     */
    NoScrollViewPager mViewPager;
    RecyclerView serviceRc;
    SlidingTabLayout mTabLayout_0;
    TextView moreTv;
    TextView name;
    TextView today;
    TextView tom;
    LinearLayout lcDbLL;
    LinearLayout lcYbLL;
    LinearLayout sysMsg;

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_student_home;
    }
}
