/*
 * Base for the home fragments: a subclass supplies only a layout id and may override initData.
 * This class keeps each ButterKnife bind paired with its unbind over the view lifecycle.
 */
package io.cordova.zhihuitiezhi.utils;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates getLayoutResID(), binds the views with ButterKnife, then calls initData(). Permission
 * answers go to PermissionsUtil.
 */
public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;

    public abstract int getLayoutResID();

    public void initData() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResID(), container, false);
        // Binding before initData lets subclasses use their views there; binding later would leave
        // them null.
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment may outlive its view, so bound fields are released here rather than kept
        // pointing at the old views.
        unbinder.unbind();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionsUtil.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
