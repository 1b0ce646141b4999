/*
 * Shows a phone-and-password login form and, on submit, sends an encrypted login request and
 * stores the session data that comes back. onCreateView inflates and binds the layout once, then
 * initView wires the input listeners and the next button's pattern rules; onViewClicked routes
 * clicks, and the login button goes through attemptLogin's local checks into login. On a
 * successful response the callback saves the token, fund-password flags and user info, starts
 * checkRechargeStatus's own request, and stores a customer-service look from buildUiCustomization
 * in GlobalConfig. When member info is present it then opens MainActivity and closes either the
 * host activity or the parent dialog fragment.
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
import com.blankj.utilcode.util.Utils;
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
import com.kx.taojin.ui.activity.user.LoginAndRegisterActivity;
import com.kx.taojin.util.RxSchedulers;
import com.kx.taojin.util.UserManager;
import com.kx.taojin.util.tools.AppHelper;
import com.kx.taojin.util.tools.SpUtils;
import com.kx.taojin.views.dialog.LoginRegisterDialog;
import com.qiyukf.unicorn.api.UICustomization;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs inside two kinds of host: LoginAndRegisterActivity, or a LoginRegisterDialog parent
 * fragment. The host decides whether the main-screen link is shown and how the screen closes after
 * login.
 */
public class LoginFragment extends CommonFragment {

    /**
     * These fields are filled by ButterKnife.bind in onCreateView and are null before that, so
     * initView and the click handlers may only run after binding.
     */
    @BindView(R.id.edit_mobile)
    ClearAbleEditText fEditMobile;
    @BindView(R.id.edit_password)
    EditText mEdtPassWord;
    @BindView(R.id.checkbox_textview_hide_show)
    CheckBox mCheckBoxTextViewHideShow;
    /**
     * Receives the mobile and password pattern rules in initView; attemptLogin still makes its own
     * checks when it is clicked.
     */
    @BindView(R.id.btn_next)
    ToggleEnableButton mBtnNext;
    @BindView(R.id.txt_lost_password)
    TextView fTxtLostPassword;
    @BindView(R.id.tv_service)
    TextView fTvService;
    /**
     * Link to the main screen; initView hides it unless the host activity's simple class name is
     * LoginAndRegisterActivity.
     */
    @BindView(R.id.tv_tomain)
    TextView tv_tomain;

    /**
     * Cached layout. Keeping it makes later onCreateView calls return the same tree, so binding
     * and listeners are set up only once per fragment instance.
     */
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflated with a null parent, so no container layout params are applied and nothing
            // is attached here; the returned view is attached by the fragment framework.
            rootView = inflater.inflate(R.layout.fragment_login, null);
            ButterKnife.bind(this, rootView);
            // Must come after bind, because initView dereferences the bound fields right away.
            initView();
        }
        return rootView;
    }

    private void initView() {
        fEditMobile.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                //输入手机号为11位数时 自动跳转输入密码处
                if (editable.toString().length() == 11) {
                    // Focusability is set before requestFocus, because requestFocus has no effect
                    // on a view that cannot take focus.
                    mEdtPassWord.setFocusable(true);
                    mEdtPassWord.setFocusableInTouchMode(true);
                    mEdtPassWord.requestFocus();
                }
            }
        });
        // The mobile pattern wants a leading 1 plus ten digits, eleven characters in all. The
        // password pattern describes six digits. How these rules enable the button is decided
        // inside ToggleEnableButton.
        mBtnNext.addRule(fEditMobile, "^1\\d{10}")
                .addRule(mEdtPassWord, "[0-9]{6}");

        // Starts masked, which matches the hide/show checkbox's unchecked state.
        mEdtPassWord.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mCheckBoxTextViewHideShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
