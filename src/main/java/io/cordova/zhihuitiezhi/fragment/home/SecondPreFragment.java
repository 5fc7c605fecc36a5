package io.cordova.zhihuitiezhi.fragment.home;

import android.widget.RadioButton;

import io.cordova.zhihuitiezhi.R;
import io.cordova.zhihuitiezhi.utils.BaseFragment;

/**
 * News section switch (six sections). Views as SecondPreFragment_ViewBinding binds them.
 */
public class SecondPreFragment extends BaseFragment {

    RadioButton xyTz;
    RadioButton noticeNews;
    RadioButton rmzt;
    RadioButton jwSta;
    RadioButton xsSta;
    RadioButton zsSta;

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_pre;
    }
}
