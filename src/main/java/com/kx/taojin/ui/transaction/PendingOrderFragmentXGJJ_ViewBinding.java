/*
 * Fills PendingOrderFragmentXGJJ's refreshLayout and recyclerView fields from an inflated view by
 * id, and clears them again on unbind.
 */
package com.kx.taojin.ui.transaction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kx.taojin.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PendingOrderFragmentXGJJ_ViewBinding implements Unbinder {
    private PendingOrderFragmentXGJJ target;

    @UiThread
    public PendingOrderFragmentXGJJ_ViewBinding(PendingOrderFragmentXGJJ target, View source) {
        this.target = target;

        // A required lookup throws when the id is missing or has the wrong type, naming the field
        // given in quotes.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PendingOrderFragmentXGJJ target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a second unbind throws IllegalStateException
        // instead of running again.
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;
    }
}
