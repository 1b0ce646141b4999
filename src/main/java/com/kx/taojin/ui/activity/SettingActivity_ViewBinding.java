/*
 * Binds SettingActivity's two trading-password rows to its fields. It attaches debouncing click
 * listeners, all calling onViewClicked, to those rows, the login-password row and the logout view.
 * The last two have no field; they are looked up only to hold their listeners. unbind clears the
 * target, nulls the two fields and detaches all four listeners.
 */
package com.kx.taojin.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kx.taojin.R;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    private SettingActivity target;

    private View resetTransactionPwdView;
    private View resetTransactionPwdZiyingView;
    private View resetLoginPwdView;
    private View logoutView;

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // If the id is missing, Utils reports the description naming both the field and the click
        // method.
        view = Utils.findRequiredView(source, R.id.tv_reset_transaction_pwd, "field 'tv_reset_transaction_pwd' and method 'onViewClicked'");
        target.tv_reset_transaction_pwd = Utils.castView(view, R.id.tv_reset_transaction_pwd, "field 'tv_reset_transaction_pwd'", TextView.class);
        resetTransactionPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_reset_transaction_pwd_ziying, "field 'tv_reset_transaction_pwd_ziying' and method 'onViewClicked'");
        target.tv_reset_transaction_pwd_ziying = Utils.castView(view, R.id.tv_reset_transaction_pwd_ziying, "field 'tv_reset_transaction_pwd_ziying'", TextView.class);
        resetTransactionPwdZiyingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Only the click method is named in the message because no field holds this view.
        view = Utils.findRequiredView(source, R.id.tv_reset_login_pwd, "method 'onViewClicked'");
        resetLoginPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.logout, "method 'onViewClicked'");
        logoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // Calling unbind twice throws instead of detaching listeners from views that are already
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_reset_transaction_pwd = null;
        target.tv_reset_transaction_pwd_ziying = null;

        // Each saved view loses its listener, so the view tree no longer references the activity
        // through these bindings.
        resetTransactionPwdView.setOnClickListener(null);
        resetTransactionPwdView = null;
        resetTransactionPwdZiyingView.setOnClickListener(null);
        resetTransactionPwdZiyingView = null;
        resetLoginPwdView.setOnClickListener(null);
        resetLoginPwdView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
    }
}
