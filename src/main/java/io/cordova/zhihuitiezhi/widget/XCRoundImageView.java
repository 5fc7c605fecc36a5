/*
 * Inflates from layout XML as an ImageView; the class adds no drawing or behaviour of its own.
 */
package io.cordova.zhihuitiezhi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The user's head picture. */
public class XCRoundImageView extends ImageView {
    public XCRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
