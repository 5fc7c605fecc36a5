/*
 * Binds three views of a FaceActivity's layout to its fields by looking each up by id under one
 * root view; unbind later nulls the same fields and may run only once per instance.
 */
package io.cordova.zhihuitiezhi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.cordova.zhihuitiezhi.R;
import io.cordova.zhihuitiezhi.face.view.RefreshProgress;

public class FaceActivity_ViewBinding implements Unbinder {
    private FaceActivity target;

    @UiThread
    public FaceActivity_ViewBinding(FaceActivity target) {
        // Without a root, the search covers the whole window via its decor view, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FaceActivity_ViewBinding(FaceActivity target, View source) {
        this.target = target;

        // Throws if the id is absent or the view is another type; the quoted name labels that
        // error.
        target.iv_wai = Utils.findRequiredViewAsType(source, R.id.iv_wai, "field 'iv_wai'", RefreshProgress.class);
        target.iv_nei = Utils.findRequiredViewAsType(source, R.id.iv_nei, "field 'iv_nei'", RefreshProgress.class);
        target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FaceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_wai = null;
        target.iv_nei = null;
        target.iv_close = null;
    }
}
