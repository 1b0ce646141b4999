/*
 * Fills PendingOrderFragment's tab layout and view pager fields from an inflated view by id, and
 * nulls them on unbind.
 */
package com.kx.taojin.ui.transaction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kx.taojin.R;
import com.kx.taojin.views.ViewPagerEx;
import com.kx.taojin.views.tablayout.SlidingTabLayout;

public class PendingOrderFragment_ViewBinding implements Unbinder {
    private PendingOrderFragment target;

    @UiThread
    public PendingOrderFragment_ViewBinding(PendingOrderFragment target, View source) {
        this.target = target;

        // Each lookup is required, so a missing id or a view of the wrong type fails here rather
        // than later.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.content_vp, "field 'mViewPager'", ViewPagerEx.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PendingOrderFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes any later unbind call throw IllegalStateException.
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
