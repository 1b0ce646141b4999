/*
 * ButterKnife view binding for BuyActivityDialog: the constructor looks up each required view in
 * source by id, stores the title, tip, confirm and icon views in the dialog's fields, and attaches
 * debounced click listeners that call onConfirmClick and onOutSideClick. unbind clears those
 * fields and listeners, and it may run only once.
 */
package com.kx.taojin.views.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kx.taojin.R;

public class BuyActivityDialog_ViewBinding implements Unbinder {
    private BuyActivityDialog target;

    /**
     * The clicked views are kept here so unbind can detach their listeners later.
     */
    private View confirmView;

    private View rootLayoutView;

    @UiThread
    public BuyActivityDialog_ViewBinding(BuyActivityDialog target, View source) {
        this.target = target;

        View view;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
        target.tipTv = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tipTv'", TextView.class);
        // findRequiredView throws if the id is missing from the layout, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.confirm, "field 'confirmTv' and method 'onConfirmClick'");
        target.confirmTv = Utils.castView(view, R.id.confirm, "field 'confirmTv'", TextView.class);
        confirmView = view;
        // ButterKnife's DebouncingOnClickListener ignores a further click that arrives before the
        // current one has been handled, so a double tap does not dismiss twice or open the link
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onConfirmClick();
            }
        });
        target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iconIv'", ImageView.class);
        // rootLayout is bound only for its click handler, so no dialog field is assigned.
        view = Utils.findRequiredView(source, R.id.rootLayout, "method 'onOutSideClick'");
        rootLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOutSideClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BuyActivityDialog target = this.target;
        // A second unbind finds target already cleared and throws instead of silently doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleTv = null;
        target.tipTv = null;
        target.confirmTv = null;
        target.iconIv = null;

        // Detaching the listeners stops their references to the dialog from outliving the binding.
        confirmView.setOnClickListener(null);
        confirmView = null;
        rootLayoutView.setOnClickListener(null);
        rootLayoutView = null;
    }
}
