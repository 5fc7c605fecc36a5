/*
 * The constructor fills three view fields of a FaceNewActivity from one root view, and unbind
 * nulls them again, throwing on a second call.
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

public class FaceNewActivity_ViewBinding implements Unbinder {
    private FaceNewActivity target;

    @UiThread
    public FaceNewActivity_ViewBinding(FaceNewActivity target) {
        // Defaults the root to the decor view, which holds every view set as the activity's
        // content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FaceNewActivity_ViewBinding(FaceNewActivity target, View source) {
        this.target = target;

        // iv_wai and iv_nei must be RefreshProgress views in the layout and iv_close an ImageView;
        // a mismatch throws here.
        target.iv_wai = Utils.findRequiredViewAsType(source, R.id.iv_wai, "field 'iv_wai'", RefreshProgress.class);
        target.iv_nei = Utils.findRequiredViewAsType(source, R.id.iv_nei, "field 'iv_nei'", RefreshProgress.class);
        target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FaceNewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first means a repeated call hits the check above.
        this.target = null;

        target.iv_wai = null;
        target.iv_nei = null;
        target.iv_close = null;
    }
}
