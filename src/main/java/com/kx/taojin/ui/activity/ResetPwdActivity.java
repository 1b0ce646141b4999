/*
 * Runs one password screen in four modes chosen by the "reset_pwd" int extra: 1 resets a trading
 * password, 2 resets the login password, 3 handles a forgotten password with an editable phone
 * field, and 1245 sets a trading password. initViews titles the screen and wires the inputs. The
 * verify-code button calls requestVerifyCode, which starts a 60-second countdown on the shared
 * handler when sending succeeds. The confirm button sends an encrypted JSON body to resetPassword
 * or updateFund. After a successful login-password reset, autoLogin signs in again with the new
 * password before the screen closes.
 */
package com.kx.taojin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.kx.taojin.R;
import com.kx.taojin.base.BaseActivity;
import com.kx.taojin.crypto.RequestEncryptor;
import com.kx.taojin.watcher.ButtonEnableWatcher;
import com.kx.taojin.entity.LoginEntity;
import com.kx.taojin.http.callback.ApiCallback;
import com.kx.taojin.http.ApiClient;
import com.kx.taojin.util.UserManager.UserSession;
import com.kx.taojin.util.RxSchedulers;
import com.kx.taojin.util.tools.AppHelper;
import com.kx.taojin.views.InputFilters;
import com.kx.taojin.views.ScrollRelativeLayout;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPwdActivity extends BaseActivity {

    @BindView(R.id.tv_phone_num)
    EditText mPhoneNum;
    @BindView(R.id.tv_obtain_verify_code)
    TextView mObtainVerifyCodeTV;
    @BindView(R.id.tv_title_pwd)
    TextView mTvTitlePwd;
    @BindView(R.id.et_verify_code)
    EditText mEtVerifyCode;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.btn_confirm_changed)
    TextView mTxtConfirmChanged;
    @BindView(R.id.checkbox_textview_hide_show)
    CheckBox mCheckBoxTextViewHideShow;

    /**
     * resetType selects the mode and stays 0 when the extra is absent; then no title branch runs
     * and the confirm button sends nothing. platform reaches the server only in modes 1 and 1245.
     */
    private int resetType, platform;
    /**
     * Session phone number, sent as the mobile in modes 1 and 2; in mode 3 it is overwritten with
     * the field text whenever a code is requested or a reset is sent.
     */
    private String phoneNumber;

    @BindView(R.id.root)
    ScrollRelativeLayout scrollRelativeLayout;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd_new);
        // Binding has to happen before initViews, which reads every bound field.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("reset_pwd")) {
            // The default 2 applies only when the extra exists but is not an int. PLATFORM falls
            // back to 0, which is what the login-password row of the settings screen produces
            // because it sends no PLATFORM.
            resetType = intent.getIntExtra("reset_pwd", 2);
            platform = getIntent().getIntExtra("PLATFORM", 0);
        }
        if (resetType == 2) {
            mTvTitlePwd.setText("重置登录密码");
            // In the session-bound modes the phone is shown masked and cannot be edited.
            mPhoneNum.setEnabled(false);
        }
        if (resetType == 1) {
            mTvTitlePwd.setText("重置交易密码");
            mPhoneNum.setEnabled(false);
        }

        if (resetType == 1245) {
            mTvTitlePwd.setText("设置交易密码");
            mPhoneNum.setEnabled(false);
        }

        if (resetType == 3) {
            mTvTitlePwd.setText("忘记密码");
            // Only forgot-password mode lets the user type a number, and the field is limited to
            // digits.
            mPhoneNum.setInputType(InputType.TYPE_CLASS_NUMBER);
            mPhoneNum.setEnabled(true);
        }

        // Each ButtonEnableWatcher receives the confirm button, the field being edited and the
        // other two fields, so edits to the code and password fields both reach a watcher tied to
        // the confirm button.
        mEtVerifyCode.addTextChangedListener(new ButtonEnableWatcher(mTxtConfirmChanged, mEtVerifyCode, new EditText[]{
                mPhoneNum, mEtPassword,
        }));
        mEtPassword.addTextChangedListener(new ButtonEnableWatcher(mTxtConfirmChanged, mEtPassword, new EditText[]{
                mPhoneNum, mEtVerifyCode,
        }));

        // The phone field's watcher is tied to the verify-code button, not to the confirm button.
        mPhoneNum.addTextChangedListener(new ButtonEnableWatcher(mObtainVerifyCodeTV, mPhoneNum));

        // When UserSession.phone is empty, phoneNumber stays null and the field is set to an empty
        // string. Masking example: 12345678901 is displayed as 123****8901, while a value with no
        // run of eleven digits is shown unchanged.
        if (!TextUtils.isEmpty(UserSession.phone)) {
            phoneNumber = UserSession.phone.trim();
        }
        // Mask the middle four digits of the phone number
        mPhoneNum.setText(!TextUtils.isEmpty(phoneNumber) ? phoneNumber.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2") : "");

        // The verification code is capped at six characters, and InputFilters.CharFilter is
        // applied as well.
        mEtVerifyCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6), new InputFilters.CharFilter()});

        // Each toggle switches between plain and masked display and then moves the cursor to the
        // trimmed text length, which never exceeds the real length.
        mCheckBoxTextViewHideShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());// 显示密码
                    mEtPassword.setSelection(mEtPassword.getText().toString().trim().length());//将光标移至文字末尾
                } else {
                    mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());// 隐藏密码
                    mEtPassword.setSelection(mEtPassword.getText().toString().trim().length());
                }
            }
        });
        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The show/hide checkbox is visible only while the password field has text.
                mCheckBoxTextViewHideShow.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        scrollRelativeLayout.setAnchor(mTxtConfirmChanged);
    }

    /**
     * Back, verify-code and confirm clicks reach this method through the binding's debouncing
     * listeners.
     */
    @OnClick({R.id.iv_back,R.id.tv_obtain_verify_code, R.id.btn_confirm_changed})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_obtain_verify_code:
                requestVerifyCode();
                break;
            // Modes 1, 2 and 3 share submitPasswordChange, and mode 1245 uses submitTradePassword.
            // Any other resetType, including 0, does nothing.
            case R.id.btn_confirm_changed:
                if (resetType == 1) {
                    submitPasswordChange();
                }
                if (resetType == 2) {
                    submitPasswordChange();
                }
                if (resetType == 3) {
                    submitPasswordChange();
                }
                if (resetType == 1245) {
                    submitTradePassword();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the new trading password, the SMS code and the platform, encrypted by
     * RequestEncryptor, to updateFund. Success closes the screen; failure shows the server message
     * and keeps the inputs.
     */
    private void submitTradePassword() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("fundPassword", mEtPassword.getText().toString().trim());
            jo.put("smsCode", mEtVerifyCode.getText().toString().trim());
            jo.put("platform", platform);
            String s = RequestEncryptor.encrypt(jo.toString());
            ApiClient.getInstance().getApiService().updateFund(s)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new ApiCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            finish();
                            ToastUtils.show("设置交易密码成功");
                        }

                        @Override
                        public void onFailure(int status, String msg) {
                            ToastUtils.show(msg);
                        }
                    });
        } catch (JSONException e) {
            // If building the body fails, the request is not sent and only a stack trace is
            // printed.
            e.printStackTrace();
        }
    }

    /**
     * The handler is created while the activity is constructed on the main thread, so countdown
     * ticks run on the UI thread and can update views.
     */
    private Handler handler = new Handler();

    /**
     * Seconds left before the verify-code button can be used again; it is set to 60 when sending
     * succeeds and to 0 when it fails.
     */
    private int countdown;
    // Ticks the resend countdown once per second until it runs out
    private final Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Trace from 60: each tick decrements the count and shows it, so the label reads 59s
            // down to 1s, one second apart. The tick that finds 1 re-enables the button and stops
            // rescheduling, about 60 seconds after sending. The 0 case covers a tick that runs
            // after a failure has reset the count.
            if (countdown == 0 || countdown == 1) {
                mObtainVerifyCodeTV.setEnabled(true);
                mObtainVerifyCodeTV.setText("重新获取");
            } else {
                countdown--;
                mObtainVerifyCodeTV.setText(String.format("%ds", countdown));
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Requests an SMS code. The type is "2" for modes 2 and 3, "5" for modes 1 and 1245, and empty
     * otherwise. This body uses fastjson rather than org.json and is encrypted before it is sent.
     */
    private void requestVerifyCode() {
        com.alibaba.fastjson.JSONObject jo = new com.alibaba.fastjson.JSONObject();
        String type = "";

        if (resetType == 3) {
            // Mode 3 reads the typed number untrimmed; the other modes keep the session number.
            phoneNumber = mPhoneNum.getText().toString();
            type = "2";
        } else if (resetType == 2) {
            type = "2";
        } else if (resetType == 1 || resetType == 1245) {
            type = "5";
        }
        jo.put("mobile", phoneNumber);
        jo.put("type", type);
        ApiClient.getInstance().getApiService().sendSmsCodeByMobile(RequestEncryptor.encrypt(jo.toString()))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // Removing any pending tick first keeps two countdowns from running at
                        // once when codes are requested again.
                        handler.removeCallbacks(countdownRunnable);
                        countdown = 60;
                        mObtainVerifyCodeTV.setEnabled(false);
                        // The label is not changed here, so it keeps its previous text until the
                        // first tick a second later.
                        handler.postDelayed(countdownRunnable, 1000);
                        ToastUtils.show("发送成功");
                    }

                    @Override
                    public void onFailure(int status, String msg) {
                        ToastUtils.show(msg);
                        // A failure re-enables the button at once and stops any running countdown.
                        mObtainVerifyCodeTV.setEnabled(true);
                        mObtainVerifyCodeTV.setText("重新获取");
                        handler.removeCallbacks(countdownRunnable);
                        countdown = 0;
                    }
                });
    }

    /**
     * Builds the reset body. The mobile comes from the session in modes 1 and 2 and from the
     * trimmed field in mode 3, and mode 1 also adds the platform. Password, SMS code and pwdType
     * follow; pwdType is "1" for login modes 2 and 3 and "2" for trading modes.
     */
    private void submitPasswordChange() {
        JSONObject jo = new JSONObject();
        try {
            if (resetType == 2)//2.重置登录密码 3.忘记密码, 1.重置交易密码
                jo.put("mobile", phoneNumber);
            if (resetType == 3)
                jo.put("mobile", mPhoneNum.getText().toString().trim());
            if (resetType == 1) {
                jo.put("mobile", phoneNumber);
                jo.put("platform", platform);
            }

            jo.put("password", mEtPassword.getText().toString().trim());
            jo.put("smsCode", mEtVerifyCode.getText().toString().trim());

            String type = "";
            if (resetType == 3) {
                // This also overwrites phoneNumber with the untrimmed field text, although the
                // body already holds the trimmed value.
                phoneNumber = mPhoneNum.getText().toString();
                type = "1";
            } else if (resetType == 2) {
                type = "1";
            } else if (resetType == 1 || resetType == 1245) {
                type = "2";
            }
            jo.put("pwdType", type);

            String s = RequestEncryptor.encrypt(jo.toString());
            ApiClient.getInstance().getApiService().resetPassword(s)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new ApiCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            // Only a login-password reset signs in again, passing the session
                            // number and the new password; other modes close at once. The toast
                            // shows in both cases, before any login reply arrives.
                            if (resetType == 2) {
                                autoLogin(phoneNumber, mEtPassword.getText().toString().trim());
                            } else {
                                finish();
                            }
                            ToastUtils.show("密码修改成功");
                        }

                        @Override
                        public void onFailure(int status, String msg) {
                            ToastUtils.show(msg);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Logs in with the given credentials plus the device IMEI, channel and version name, all in
     * one encrypted body.
     */
    private void autoLogin(String username, String password) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("userid", username);
            jo.put("password", password);

            JSONObject jo1 = new JSONObject();
            jo1.put("imeiCode", AppHelper.getImei(this));
            jo.put("extra", jo1);

            jo.put("channel", AppHelper.getChannel(this));
            jo.put("appVersion", AppHelper.getVersionName(this));

            String s = RequestEncryptor.encrypt(jo.toString());
            ApiClient.getInstance().getApiService().login(s)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new ApiCallback<LoginEntity>() {
                        @Override
                        public void onSuccess(LoginEntity data) {
                            // Any non-null reply closes the screen. The token, member info and
                            // fund-password flag are stored only when a token came back. A null
                            // reply or a failure leaves the screen open.
                            if (data != null) {
                                if (!TextUtils.isEmpty(data.token)) {
                                    UserSession.setSecondaryToken(data.token);
                                    UserSession.saveUserInfo(data.memberVo);
                                    UserSession.setFundPassword(data.data.hasFundPassword);
                                }
                                finish();
                            }
                        }

                        @Override
                        public void onFailure(int status, String msg) {
                            ToastUtils.show(msg);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports page resume to Umeng analytics, paired with the onPause call.
        MobclickAgent.onResume(ResetPwdActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(ResetPwdActivity.this);
    }

    @Override
    protected void onDestroy() {
        // Pending countdown ticks are dropped so that none fires after the views are gone.
        handler.removeCallbacks(countdownRunnable);
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(mTvTitlePwd.getWidth()
                    , AppHelper.dp2px(this, 6.0F));
            lp.gravity = Gravity.BOTTOM;
        }
    }

}
