/*
 * Binds the register screen's views to fields of a RegisterFragment and routes clicks on six of
 * them to its onViewClicked method. The constructor looks up each view by id in the source view,
 * casts it to the field's type and stores it on the target. For the six clickable views it also
 * keeps its own reference and installs a debouncing click listener. unbind reverses this: it nulls
 * every field it set on the target, then removes the listeners through the kept references. The
 * constructor runs first, and unbind may run only once per binding.
 */
package com.kx.taojin.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.commonlibrary.views.ToggleEnableButton;
import com.app.commonlibrary.views.clearedittext.ClearAbleEditText;
import com.kx.taojin.R;
import com.kx.taojin.views.ScrollRelativeLayout;

public class RegisterFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind and is null afterwards, which is how a second unbind call is
     * detected.
     */
    private RegisterFragment target;

    /**
     * The six clickable views are kept here only so that unbind can detach their listeners after
     * the target's fields have already been nulled.
     */
    private View privacyProtocolView;

    private View nextButtonView;

    private View onlineServiceView;

    private View agreementView;

    private View sendVoiceView;

    private View toMainView;

    /**
     * Runs on the UI thread with a source view that must contain every id used here. A missing id
     * or a view of the wrong class makes the ButterKnife lookup throw rather than leave a field
     * null, and the quoted field description goes into that error message.
     */
    @UiThread
    public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
        this.target = target;

        View view;
        target.fEditMobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'fEditMobile'", ClearAbleEditText.class);
        target.fEditCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'fEditCode'", EditText.class);
        // The view is looked up once and used both for the field and for the listener, so the
        // field and the click target are the same object.
        view = Utils.findRequiredView(source, R.id.test_sendVoice, "field 'fTestSendVoice' and method 'onViewClicked'");
        target.fTestSendVoice = Utils.castView(view, R.id.test_sendVoice, "field 'fTestSendVoice'", TextView.class);
        sendVoiceView = view;
        // The debouncing listener ignores clicks that arrive in quick succession, so a rapid
        // double tap reaches onViewClicked once. All six listeners call the same method, and the
        // view passed in as v is the only thing that tells them apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.fEditPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'fEditPassword'", EditText.class);
        target.mCheckBoxTextViewHideShow = Utils.findRequiredViewAsType(source, R.id.checkbox_textview_hide_show, "field 'mCheckBoxTextViewHideShow'", CheckBox.class);
        target.fCbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'fCbAgreement'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'fTvAgreement' and method 'onViewClicked'");
        target.fTvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'fTvAgreement'", TextView.class);
        agreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.fTvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'fTvService'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_online_service, "field 'fLayoutOnlineService' and method 'onViewClicked'");
        target.fLayoutOnlineService = Utils.castView(view, R.id.layout_online_service, "field 'fLayoutOnlineService'", LinearLayout.class);
        onlineServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The root is cast to ScrollRelativeLayout at bind time, so a layout whose root id belongs
        // to a different class fails here rather than later.
        target.fRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'fRoot'", ScrollRelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
        target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", ToggleEnableButton.class);
        nextButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_privacy_protocol, "field 'tv_privacy_protocol' and method 'onViewClicked'");
        target.tv_privacy_protocol = Utils.castView(view, R.id.tv_privacy_protocol, "field 'tv_privacy_protocol'", TextView.class);
        privacyProtocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tomain, "field 'tv_tomain' and method 'onViewClicked'");
        target.tv_tomain = Utils.castView(view, R.id.tv_tomain, "field 'tv_tomain'", TextView.class);
        toMainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.iv_next_login = Utils.findRequiredViewAsType(source, R.id.iv_next_login, "field 'iv_next_login'", ImageView.class);
    }

    /**
     * Order matters here. this.target is cleared first so that a repeated call throws, then the
     * fragment's fields are nulled, then the listeners are detached. A subclass that overrides
     * this must call super.
     */
    @Override
    @CallSuper
    public void unbind() {
        RegisterFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fEditMobile = null;
        target.fEditCode = null;
        target.fTestSendVoice = null;
        target.fEditPassword = null;
        target.mCheckBoxTextViewHideShow = null;
        target.fCbAgreement = null;
        target.fTvAgreement = null;
        target.fTvService = null;
        target.fLayoutOnlineService = null;
        target.fRoot = null;
        target.mBtnNext = null;
        target.tv_privacy_protocol = null;
        target.tv_tomain = null;
        target.iv_next_login = null;

        // Each listener captures target, so removing it drops the view's hold on the fragment; the
        // kept reference is then cleared as well.
        sendVoiceView.setOnClickListener(null);
        sendVoiceView = null;
        agreementView.setOnClickListener(null);
        agreementView = null;
        onlineServiceView.setOnClickListener(null);
        onlineServiceView = null;
        nextButtonView.setOnClickListener(null);
        nextButtonView = null;
        privacyProtocolView.setOnClickListener(null);
        privacyProtocolView = null;
        toMainView.setOnClickListener(null);
        toMainView = null;
    }
}
