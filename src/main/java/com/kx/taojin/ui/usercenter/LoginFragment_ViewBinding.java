/*
 * Wires LoginFragment to its inflated layout. The constructor looks up each required view by id,
 * stores it in the fragment's fields, and hooks four of them to the fragment's single
 * onViewClicked handler, and unbind undoes all of this. The binder keeps both the fragment and
 * each clickable view so that unbind can clear the fields and detach the listeners. The
 * constructor must finish before unbind runs, and unbind may run only once.
 */
package com.kx.taojin.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.commonlibrary.views.ToggleEnableButton;
import com.app.commonlibrary.views.clearedittext.ClearAbleEditText;
import com.kx.taojin.R;

/**
 * Binds LoginFragment's views by id and routes four click targets to onViewClicked.
 */
public class LoginFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first by unbind; a null value here is how a second unbind
     * is detected.
     */
    private LoginFragment target;

    /**
     * Kept only so unbind can detach the listener; the same view is also held in the fragment's
     * mBtnNext.
     */
    private View viewBtnNext;

    private View viewLostPassword;

    /**
     * The online-service layout has no field in the fragment, so this reference is the only way
     * unbind reaches it.
     */
    private View viewOnlineService;

    private View viewToMain;

    @UiThread
    public LoginFragment_ViewBinding(final LoginFragment target, View source) {
        this.target = target;

        View view;
        target.fEditMobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'fEditMobile'", ClearAbleEditText.class);
        target.mEdtPassWord = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'mEdtPassWord'", EditText.class);
        target.mCheckBoxTextViewHideShow = Utils.findRequiredViewAsType(source, R.id.checkbox_textview_hide_show, "field 'mCheckBoxTextViewHideShow'", CheckBox.class);
        // A view that is both a field and a click target is found once with findRequiredView and
        // then cast, so the same object gets the field and the listener. The description string
        // names both in the error ButterKnife raises when the id is missing.
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
        target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", ToggleEnableButton.class);
        viewBtnNext = view;
        // The clicked view is passed through unchanged, so the single onViewClicked receives the
        // view it must act on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_lost_password, "field 'fTxtLostPassword' and method 'onViewClicked'");
        target.fTxtLostPassword = Utils.castView(view, R.id.txt_lost_password, "field 'fTxtLostPassword'", TextView.class);
        viewLostPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.fTvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'fTvService'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_online_service, "method 'onViewClicked'");
        viewOnlineService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tomain, "field 'tv_tomain' and method 'onViewClicked'");
        target.tv_tomain = Utils.castView(view, R.id.tv_tomain, "field 'tv_tomain'", TextView.class);
        viewToMain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginFragment target = this.target;
        // Clearing target first makes any later call fail here, before it touches the already
        // nulled view references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fEditMobile = null;
        target.mEdtPassWord = null;
        target.mCheckBoxTextViewHideShow = null;
        target.mBtnNext = null;
        target.fTxtLostPassword = null;
        target.fTvService = null;
        target.tv_tomain = null;

        viewBtnNext.setOnClickListener(null);
        viewBtnNext = null;
        viewLostPassword.setOnClickListener(null);
        viewLostPassword = null;
        viewOnlineService.setOnClickListener(null);
        viewOnlineService = null;
        viewToMain.setOnClickListener(null);
        viewToMain = null;
    }
}
