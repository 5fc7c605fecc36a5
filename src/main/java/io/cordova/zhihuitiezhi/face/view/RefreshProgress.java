/*
 * Plain ImageView with only the two-argument constructor, so it inflates from XML layouts but
 * draws nothing of its own.
 */
package io.cordova.zhihuitiezhi.face.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The inner and outer rings around the face camera preview. */
public class RefreshProgress extends ImageView {
    public RefreshProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
