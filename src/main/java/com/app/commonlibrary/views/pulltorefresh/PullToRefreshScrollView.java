/*
 * Pull-to-refresh over a StickyScrollView, so sticky-tagged content keeps working inside the
 * refreshable area.
 */
package com.app.commonlibrary.views.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.app.commonlibrary.views.sticky.StickyScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<StickyScrollView> {

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected StickyScrollView createRefreshableView(Context context) {
        // Built in code with no attribute set, so the layout's attributes stay on the outer view.
        return new StickyScrollView(context, null);
    }

    /** Scrolls the content to {@code y} (0 = back to the top). */
    public void smoothScrollTo(int y) {
        getRefreshableView().smoothScrollTo(0, y);
    }
}
