package com.kx.taojin.views.tablayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tab strip of the home page's profit / news pager (ProfitAndNewsViewPagerLayout).
 */
public class SlidingTabLayoutNew extends SlidingTabLayout {

    public SlidingTabLayoutNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
