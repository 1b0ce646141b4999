/*
 * Connects LoginFragmentDialog to the views of an inflated layout, and later disconnects it. The
 * constructor finds each required view by id, casts it into the fragment's fields, and routes
 * clicks on three views through debounced listeners to the fragment's onViewClicked. It keeps
 * those three views in its own fields so that unbind can detach their listeners after nulling the
 * fragment's fields. unbind may be called only once.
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

public class LoginFragmentDialog_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and that is how a second unbind is detected.
     */
    private LoginFragmentDialog target;

    /**
     * These three fields exist only so unbind can remove each view's click listener.
     */
    private View viewBtnNext;

    private View viewLostPassword;

    private View viewOnlineService;

    @UiThread
    public LoginFragmentDialog_ViewBinding(LoginFragmentDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted string names the field in that error.
        target.fEditMobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'fEditMobile'", ClearAbleEditText.class);
        target.mEdtPassWord = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'mEdtPassWord'", EditText.class);
        target.mCheckBoxTextViewHideShow = Utils.findRequiredViewAsType(source, R.id.checkbox_textview_hide_show, "field 'mCheckBoxTextViewHideShow'", CheckBox.class);
        // Found as a plain View first, because this one view both fills a field and receives a
        // click listener.
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
        target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", ToggleEnableButton.class);
        viewBtnNext = view;
        // ButterKnife's debouncing listener ignores further clicks on bound views until the
        // current click has been handled, in addition to onViewClicked's own fast-click check.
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
        target.fView = Utils.findRequiredView(source, R.id.view, "field 'fView'");
        // The online-service layout has no field, only the click route to onViewClicked.
        view = Utils.findRequiredView(source, R.id.layout_online_service, "method 'onViewClicked'");
        viewOnlineService = view;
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
        LoginFragmentDialog target = this.target;
        // A second call throws, because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields drops its references to the views.
        target.fEditMobile = null;
        target.mEdtPassWord = null;
        target.mCheckBoxTextViewHideShow = null;
        target.mBtnNext = null;
        target.fTxtLostPassword = null;
        target.fTvService = null;
        target.fView = null;

        // Listeners are removed so the views no longer hold the anonymous listeners that reference
        // the fragment.
        viewBtnNext.setOnClickListener(null);
        viewBtnNext = null;
        viewLostPassword.setOnClickListener(null);
        viewLostPassword = null;
        viewOnlineService.setOnClickListener(null);
        viewOnlineService = null;
    }
}
