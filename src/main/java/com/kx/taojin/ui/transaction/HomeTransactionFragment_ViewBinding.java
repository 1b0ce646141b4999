/*
 * Binds a HomeTransactionFragment's tab layout and pager fields to views inside a root view and
 * nulls them on unbind. A second unbind throws because target is already null. The fragment binds
 * on each onCreateView, so a new binding is made every time its view is created.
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

public class HomeTransactionFragment_ViewBinding implements Unbinder {
    private HomeTransactionFragment target;

    @UiThread
    public HomeTransactionFragment_ViewBinding(final HomeTransactionFragment target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPagerEx.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeTransactionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Because these fields are nulled here, the fragment must bind again when it reuses its
        // cached view.
        target.mTabLayout = null;
        target.mViewPager = null;

    }
}
