/*
 * Runs phone-number sign-up in a fragment. The user enters a mobile number, asks for an SMS code,
 * and enters a six-digit code and a six-digit password. After client-side checks, the fields go as
 * an encrypted JSON request to the register endpoint. On success the same number and password are
 * sent to login, and the returned session data is stored. The fragment then checks whether the
 * account has any capital-flow records, opens the main screen and closes its host. A
 * handler-driven countdown locks the SMS button for about a minute after each code is sent.
 */
package com.kx.taojin.ui.usercenter;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.commonlibrary.utils.EventTracker;
import com.app.commonlibrary.views.ToggleEnableButton;
import com.app.commonlibrary.views.clearedittext.ClearAbleEditText;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.kx.taojin.ApplicationEntrance;
import com.kx.taojin.R;
import com.kx.taojin.base.CommonFragment;
import com.kx.taojin.cache.config.GlobalConfig;
import com.kx.taojin.cache.AppState;
import com.kx.taojin.cache.WebUrls;
import com.kx.taojin.crypto.RequestEncryptor;
import com.kx.taojin.entity.LoginEntity;
import com.kx.taojin.entity.MyCapitalFlowBean;
import com.kx.taojin.http.ApiClient;
import com.kx.taojin.http.callback.ApiCallback;
import com.kx.taojin.receiver.PushManager;
import com.kx.taojin.ui.MainActivity;
import com.kx.taojin.ui.activity.user.LoginAndRegisterActivity;
import com.kx.taojin.ui.home.HomeDealMoreListener;
import com.kx.taojin.util.RxSchedulers;
import com.kx.taojin.util.UserManager;
import com.kx.taojin.util.tools.AppHelper;
import com.kx.taojin.util.tools.SpUtils;
import com.kx.taojin.views.ScrollRelativeLayout;
import com.kx.taojin.views.dialog.LoginRegisterDialog;
import com.qiyukf.unicorn.api.UICustomization;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class RegisterFragment extends CommonFragment {
    @BindView(R.id.tv_agreement)
    TextView fTvAgreement;
    @BindView(R.id.fEditMobile)
    ClearAbleEditText fEditMobile;
    @BindView(R.id.fEditCode)
    EditText fEditCode;
    @BindView(R.id.test_sendVoice)
    TextView fTestSendVoice;
    @BindView(R.id.fEditPassword)
    EditText fEditPassword;
    @BindView(R.id.btn_next)
    ToggleEnableButton mBtnNext;
    @BindView(R.id.cb_pwd)
    CheckBox mCheckBoxTextViewHideShow;
    @BindView(R.id.fCbAgreement)
    CheckBox fCbAgreement;
    @BindView(R.id.tv_service)
    TextView fTvService;
    @BindView(R.id.layout_online_service)
    LinearLayout fLayoutOnlineService;
    @BindView(R.id.fRoot)
    ScrollRelativeLayout fRoot;
    @BindView(R.id.tv_privacy_protocol)
    TextView tv_privacy_protocol;
    @BindView(R.id.iv_next_login)
    ImageView iv_next_login;
    @BindView(R.id.tv_tomain)
    TextView tv_tomain;
    private View rootView;
    /**
     * Drives countdownRunnable. The same handler and runnable are used to start, cancel and stop
     * the countdown, so removeCallbacks always targets the pending tick.
     */
    private Handler countdownHandler = new Handler();
    /**
     * Seconds left before the SMS button unlocks. It is set to 60 when a code is sent and reset to
     * 0 on failure.
     */
    private int countdownSeconds;
    /**
     * Each tick lowers the counter and shows it, then reposts itself one second later. From 60 the
     * label reads 59, 58 … 1, and the next tick finds 1, so it re-enables the button and clears
     * the label. Stopping at 0 or 1 ends the repost chain.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (countdownSeconds == 0 || countdownSeconds == 1) {
                fTestSendVoice.setEnabled(true);
                fTestSendVoice.setText("");
            } else {
                countdownSeconds--;
                fTestSendVoice.setText(countdownSeconds + "");
                countdownHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * The inflated view is cached in rootView, so binding, listener setup and initData run only
     * once per fragment instance. Later calls return the same view.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_register, null);
            ButterKnife.bind(this, rootView);
            bindListeners();
            initData();
        }
        return rootView;
    }

    /**
     * Links the fields to one another. A full number moves focus to the code field, and a full
     * code moves it to the password. The number's length gates the SMS button, and the next
     * button's rules require six-digit code and password. It also sets the password reveal toggle
     * and the state that depends on the host and the channel.
     */
    private void bindListeners() {
        fEditMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Eleven characters is taken as a complete mobile number. Only then does focus
                // jump to the code field.
                if (s.toString().length() == 11) {
                    fEditCode.setFocusable(true);
                    fEditCode.setFocusableInTouchMode(true);
                    fEditCode.requestFocus();
                }
            }
        });

        fEditCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A six-character code moves focus on to the password field, matching the
                // six-digit rule checked below.
                if (s.toString().length() == 6) {
                    fEditPassword.setFocusable(true);
                    fEditPassword.setFocusableInTouchMode(true);
                    fEditPassword.requestFocus();
                }
            }
        });
        // ToggleEnableButton gets one pattern per field. Both the code and the password must be
        // exactly six digits.
        mBtnNext.addRule(fEditMobile, "")
                .addRule(fEditCode, "[0-9]{6}")
                .addRule(fEditPassword, "[0-9]{6}");
        fEditMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The SMS button is enabled only while the number has exactly 11 characters. The
                // countdown disables it separately after a send, and typing can re-enable it
                // during a countdown.
                fTestSendVoice.setEnabled(s.length() == 11);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The password starts masked. The checkbox below switches between masked and plain text.
        fEditPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mCheckBoxTextViewHideShow.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    fEditPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Changing the transformation method resets the cursor, so it is put back at
                    // the end of the trimmed text.
                    fEditPassword.setSelection(fEditPassword.getText().toString().trim().length());
                } else {
                    fEditPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    fEditPassword.setSelection(fEditPassword.getText().toString().trim().length());
                }
            }
        });
        fEditPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The show/hide checkbox appears only once the password has at least one
                // character.
                mCheckBoxTextViewHideShow.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The host is matched by simple class name. Any other host hides the link to the main
        // screen and the image next to it.
        if (!getActivity().getClass().getSimpleName().equals("LoginAndRegisterActivity")) {
            tv_tomain.setVisibility(View.GONE);
            iv_next_login.setVisibility(View.GONE);
        }
        // The agreement box starts unchecked for one channel value and checked for all others.
        // submitRegister refuses to proceed while it is unchecked.
        if ("vivo".equalsIgnoreCase(AppHelper.getChannel(getContext()))) {
            fCbAgreement.setChecked(false);
        } else {
            fCbAgreement.setChecked(true);
        }
    }

    /**
     * Has no body; onCreateView calls it once after the listeners are bound.
     */
    private void initData() {
    }

    /**
     * One ButterKnife handler routes all clickable views by id.
     */
    @OnClick({R.id.test_sendVoice, R.id.btn_next, R.id.layout_online_service, R.id.tv_tomain,
            R.id.tv_agreement, R.id.tv_privacy_protocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.test_sendVoice:
                String mobile = fEditMobile.getText().toString().trim();
                // An invalid number stops here with an error toast, and no SMS request is made.
                if (!AppHelper.isMobileNumber(mobile)) {
                    ToastUtils.show(getResources().getString(R.string.txt_phone_error));
                    return;
                }
                sendSmsCode(mobile);
                break;
            case R.id.btn_next:
                submitRegister();
                break;
            case R.id.layout_online_service:
                AppHelper.openCustomerService(getActivity());
                break;
            case R.id.tv_tomain:
                // Skipping sign-up opens the main screen and finishes the host activity.
                openActivity(MainActivity.class);
                getActivity().finish();
                break;
            case R.id.tv_agreement:
                AppHelper.openUrl(getActivity(), WebUrls.getUserAgreementUrl());
                break;
            case R.id.tv_privacy_protocol:
                AppHelper.openUrl(getActivity(), WebUrls.getPrivacyPolicyUrl());
                break;
        }
    }

    /**
     * Checks, in order, an 11-character number, a code of at least six characters, and a non-empty
     * password of exactly six characters. It then checks that the agreement is ticked. The first
     * failing check shows a toast and returns without any network call.
     */
    private void submitRegister() {
        String mobile = fEditMobile.getText().toString().trim();
        String captcha = fEditCode.getText().toString().trim();
        if (mobile.length() != 11) {
            ToastUtils.show("");
            return;
        }
        if (captcha.length() < 6) {
            ToastUtils.show("");
            return;
        }
        // The password is not trimmed, unlike the number and code, so spaces count toward its
        // length.
        String passWord = fEditPassword.getText().toString();
        if (TextUtils.isEmpty(passWord)) {
            ToastUtils.show("");
            return;
        }
        if (passWord.length() != 6) {
            ToastUtils.show("");
            return;
        }
        if (!fCbAgreement.isChecked()) {
            ToastUtils.show("");
            return;
        }
        // The username is two digits taken from the mobile number: characters at indices length-3
        // and length-2. For "13812345678" that is substring(8, 10), which gives "67".
        register(mobile, captcha, passWord, "1688", "" + mobile.substring(mobile.length() - 3, mobile.length() - 1));

    }

    /**
     * Sends the number with type "1" as encrypted JSON. The countdown starts only in onSuccess, so
     * a failed request leaves the button usable.
     */
    private void sendSmsCode(String mobile) {
        JSONObject object = new JSONObject();
        try {
            object.put("mobile", mobile);
            object.put("type", "1");
            String data = RequestEncryptor.encrypt(object.toString());
            ApiClient.getInstance().getApiService().sendSmsCodeByMobile(data).compose(RxSchedulers.applySchedulers()).subscribe(new ApiCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    // Any pending tick is removed first, so a second success restarts the
                    // countdown from 60 rather than running two chains at once.
                    countdownHandler.removeCallbacks(countdownRunnable);
                    countdownSeconds = 60;
                    fTestSendVoice.setEnabled(false);
                    countdownHandler.postDelayed(countdownRunnable, 1000L);
                    ToastUtils.show("");
                }

                @Override
                public void onFailure(int code, String message) {
                    ToastUtils.show(message);
                    // On failure the button is re-enabled and the countdown is cancelled and
                    // zeroed, so the user can retry at once.
                    fTestSendVoice.setEnabled(true);
                    fTestSendVoice.setText("");
                    countdownHandler.removeCallbacks(countdownRunnable);
                    countdownSeconds = 0;

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        // Stops the countdown so no tick runs against the views after the fragment is destroyed.
        countdownHandler.removeCallbacks(countdownRunnable);
        super.onDestroy();
    }

    /**
     * userId carries the mobile number. On success the same number and password go to login, which
     * completes sign-up without a separate login step.
     */
    public void register(String userId, String smsCode, final String password, String describe, final String username) {
        JSONObject object = new JSONObject();
        try {
            object.put("userid", userId);
            object.put("smsCode", smsCode);
            object.put("password", password);
            object.put("username", username);
            object.put("channel", AppHelper.getChannel(getActivity()));
            object.put("appVersion", AppHelper.getVersionName(getActivity()));
            // The device ID always goes through padWithRandom. The IMEI field is added only when
            // READ_PHONE_STATE is granted, also padded.
            object.put("deviceIdCode", padWithRandom(AppHelper.getImei(getActivity())));
            if (hasReadPhonePermission()) {
                object.put("imeiCode", padWithRandom(AppHelper.getImei(getActivity())));
            }
            String data = RequestEncryptor.encrypt(object.toString());

            ApiClient.getInstance().getApiService().register(data)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new ApiCallback<Object>() {
                        @Override
                        public void onSuccess(Object data) {
                            login(userId, password);
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            ToastUtils.show(message);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    String[] permissions = {Manifest.permission.READ_PHONE_STATE};

    /**
     * Asks EasyPermissions whether every permission in the array, here only READ_PHONE_STATE, is
     * granted.
     */
    private boolean hasReadPhonePermission() {
        return EasyPermissions.hasPermissions(getActivity(), permissions);

    }

    /**
     * Inserts the value at a random position of eight random letters and digits
     * and appends that position.
     */
    public String padWithRandom(String msg) {
        int len = 8;
        // The insert position comes from its own Random and is in 0..7, so it is always one digit
        // when appended. For msg "XYZ", filler "A7K2QX9B" and position 3, the result is "A7K" +
        // "XYZ" + "2QX9B" + "3" = "A7KXYZ2QX9B3".
        int sepIndex = new Random().nextInt(len);
        String result = "";
        Random random = new Random();
        for (int i = 0; i < len; i++) {
            char c;
            // Each of the eight filler characters is, with equal chance, an uppercase letter A–Z
            // or a digit 0–9.
            if (random.nextBoolean()) {
                c = (char) ('A' + random.nextInt(26));
                result += c;
            } else {
                result += String.valueOf(random.nextInt(10));
            }
        }
        result = result.substring(0, sepIndex) + msg + result.substring(sepIndex);
        result = result + sepIndex;
        return result;
    }

    /**
     * Sends the number, password, an extra object holding the unpadded IMEI, the channel and the
     * app version. Unlike register, the IMEI here is neither padded nor gated on the phone-state
     * permission.
     */
    private void login(final String userName, final String passWord) {
        JSONObject object = new JSONObject();
        try {
            object.put("userid", userName);
            object.put("password", passWord);
            JSONObject extra = new JSONObject();
            String imeiCode = AppHelper.getImei(getActivity());
            extra.put("imeiCode", imeiCode);
            object.put("extra", extra);
            object.put("channel", AppHelper.getChannel(getActivity()));
            object.put("appVersion", AppHelper.getVersionName(getActivity()));
            String data = RequestEncryptor.encrypt(object.toString());
            ApiClient.getInstance().getApiService().login(data)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new ApiCallback<LoginEntity>() {
                        @Override
                        public void onSuccess(LoginEntity data) {
                            // A null body or a detached fragment ends the callback before any
                            // state is written.
                            if (data == null || getActivity() == null)
                                return;
                            if (!TextUtils.isEmpty(data.token))
                                UserManager.UserSession.setSecondaryToken(data.token);
                            if (data.memberVo != null)
                                SpUtils.put(ApplicationEntrance.getInstance(), "user_create_time", data.memberVo.createTime);
                            // The recharge check starts here, alongside the rest of the post-login
                            // setup, and its result arrives later.
                            queryCapitalFlow();
                            UserManager.UserSession.setPassword(passWord);
                            ToastUtils.show("");

                            // Marks the fresh login globally and rebuilds the customer-service UI
                            // settings with the current session avatar.
                            AppState.justLoggedIn = true;
                            GlobalConfig.uiCustomization = buildUiCustomization();
                            UserManager.UserSession.setFundPassword(data.data.hasFundPassword);

                            // Navigation happens only when member data is present. Without it, the
                            // token and flags are saved but the user stays on this screen.
                            if (data.memberVo != null) {
                                UserManager.UserSession.saveUserInfo(data.memberVo);
                                PushManager.getInstance().register();
                                SpUtils.put(getActivity(), "local_user_info", data.memberVo);
                                openActivity(MainActivity.class);
                                EventTracker.post(38);
                                // Two hosts are handled. A LoginAndRegisterActivity host is
                                // finished. Otherwise the parent fragment is cast to
                                // LoginRegisterDialog and dismissed.
                                if (getActivity() instanceof LoginAndRegisterActivity) {
                                    getActivity().finish();
                                } else {
                                    ((LoginRegisterDialog) getParentFragment()).dismiss();
                                }
                            }
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            ToastUtils.show(message);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only when AppHelper reports a logged-in session. It asks for the first page of 10
     * capital-flow records with an empty status and stores whether any exist as the recharge flag.
     */
    private void queryCapitalFlow() {
        if (AppHelper.isLoggedIn()) {
            com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
            object.put("pageNum", 1);
            object.put("status", "");
            object.put("pageSize", 10);
            String data = RequestEncryptor.encrypt(object.toString());
            ApiClient.getInstance().getApiService().getCapitalFlow(data).compose(RxSchedulers.applySchedulers())
                    .subscribe(new ApiCallback<MyCapitalFlowBean>() {
                        @Override
                        public void onSuccess(MyCapitalFlowBean data) {
                            // A null response or an empty list counts as not recharged, and the
                            // home "deal more" view, if one exists, is shown. A non-empty list
                            // stores recharged and hides it.
                            if (data == null || data.getList() == null || data.getList().size() <= 0) {
                                EventTracker.post(6);
                                if (HomeDealMoreListener.dealMoreView != null) HomeDealMoreListener.dealMoreView.setVisibility(View.VISIBLE);
                                SpUtils.put(Utils.getApp(), "is_recharge", AppState.NOT_RECHARGED);
                            } else {
                                EventTracker.post(6);
                                if (HomeDealMoreListener.dealMoreView != null) HomeDealMoreListener.dealMoreView.setVisibility(View.GONE);
                                SpUtils.put(Utils.getApp(), "is_recharge", AppState.RECHARGED);
                            }
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            // On failure the flag is stored as not recharged, but the view is
                            // hidden, unlike the empty-list case. The same event 6 is posted in
                            // all three branches.
                            EventTracker.post(6);
                            if (HomeDealMoreListener.dealMoreView != null) HomeDealMoreListener.dealMoreView.setVisibility(View.GONE);
                            SpUtils.put(Utils.getApp(), "is_recharge", AppState.NOT_RECHARGED);
                        }
                    });
        }
    }
    /**
     * Builds the look of the customer-service chat: title bar, tip bar colours, avatars, bubble
     * drawables, text colours, audio animations and button colours. Colour literals are ARGB ints.
     */
    private UICustomization buildUiCustomization() {
        UICustomization uiCustomization = new UICustomization();
        uiCustomization.titleBarStyle = 0;

        uiCustomization.titleCenter = true;
        uiCustomization.topTipBarBackgroundColor = 0xFFDCF2F5;

        uiCustomization.topTipBarTextColor = 0xFF4E97D9;

        String resourceLeftAvatarUrl = "android.resource://com.xg.juejin/2130837853";
        uiCustomization.leftAvatar = resourceLeftAvatarUrl;

        // The user's own avatar is the session head icon when set. Otherwise a bundled resource
        // URI is used.
        if (!TextUtils.isEmpty(UserManager.UserSession.headIcon)) {
            uiCustomization.rightAvatar = UserManager.UserSession.headIcon;
        } else {
            String resourceRightAvatarUrl = "android.resource://com.xg.juejin/2130838016";
            uiCustomization.rightAvatar = resourceRightAvatarUrl;
        }

        uiCustomization.msgItemBackgroundLeft = R.drawable.ic_receive_msg;
        uiCustomization.msgItemBackgroundRight = R.drawable.ic_send_msg;

        // Message text colours come from app resources. getResources needs the fragment to be
        // attached when this runs.
        uiCustomization.textMsgColorLeft = getResources().getColor(R.color.color_494A4B);
        uiCustomization.textMsgColorRight = getResources().getColor(R.color.color_323232);

        uiCustomization.audioMsgAnimationLeft = R.drawable.my_audio_animation_list_left;
        uiCustomization.audioMsgAnimationRight = R.drawable.my_audio_animation_list_right;

        uiCustomization.tipsTextColor = 0xFF76838F;

        uiCustomization.buttonBackgroundColorList = R.color.my_button_color_state_list;

        return uiCustomization;
    }

}
