/*
 * Binds a CustomLineChartLayout's chart field to the R.id.chart view inside a given root, and
 * nulls it again on unbind. unbind can run only once per binding, because the second call finds
 * target already null and throws.
 */
package com.kx.taojin.ui.trade.minute_hour.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kx.taojin.R;

public class CustomLineChartLayout_ViewBinding implements Unbinder {
    private CustomLineChartLayout target;

    @UiThread
    public CustomLineChartLayout_ViewBinding(CustomLineChartLayout target, View source) {
        this.target = target;

        target.mLineChar = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mLineChar'", CustomLineChart.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomLineChartLayout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLineChar = null;
    }
}
