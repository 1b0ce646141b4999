/*
 * Presents a phone-and-password login form, checks the input, sends an encrypted login request and
 * stores the session the server returns. onCreateView inflates and binds the layout once, initView
 * attaches the button rules and the password-visibility listeners, and onViewClicked routes clicks
 * to attemptLogin, the reset-password screen or customer service. On success the callback saves
 * the token and fund-password flags, starts checkRechargeStatus's separate request, and stores a
 * customer-service look built from application-level context. When member info is present and the
 * fragment still has an activity, it then opens MainActivity and finishes the host.
 */
package com.kx.taojin.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.commonlibrary.utils.ScreenUtils;
import com.app.commonlibrary.utils.EventTracker;
import com.app.commonlibrary.views.ToggleEnableButton;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.app.commonlibrary.views.clearedittext.ClearAbleEditText;
import com.kx.taojin.ApplicationEntrance;
import com.kx.taojin.R;
import com.kx.taojin.cache.AppState;
import com.kx.taojin.cache.config.GlobalConfig;
import com.kx.taojin.base.CommonFragment;
import com.kx.taojin.crypto.RequestEncryptor;
import com.kx.taojin.entity.LoginEntity;
import com.kx.taojin.entity.MyCapitalFlowBean;
import com.kx.taojin.http.ApiClient;
import com.kx.taojin.http.callback.ApiCallback;
import com.kx.taojin.receiver.PushManager;
import com.kx.taojin.ui.MainActivity;
import com.kx.taojin.ui.activity.ResetPwdActivity;
import com.kx.taojin.util.RxSchedulers;
import com.kx.taojin.util.UserManager;
import com.kx.taojin.util.tools.AppHelper;
import com.kx.taojin.util.tools.SpUtils;
import com.qiyukf.unicorn.api.UICustomization;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * After login it always finishes whatever activity hosts it, rather than choosing by host type.
 */
public class LoginFragmentDialog extends CommonFragment {

    /**
     * Null until ButterKnife binds them in onCreateView; the generated
     * LoginFragmentDialog_ViewBinding sets them, and its unbind nulls them again.
     */
    @BindView(R.id.edit_mobile)
    ClearAbleEditText fEditMobile;
    @BindView(R.id.edit_password)
    EditText mEdtPassWord;
    @BindView(R.id.checkbox_textview_hide_show)
    CheckBox mCheckBoxTextViewHideShow;
    @BindView(R.id.btn_next)
    ToggleEnableButton mBtnNext;
    @BindView(R.id.txt_lost_password)
    TextView fTxtLostPassword;
    @BindView(R.id.tv_service)
    TextView fTvService;
    @BindView(R.id.view)
    View fView;

