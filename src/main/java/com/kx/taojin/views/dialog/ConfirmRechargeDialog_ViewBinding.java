/*
 * ButterKnife view binding for ConfirmRechargeDialog: the constructor stores the close, give-up
 * and continue views and the message TextView in the dialog's fields. It sends clicks on close,
 * give-up, continue and the root view to the dialog's single onClick(View), which decides by view
 * id. unbind nulls those fields, detaches the four listeners and throws if called a second time.
 */
package com.kx.taojin.views.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kx.taojin.R;

public class ConfirmRechargeDialog_ViewBinding implements Unbinder {
    private ConfirmRechargeDialog target;

    /**
     * The clicked views are kept here so unbind can detach their listeners later.
     */
    private View closeView;

    private View giveUpView;

    private View continueRechargeView;

    private View rootView;

    @UiThread
    public ConfirmRechargeDialog_ViewBinding(ConfirmRechargeDialog target, View source) {
        this.target = target;

        View view;
        // closeIv is declared as a plain View, so no castView step is needed here, unlike for a
        // typed field.
        view = Utils.findRequiredView(source, R.id.close, "field 'closeIv' and method 'onClick'");
        target.closeIv = view;
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Each listener passes the clicked view through, so the dialog's onClick can
                // switch on its id.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.giveup, "field 'giveUpTv' and method 'onClick'");
        target.giveUpTv = view;
        giveUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.continue_recharge, "field 'continueRechargeTv' and method 'onClick'");
        target.continueRechargeTv = view;
        continueRechargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // findRequiredViewAsType also checks that the view with id tv is a TextView, and fails
        // with the field name in the message if it is not.
        target.textView = Utils.findRequiredViewAsType(source, R.id.tv, "field 'textView'", TextView.class);
        // The root view has no dialog field; it is bound only so that tapping the background
        // reaches onClick.
        view = Utils.findRequiredView(source, R.id.root, "method 'onClick'");
        rootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfirmRechargeDialog target = this.target;
        // Calling unbind twice throws rather than doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.closeIv = null;
        target.giveUpTv = null;
        target.continueRechargeTv = null;
        target.textView = null;

        // Each view's listener is cleared before the stored reference is dropped.
        closeView.setOnClickListener(null);
        closeView = null;
        giveUpView.setOnClickListener(null);
        giveUpView = null;
        continueRechargeView.setOnClickListener(null);
        continueRechargeView = null;
        rootView.setOnClickListener(null);
        rootView = null;
    }
}
