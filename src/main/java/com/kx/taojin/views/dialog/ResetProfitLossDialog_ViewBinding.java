/*
 * ButterKnife view binding for ResetProfitLossDialog: the constructor stores the open-price
 * TextView and the two CustomSeekbarLayout bars in the dialog's fields. It sends clicks on the
 * close icon, cancel and confirm to the dialog's single onClick(View), through debounced
 * listeners. unbind nulls the three fields, detaches the three listeners, and throws if the
 * binding was already cleared.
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
import com.kx.taojin.views.CustomSeekbarLayout;

public class ResetProfitLossDialog_ViewBinding implements Unbinder {
    private ResetProfitLossDialog target;

    /**
     * The clicked views are kept here so unbind can detach their listeners later.
     */
    private View imageCloseView;

    private View cancelView;

    private View determineView;

    @UiThread
    public ResetProfitLossDialog_ViewBinding(ResetProfitLossDialog target, View source) {
        this.target = target;

        View view;
        // Each lookup checks the view's type against the field, and fails with the field name if
        // the layout does not match.
        target.pointTv = Utils.findRequiredViewAsType(source, R.id.txt_open_price, "field 'pointTv'", TextView.class);
        target.profitSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar_add, "field 'profitSeekBar'", CustomSeekbarLayout.class);
        target.lossSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar_less, "field 'lossSeekBar'", CustomSeekbarLayout.class);
        // The close, cancel and confirm views have no dialog fields; they are bound only for their
        // clicks.
        view = Utils.findRequiredView(source, R.id.image_close, "method 'onClick'");
        imageCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_cancel, "method 'onClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_determine, "method 'onClick'");
        determineView = view;
        // The debounced listener drops a repeat tap before the first is handled, which works
        // alongside onClick disabling the confirm button.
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
        ResetProfitLossDialog target = this.target;
        // Calling unbind a second time throws instead of doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.pointTv = null;
        target.profitSeekBar = null;
        target.lossSeekBar = null;

        // Listeners are cleared before the references are dropped, so the views stop pointing at
        // the dialog.
        imageCloseView.setOnClickListener(null);
        imageCloseView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        determineView.setOnClickListener(null);
        determineView = null;
    }
}