    /**
     * Cached layout, so repeated onCreateView calls reuse one bound tree instead of binding and
     * adding listeners again.
     */
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflated without a parent; the fragment framework attaches the returned view.
            rootView = inflater.inflate(R.layout.fragment_login, null);
            ButterKnife.bind(this, rootView);
            // initView must follow bind, because it uses the bound fields at once.
            initView();
        }
        return rootView;
    }

    private void initView() {
        // Mobile needs a leading 1 and ten more digits; the password pattern describes six digits.
        // The button's enabled state follows whatever ToggleEnableButton makes of these rules.
        mBtnNext.addRule(fEditMobile, "^1\\d{10}")
                .addRule(mEdtPassWord, "[0-9]{6}");

        // No transformation is set at start, so until the checkbox changes the field keeps the one
        // it got at inflation.
        mCheckBoxTextViewHideShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
//                密码可见的显示
                if (isChecked) {
                    //设置文本可见
                    mEdtPassWord
                            .setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Switching the transformation moves the cursor, so it is put back at the end
                    // of the trimmed text. For "ab  " that is position 2, before the trailing
                    // spaces.
                    mEdtPassWord.setSelection(mEdtPassWord.getText().toString().trim().length());
                } else {
                    //设置密码隐藏
                    mEdtPassWord
                            .setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mEdtPassWord.setSelection(mEdtPassWord.getText().toString().trim().length());
                }
            }
        });

        /**
         * 密码输入框添加输入监听
         */
        mEdtPassWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The toggle appears only while the field has text and is GONE when it is empty.
                if (s.length() > 0) {
                    mCheckBoxTextViewHideShow.setVisibility(View.VISIBLE);
                } else {
                    mCheckBoxTextViewHideShow.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    @OnClick({R.id.btn_next, R.id.txt_lost_password, R.id.layout_online_service})
    public void onViewClicked(View view) {
        // Clicks that ScreenUtils.isFastClick flags as too quick are dropped, so a double tap on
        // login sends a single request.
        if (ScreenUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_next:
                //登录
                attemptLogin();
                break;
            case R.id.txt_lost_password:
                //忘记密码
                Intent intent = new Intent();
                // Sends the value 3 under "reset_pwd"; it must match what ResetPwdActivity reads.
                intent.putExtra("reset_pwd", 3);
                intent.setClass(getActivity(), ResetPwdActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_online_service:
                AppHelper.openCustomerService(getActivity());
                break;

        }
    }


    /**
     * 登录操作
     */
    private void attemptLogin() {

        String strMobile = fEditMobile.getText().toString().trim();
        // Checks only the trimmed length of 11; the leading-1 and all-digit pattern exists only in
        // the button rules.
        if (strMobile.length() != 11) {
            ToastUtils.show("请输入正确格式的手机号码");
            return;
        }

        // The password is left untrimmed, so spaces are sent as typed; only an empty string stops
        // the request.
        String password = mEdtPassWord.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show("请设置密码");
            return;
        }

        login(strMobile, password);
    }

    /**
     * 登录
     *
     * @param strMobile 手机号
     * @param password  密码
     */
    private void login(final String strMobile, final String password) {
        // The body holds userid, password, an "extra" object with the IMEI, the channel and the
        // app version, and is encrypted as one JSON string.
        JSONObject obj = new JSONObject();
        try {
            obj.put("userid", strMobile);
            obj.put("password", password);

            JSONObject imeiObj = new JSONObject();
            imeiObj.put("imeiCode", AppHelper.getImei(getActivity()));
            obj.put("extra", imeiObj);

            obj.put("channel", AppHelper.getChannel(getActivity()));
            obj.put("appVersion", AppHelper.getVersionName(getActivity()));

            String param = RequestEncryptor.encrypt(obj.toString());
            ApiClient.getInstance().getApiService().login(param).compose(RxSchedulers.applySchedulers()).subscribe(new ApiCallback<LoginEntity>() {
                @Override
                public void onSuccess(LoginEntity entity) {
                    // Only a null entity is rejected here. Whether the fragment is still attached
                    // is checked only before navigating.
                    if (entity == null) {
                        return;
                    }
                    // Token and fund-password data are stored only when the token is non-empty;
                    // the toast, the recharge check and the customization still run without it.
                    if (!TextUtils.isEmpty(entity.token)) {
                        UserManager.UserSession.setSecondaryToken(entity.token);
                        if (entity.data != null) {
                            // The fund-password flag is passed on exactly as
                            // entity.data.hasFundPassword holds it. The "ziying" flag below is 1
                            // for a non-empty zyFundPassword and 0 otherwise.
                            UserManager.UserSession.setFundPassword(entity.data.hasFundPassword);
                            SpUtils.put(ApplicationEntrance.getInstance(), "fund_password", entity.data.hasFundPassword);
                        }
                        if (entity.memberVo != null) {
                            SpUtils.put(ApplicationEntrance.getInstance(), "fund_password_ziying", TextUtils.isEmpty(entity.memberVo.zyFundPassword) ? 0 : 1);
                        }
                    }
                    // 更改充值状态
                    checkRechargeStatus();
                    // Called after checkRechargeStatus, whose request only goes out if
                    // AppHelper.isLoggedIn holds right after the token was stored.
                    UserManager.UserSession.setPassword(password);
                    ToastUtils.show("登录成功");
                    // The tracking event is posted on every successful response, even when no
                    // member info follows.
                    EventTracker.post(38);

                    //客服登录相关内容
                    GlobalConfig.uiCustomization = buildUiCustomization();

                    // User info, push registration and navigation need memberVo. Without it the
                    // user stays here after the success toast.
                    if (entity.memberVo != null) {
                        UserManager.UserSession.saveUserInfo(entity.memberVo);
                        PushManager.getInstance().register();
                        // Uses the application context, so the save does not depend on the
                        // fragment being attached.
                        SpUtils.put(ApplicationEntrance.getInstance(), "local_user_info", entity.memberVo);
                        // The activity is checked only here; everything above runs even when the
                        // fragment has been detached.
                        if (getActivity() != null) {
                            openActivity(MainActivity.class);
                            getActivity().finish();
                        }
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    // Failures only show the message; no session state changes.
                    ToastUtils.show(msg);
                }
            });
        } catch (JSONException e) {
            // A JSON error means no request is sent and nothing is shown to the user.
            e.printStackTrace();
        }
    }

    /**
     * 检查是否充值
     */
    private void checkRechargeStatus() {
        // Skipped entirely when not logged in, so any existing "is_recharge" value is kept.
        if (AppHelper.isLoggedIn()) {
            com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
            // Requests page 1, with up to five records, of capital flow with status "R"; one
            // record is enough to count as recharged.
            jsonObject.put("pageNum", 1);
            jsonObject.put("status", "R");
            jsonObject.put("pageSize", 5);
            ApiClient.getInstance().getApiService().getCapitalFlow(RequestEncryptor.encrypt(jsonObject.toString()))
                    .compose(RxSchedulers.applySchedulers()).subscribe(new ApiCallback<MyCapitalFlowBean>() {

                @Override
                public void onSuccess(MyCapitalFlowBean myCapitalFlowBean) {
                    // A null bean, a null list or an empty list all write NOT_RECHARGED; a list of
                    // one or more writes RECHARGED.
                    if (myCapitalFlowBean != null && myCapitalFlowBean.getList() != null && myCapitalFlowBean.getList().size() > 0) {
                        SpUtils.put(ApplicationEntrance.getInstance(), "is_recharge", AppState.RECHARGED);
                    } else {
                        SpUtils.put(ApplicationEntrance.getInstance(), "is_recharge", AppState.NOT_RECHARGED);
                    }
                }


                @Override
                public void onFailure(int code, String msg) {
                    // A failed request also writes NOT_RECHARGED, replacing any earlier value.
                    SpUtils.put(ApplicationEntrance.getInstance(), "is_recharge", AppState.NOT_RECHARGED);
                }
            });
        }

    }


    /**
     * 个性化定制客服
     */
    private UICustomization buildUiCustomization() {
        // Built on each successful login and stored in GlobalConfig; headIcon is read as the
        // session holds it before saveUserInfo runs.
        UICustomization customization = new UICustomization();
        customization.titleBarStyle = 0;
        customization.titleCenter = true;
        customization.topTipBarBackgroundColor = 0xffdcf2f5;
        customization.topTipBarTextColor = 0xff4e97d9;
        // The resource URI is built from the application's package name at call time.
        customization.leftAvatar = "android.resource://" + ApplicationEntrance.getInstance().getPackageName() + "/2130837853";
        // A non-empty head icon becomes the right avatar; otherwise a bundled resource URI is
        // used.
        if (!TextUtils.isEmpty(UserManager.UserSession.headIcon)) {
            customization.rightAvatar = UserManager.UserSession.headIcon;
        } else {
            customization.rightAvatar = "android.resource://" + ApplicationEntrance.getInstance().getPackageName() + "/2130838016";
        }
        customization.msgItemBackgroundLeft = R.drawable.ic_receive_msg;
        customization.msgItemBackgroundRight = R.drawable.ic_send_msg;
        // Colors come from application resources, so this works even if the fragment is no longer
        // attached when the callback runs.
        customization.textMsgColorLeft = ApplicationEntrance.getInstance().getResources().getColor(R.color.color_494A4B);
        customization.textMsgColorRight = ApplicationEntrance.getInstance().getResources().getColor(R.color.color_323232);
        customization.audioMsgAnimationLeft = R.drawable.my_audio_animation_list_left;
        customization.audioMsgAnimationRight = R.drawable.my_audio_animation_list_right;
        customization.tipsTextColor = 0xff76838f;
        customization.buttonBackgroundColorList = com.kx.taojin.R.color.my_button_color_state_list;
        return customization;
    }

}
