// Stand-in for SmartRefreshLayout 1.x's ClassicsHeader, used here only as a view type in layouts: an
// empty frame (no pull to refresh, so nothing to show).
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ClassicsHeader extends FrameLayout {
    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