//                密码可见的显示
                if (isChecked) {
                    //设置文本可见
                    mEdtPassWord
                            .setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Swapping the transformation method moves the cursor, so it is put back at
                    // the end. The length comes from the trimmed text, so with the password "ab  "
                    // the cursor lands at 2, before the spaces.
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
                // The toggle is visible only while the field has at least one character; GONE also
                // frees its layout space when the field is empty.
                mCheckBoxTextViewHideShow.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 只在登录注册页面显示进入首页的入口
        if (!getActivity().getClass().getSimpleName().equals("LoginAndRegisterActivity")) {
            tv_tomain.setVisibility(View.GONE);
        }


    }

    /**
     * One handler serves four views, and the view id picks the action.
     */
    @OnClick({R.id.btn_next, R.id.txt_lost_password, R.id.layout_online_service, R.id.tv_tomain})
    public void onViewClicked(View view) {
        // A click that ScreenUtils.isFastClick flags as too soon after the last one is dropped
        // before any case runs. This keeps a double tap from sending two login requests.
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
                // Sends the value 3 under "reset_pwd"; the key and value must match what
                // ResetPwdActivity reads.
                intent.putExtra("reset_pwd", 3);
                intent.setClass(getActivity(), ResetPwdActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_online_service:
                AppHelper.openCustomerService(getActivity());
                break;
            case R.id.tv_tomain:
                // The host is finished after MainActivity starts, so Back does not return to this
                // login screen.
                openActivity(MainActivity.class);
                getActivity().finish();
                break;

        }
    }


    /**
     * 登录操作
     */
    private void attemptLogin() {

        String strMobile = fEditMobile.getText().toString().trim();
        // Only the trimmed length is checked here. For example, " 123 " trims to 3 characters and
        // is rejected; the leading-1 and digit pattern lives only in the button rules.
        if (strMobile.length() != 11) {
            ToastUtils.show("请输入正确格式的手机号码");
            return;
        }

        // Unlike the mobile number, the password is not trimmed, so spaces are sent as typed; only
        // an empty string is rejected.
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
        // app version. The whole JSON string is then encrypted into a single request parameter.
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
            // The response arrives asynchronously on the schedulers set by applySchedulers. By the
            // time a callback runs, the fragment may already be detached.
            ApiClient.getInstance().getApiService().login(param).compose(RxSchedulers.applySchedulers()).subscribe(new ApiCallback<LoginEntity>() {
                @Override
                public void onSuccess(LoginEntity entity) {
                    // A null entity, or a fragment that has lost its activity, ends the handler
                    // before anything is stored or shown.
                    if (entity == null || getActivity() == null) {
                        return;
                    }
                    // The token and fund-password flags are saved only when the token is
                    // non-empty; the rest of the handler runs either way.
                    if (!TextUtils.isEmpty(entity.token)) {
                        UserManager.UserSession.setSecondaryToken(entity.token);
                        if (entity.memberVo != null) {
                            // Each flag is 1 when the server sent a non-empty value and 0 when it
                            // is null or empty. For example, fundPassword "" gives 0, and any hash
                            // string gives 1; zyFundPassword sets "fund_password_ziying" the same
                            // way.
                            UserManager.UserSession.setFundPassword(TextUtils.isEmpty(entity.memberVo.fundPassword) ? 0 : 1);
                            SpUtils.put(ApplicationEntrance.getInstance(), "fund_password", TextUtils.isEmpty(entity.memberVo.fundPassword) ? 0 : 1);
                            SpUtils.put(ApplicationEntrance.getInstance(), "fund_password_ziying", TextUtils.isEmpty(entity.memberVo.zyFundPassword) ? 0 : 1);
                            SpUtils.put(ApplicationEntrance.getInstance(), "user_create_time", entity.memberVo.createTime);
                        }
                    }
                    // 更改充值状态
                    checkRechargeStatus();
                    // checkRechargeStatus, just above, runs right after the token is stored, and
                    // it only sends its request if AppHelper.isLoggedIn holds at that moment. Its
                    // result arrives later and is written separately.
                    UserManager.UserSession.setPassword(password);
                    ToastUtils.show("登录成功");

                    //客服登录相关内容
                    GlobalConfig.uiCustomization = buildUiCustomization();

                    // Saving user info, push registration and navigation all need memberVo.
                    // Without it the user sees the success toast but stays on this screen.
                    if (entity.memberVo != null) {
                        UserManager.UserSession.saveUserInfo(entity.memberVo);
                        PushManager.getInstance().register();
                        SpUtils.put(getActivity(), "local_user_info", entity.memberVo);
                        openActivity(MainActivity.class);
                        getActivity().getClass().getSimpleName();
                        EventTracker.post(38);
                        // The host decides how the screen closes. The login/register activity is
                        // finished; for any other host, the parent fragment is cast to
                        // LoginRegisterDialog and dismissed, so that must be the parent type.
                        if (getActivity() instanceof LoginAndRegisterActivity) {
                            // 登录注册 Fragment
                            getActivity().finish();
                        } else {
                            // 弹窗 Fragment
                            ((LoginRegisterDialog) getParentFragment()).dismiss();
                        }
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    // Failures show only the server or network message; no session data is
                    // touched.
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
        // Skipped entirely when not logged in, which leaves any stored "is_recharge" value
        // unchanged.
        if (AppHelper.isLoggedIn()) {
            com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
            // Asks for page 1, with up to five records, of capital flow with status "R". Any
            // non-empty result counts as recharged.
            jsonObject.put("pageNum", 1);
            jsonObject.put("status", "R");
            jsonObject.put("pageSize", 5);
            ApiClient.getInstance().getApiService().getCapitalFlow(RequestEncryptor.encrypt(jsonObject.toString()))
                    .compose(RxSchedulers.applySchedulers()).subscribe(new ApiCallback<MyCapitalFlowBean>() {

                @Override
                public void onSuccess(MyCapitalFlowBean myCapitalFlowBean) {
                    // A null bean, a null list and an empty list all give NOT_RECHARGED; a list
                    // with one record gives RECHARGED.
                    if (myCapitalFlowBean != null && myCapitalFlowBean.getList() != null && myCapitalFlowBean.getList().size() > 0) {
                        SpUtils.put(Utils.getApp(), "is_recharge", AppState.RECHARGED);
                    } else {
                        SpUtils.put(Utils.getApp(), "is_recharge", AppState.NOT_RECHARGED);
                    }
                }


                @Override
                public void onFailure(int code, String msg) {
                    // A failed request writes NOT_RECHARGED rather than keeping the previous
                    // value.
                    SpUtils.put(Utils.getApp(), "is_recharge", AppState.NOT_RECHARGED);
                }
            });
        }

    }


    /**
     * 个性化定制客服
     */
    private UICustomization buildUiCustomization() {
        // Built fresh on every successful login, before saveUserInfo runs, so the right avatar
        // uses headIcon as the session held it at that point.
        UICustomization customization = new UICustomization();
        customization.titleBarStyle = 0;
        customization.titleCenter = true;
        customization.topTipBarBackgroundColor = 0xffdcf2f5;
        customization.topTipBarTextColor = 0xff4e97d9;
        customization.leftAvatar = "android.resource://app.example/2130837853";
        // A non-empty head icon becomes the right avatar; otherwise a bundled resource URI is
        // used.
        if (!TextUtils.isEmpty(UserManager.UserSession.headIcon)) {
            customization.rightAvatar = UserManager.UserSession.headIcon;
        } else {
            customization.rightAvatar = "android.resource://app.example/2130838016";
        }
        customization.msgItemBackgroundLeft = R.drawable.ic_receive_msg;
        customization.msgItemBackgroundRight = R.drawable.ic_send_msg;
        // getResources needs the fragment to be attached; login calls this only after its
        // getActivity check passed.
        customization.textMsgColorLeft = getResources().getColor(R.color.color_494A4B);
        customization.textMsgColorRight = getResources().getColor(R.color.color_323232);
        customization.audioMsgAnimationLeft = R.drawable.my_audio_animation_list_left;
        customization.audioMsgAnimationRight = R.drawable.my_audio_animation_list_right;
        customization.tipsTextColor = 0xff76838f;
        customization.buttonBackgroundColorList = com.kx.taojin.R.color.my_button_color_state_list;
        return customization;
    }

}
