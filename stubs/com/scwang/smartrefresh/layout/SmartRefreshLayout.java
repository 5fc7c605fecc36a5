// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), used here only as a view type in
// layouts: a plain vertical layout of its children (header, then content), no pull to refresh.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SmartRefreshLayout extends LinearLayout {
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
