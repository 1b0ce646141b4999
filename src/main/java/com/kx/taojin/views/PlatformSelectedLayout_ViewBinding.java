/*
 * Connects a PlatformSelectedLayout to the views inside source. It looks up each view by id,
 * stores it in the matching package-visible field of the target, and sets listeners on four click
 * views that all forward to onPlatformClick. unbind reverses this by nulling the target fields and
 * detaching the listeners, and it may succeed only once.
 */
package com.kx.taojin.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kx.taojin.R;

public class PlatformSelectedLayout_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    private PlatformSelectedLayout target;

    /**
     * The four click views are kept so unbind can detach the listeners set on them.
     */
    private View ziyingFirstClickView;
    private View ziyingSecondClickView;
    private View datongFirstClickView;
    private View datongSecondClickView;

    @UiThread
    public PlatformSelectedLayout_ViewBinding(final PlatformSelectedLayout target, View source) {
        this.target = target;

        // findRequiredView throws when source has no view with the id, and the quoted text names
        // the field in the message. A layout lacking any of these ids therefore fails here, during
        // construction, instead of at first use.
        target.ziyingLayout = Utils.findRequiredView(source, R.id.layout_ziying_p, "field 'ziyingLayout'");
        target.datongLayout = Utils.findRequiredView(source, R.id.layout_datong_p, "field 'datongLayout'");
        // findRequiredViewAsType also checks that the found view is a TextView and throws when it
        // is not.
        target.ziyingMoneyTv1 = Utils.findRequiredViewAsType(source, R.id.ziying_money_1, "field 'ziyingMoneyTv1'", TextView.class);
        target.ziyingMoneyTv2 = Utils.findRequiredViewAsType(source, R.id.ziying_money_2, "field 'ziyingMoneyTv2'", TextView.class);
        target.datongMoneyTv1 = Utils.findRequiredViewAsType(source, R.id.datong_money_1, "field 'datongMoneyTv1'", TextView.class);
        target.datongMoneyTv2 = Utils.findRequiredViewAsType(source, R.id.datong_money_2, "field 'datongMoneyTv2'", TextView.class);
        target.ziyingDescTv1 = Utils.findRequiredViewAsType(source, R.id.ziying_desc_1, "field 'ziyingDescTv1'", TextView.class);
        target.ziyingDescTv2 = Utils.findRequiredViewAsType(source, R.id.ziying_desc_2, "field 'ziyingDescTv2'", TextView.class);
        target.datongDescTv1 = Utils.findRequiredViewAsType(source, R.id.datong_desc_1, "field 'datongDescTv1'", TextView.class);
        target.datongDescTv2 = Utils.findRequiredViewAsType(source, R.id.datong_desc_2, "field 'datongDescTv2'", TextView.class);
        target.datongShadow = Utils.findRequiredView(source, R.id.datong_shadow, "field 'datongShadow'");
        target.ziyingShadow = Utils.findRequiredView(source, R.id.ziying_shadow, "field 'ziyingShadow'");
        View ziyingFirstClickView = Utils.findRequiredView(source, R.id.layout_ziying_1, "method 'onPlatformClick'");
        this.ziyingFirstClickView = ziyingFirstClickView;
        // DebouncingOnClickListener blocks further clicks on any ButterKnife-debounced view until
        // a runnable it posts has run, so rapid taps reach onPlatformClick once. The clicked view
        // is passed on unchanged, and onPlatformClick switches on its id.
        ziyingFirstClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onPlatformClick(view);
            }
        });
        View ziyingSecondClickView = Utils.findRequiredView(source, R.id.layout_ziying_2, "method 'onPlatformClick'");
        this.ziyingSecondClickView = ziyingSecondClickView;
        ziyingSecondClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onPlatformClick(view);
            }
        });
        View datongFirstClickView = Utils.findRequiredView(source, R.id.layout_datong_1, "method 'onPlatformClick'");
        this.datongFirstClickView = datongFirstClickView;
        datongFirstClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onPlatformClick(view);
            }
        });
        View datongSecondClickView = Utils.findRequiredView(source, R.id.layout_datong_2, "method 'onPlatformClick'");
        this.datongSecondClickView = datongSecondClickView;
        datongSecondClickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onPlatformClick(view);
            }
        });
    }

    /**
     * A second call throws IllegalStateException because the first call set target to null; target
     * is nulled before the fields are cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        PlatformSelectedLayout target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ziyingLayout = null;
        target.datongLayout = null;
        target.ziyingMoneyTv1 = null;
        target.ziyingMoneyTv2 = null;
        target.datongMoneyTv1 = null;
        target.datongMoneyTv2 = null;
        target.ziyingDescTv1 = null;
        target.ziyingDescTv2 = null;
        target.datongDescTv1 = null;
        target.datongDescTv2 = null;
        target.datongShadow = null;
        target.ziyingShadow = null;

        // Each listener is removed before its view reference is dropped, so the four click views
        // stop calling into the target.
        this.ziyingFirstClickView.setOnClickListener(null);
        this.ziyingFirstClickView = null;
        this.ziyingSecondClickView.setOnClickListener(null);
        this.ziyingSecondClickView = null;
        this.datongFirstClickView.setOnClickListener(null);
        this.datongFirstClickView = null;
        this.datongSecondClickView.setOnClickListener(null);
        this.datongSecondClickView = null;
    }
}
