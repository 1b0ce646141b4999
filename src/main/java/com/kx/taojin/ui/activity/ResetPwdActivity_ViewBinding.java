/*
 * Connects ResetPwdActivity's fields to views found by id in the source hierarchy. Utils fails if
 * a required view is missing or has the wrong type. Clicks on the verify-code, confirm and back
 * views are routed to onViewClicked through DebouncingOnClickListener. unbind undoes this: it
 * clears the target, nulls every bound field and detaches the three listeners.
 */
package com.kx.taojin.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kx.taojin.R;
import com.kx.taojin.views.ScrollRelativeLayout;

public class ResetPwdActivity_ViewBinding implements Unbinder {
    /**
     * Stays non-null until unbind runs, and unbind uses it to detect a second call.
     */
    private ResetPwdActivity target;

    /**
     * The three clickable views are kept so that unbind can remove their listeners after the
     * target's fields are nulled.
     */
    private View obtainVerifyCodeView;
    private View confirmChangedView;
    private View backView;

    @UiThread
    public ResetPwdActivity_ViewBinding(final ResetPwdActivity target, View source) {
        this.target = target;

        View view;
        target.mPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'mPhoneNum'", EditText.class);
        // The description string goes into Utils' error message if the id is absent, naming both
        // the field and the click method bound to it.
        view = Utils.findRequiredView(source, R.id.tv_obtain_verify_code, "field 'mObtainVerifyCodeTV' and method 'onViewClicked'");
        target.mObtainVerifyCodeTV = Utils.castView(view, R.id.tv_obtain_verify_code, "field 'mObtainVerifyCodeTV'", TextView.class);
        obtainVerifyCodeView = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap
        // does not reach onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvTitlePwd = Utils.findRequiredViewAsType(source, R.id.tv_title_pwd, "field 'mTvTitlePwd'", TextView.class);
        target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mEtVerifyCode'", EditText.class);
        target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm_changed, "field 'mTxtConfirmChanged' and method 'onViewClicked'");
        target.mTxtConfirmChanged = Utils.castView(view, R.id.btn_confirm_changed, "field 'mTxtConfirmChanged'", TextView.class);
        confirmChangedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mCheckBoxTextViewHideShow = Utils.findRequiredViewAsType(source, R.id.checkbox_textview_hide_show, "field 'mCheckBoxTextViewHideShow'", CheckBox.class);
        target.scrollRelativeLayout = Utils.findRequiredViewAsType(source, R.id.root, "field 'scrollRelativeLayout'", ScrollRelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        backView = view;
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
        ResetPwdActivity target = this.target;
        // A second unbind throws instead of working on views that are already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhoneNum = null;
        target.mObtainVerifyCodeTV = null;
        target.mTvTitlePwd = null;
        target.mEtVerifyCode = null;
        target.mEtPassword = null;
        target.mTxtConfirmChanged = null;
        target.mCheckBoxTextViewHideShow = null;
        target.scrollRelativeLayout = null;
        target.iv_back = null;

        // Listeners are removed from the saved views so the views no longer reference the
        // activity.
        obtainVerifyCodeView.setOnClickListener(null);
        obtainVerifyCodeView = null;
        confirmChangedView.setOnClickListener(null);
        confirmChangedView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
