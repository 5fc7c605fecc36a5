/*
 * Names fragment_ys_my for BaseFragment to inflate. ButterKnife then fills the round head image,
 * the labels and three RecyclerViews, none of which gets an adapter or data here.
 */
package io.cordova.zhihuitiezhi.fragment.home;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import io.cordova.zhihuitiezhi.R;
import io.cordova.zhihuitiezhi.utils.BaseFragment;
import io.cordova.zhihuitiezhi.widget.XCRoundImageView;

/**
 * The "My" page: profile and the service grids. Views as YsMyFragment_ViewBinding binds them.
 */
public class YsMyFragment extends BaseFragment {

    XCRoundImageView userHead;
    TextView mameTv;
    TextView departmentTv;
    ImageView settingIv;
    RecyclerView wdRc;
    RecyclerView cgRc;
    RecyclerView scRc;
    TextView tv_show_msg;

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_ys_my;
    }
}
