// Stand-in for FlycoTabLayout's SlidingTabLayout (com.flyco.tablayout), used here only as a view type in
// layouts: a plain horizontal scroller of its child.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Only scrolls its child like a plain HorizontalScrollView; FlycoTabLayout's class draws its own
 * tabs and indicator.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
