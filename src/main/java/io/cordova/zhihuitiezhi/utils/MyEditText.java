/*
 * Plain EditText with only the XML-inflation constructor and no behaviour of its own.
 */
package io.cordova.zhihuitiezhi.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** The user-name input of the find-password screen. */
public class MyEditText extends EditText {
    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
