/*
 * Runs the cash withdrawal screen: each onResume fetches the page data for the platform passed in
 * the intent, showing the withdrawable balance, the bound bank card and whether a trading password
 * exists. The user types an amount, the trading password and an SMS code; three watchers tie the
 * submit button's state to those fields, and the amount field is normalised as it is typed.
 * sendVerifyCode starts a 60-second countdown on the shared handler, while submitWithdraw checks
 * the amount in cents against availableBalance and the 6-character fields before withdraw posts
 * the request. availableBalance and passwordStatus are filled only by the server response, so the
 * checks and the password buttons depend on it having arrived.
 */
package com.kx.taojin.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.app.commonlibrary.views.titlebar.TitleBar;
import com.kx.taojin.R;
import com.kx.taojin.base.BaseActivity;
import com.kx.taojin.crypto.RequestEncryptor;
import com.kx.taojin.watcher.ButtonEnableWatcher;
import com.kx.taojin.entity.HLUserInfoEntity;
import com.kx.taojin.entity.UmengEnum;
import com.kx.taojin.entity.WithdrawInfoBean;
import com.kx.taojin.http.callback.ApiCallback;
import com.kx.taojin.http.ApiClient;
import com.kx.taojin.util.BankCardUtil;
import com.kx.taojin.util.NumberUtil;
import com.kx.taojin.util.RxSchedulers;
import com.kx.taojin.util.UserManager;
import com.kx.taojin.util.tools.AppHelper;
import com.kx.taojin.util.tools.DialogHelper;
import com.kx.taojin.util.tools.SpUtils;
import com.kx.taojin.util.tools.UmengUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawActivity extends BaseActivity {


    @BindView(R.id.txt_fee_description)
    TextView txtFeeDescription;
    @BindView(R.id.et_money)
    EditText mEtMoney;
    @BindView(R.id.full_cash_withdrawal)
    TextView mFullCashWithdrawal;
    @BindView(R.id.set_pswLayout)
    ViewGroup setPswLayout;
    @BindView(R.id.pwd_tip_tv)
    TextView pwdTipTv;
    @BindView(R.id.arrow_icon)
    View arrowIcon;
    @BindView(R.id.transaction_password)
    TextView mTransactionPassword;
    @BindView(R.id.pwd)
    EditText mPwd;
    @BindView(R.id.obtain_verify_cd_TV)
    TextView mObtainVerifyCdTV;
    @BindView(R.id.verify)
    EditText mVerify;
    @BindView(R.id.recharge_btn)
    Button rechargeBtn;
    private HLUserInfoEntity userInfo;
    @BindView(R.id.resetMoney_V)
    View resetMoneyV;

    @BindView(R.id.rel_haved_bankcard)
    RelativeLayout relHavedBankcard;
    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.txt_bank_card_num)
    TextView txtBankCardNum;
    @BindView(R.id.untying_back)
    ImageView mUntyingBack;
    @BindView(R.id.tv_recharge_money)
    TextView tvRechargeMoney;
    @BindView(R.id.addBankCrad_tv)
    TextView addBankCradTv;
    private String lastInput = "";
    private boolean loading = false;
    /**
     * Created on the main thread with the activity, so countdownTask runs on the UI thread;
     * onDestroy removes pending ticks.
     */
    private Handler handler = new Handler();
    /**
     * 倒计时
     */
    private int countdown;
    private String bankCardNo;
    private String fullName;
    private String mobile;
    private String idCard;
    private String verStatus;

    /**
     * platform is read back in initViews, defaulting to 0 when the extra is missing.
     */
    public static Intent createIntent(Context context, int platform) {
        Intent intent = new Intent(context, WithdrawActivity.class);
        intent.putExtra("PLATFORM", platform);
        return intent;
    }

    /**
     * Trace: sending sets 60 and posts the first tick after 1 s; each tick decrements and reposts,
     * showing 59s down to 1s. The tick that finds 1 re-enables the button with a "get again" label
     * and does not repost, about 60 s after the send.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (countdown == 0 || countdown == 1) {
                mObtainVerifyCdTV.setEnabled(true);
                mObtainVerifyCdTV.setText("重新获取");
            } else {
                countdown--;
                mObtainVerifyCdTV.setText(countdown + "s");
                handler.postDelayed(this, 1000);
            }
        }
    };
    private int platform;
    /**
     * Withdrawable balance from the last response; stays 0.0 until one arrives, which blocks any
     * amount in submitWithdraw and the full-amount button.
     */
    private Double availableBalance = 0.0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_new);
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    @BindView(R.id.available_amount)
    TextView mAvailableAmount;
    /**
     * Empty until the first response, then "0" (no trading password) or "1" (set); both password
     * buttons ignore taps while it is empty.
     */
    private String passwordStatus = "";

    /**
     * Sends {"platform": n}, encrypted by RequestEncryptor. Called from every onResume, so
     * returning from the password or card screens refreshes the state.
     */
    private void loadWithdrawInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("platform", platform);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.getInstance().getApiService().getWithdrawalPage(RequestEncryptor.encrypt(jsonObject.toString()))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiCallback<WithdrawInfoBean>() {
                    @Override
                    public void onSuccess(WithdrawInfoBean bean) {

                        // A null response leaves the screen as it was.
                        if (bean == null || "".equals(bean)) {
                            return;
                        }
                        setPswLayout.setVisibility(View.VISIBLE);
                        // Formatted text is for display only; the raw double is kept for the
                        // amount checks.
                        String formatTrimmedDecimals = NumberUtil.formatTrimmedDecimals(bean.getCanWithdrawBalance());
                        mAvailableAmount.setText(formatTrimmedDecimals);
                        availableBalance = bean.getCanWithdrawBalance();
                        // With no card the add-card entry is shown; with a card the code button is
                        // enabled and the card row shows the number through
                        // BankCardUtil.formatCardNumber.
                        if (bean.getMemberInfo().getBankCard() == null || "".equals(bean.getMemberInfo().getBankCard())) {
                            addBankCradTv.setVisibility(View.VISIBLE);
                        } else {
                            mObtainVerifyCdTV.setEnabled(true);
                            addBankCradTv.setVisibility(View.GONE);
                            relHavedBankcard.setVisibility(View.VISIBLE);
                            txtBankCardNum.setText(BankCardUtil.formatCardNumber(bean.getMemberInfo().getBankCard()));
                        }
                        bankCardNo = bean.getMemberInfo().getBankCard();
                        fullName = bean.getMemberInfo().getFullname();
                        mobile = bean.getMemberInfo().getMobile();
                        idCard = bean.getMemberInfo().getIdCard();
                        // Trace: code "0" gives false, a null or empty code gives true, and any
                        // other value such as "1" also gives false; only true is treated as a set
                        // password.
                        boolean isPasswordStatus;
                        if ("0".equals(bean.getCode())) {
                            isPasswordStatus = false;
                        } else isPasswordStatus = TextUtils.isEmpty(bean.getCode());

                        // No password yet: the tip row and arrow become visible, the password
                        // field turns INVISIBLE (keeping its space), and passwordStatus "0" lets
                        // the set_pwd row react to taps.
                        if (!isPasswordStatus) {
                            //密码未设置，提示设置交易密码
                            passwordStatus = "0";
                            ToastUtils.show("请先设置交易密码");
                            pwdTipTv.setVisibility(View.VISIBLE);
                            arrowIcon.setVisibility(View.VISIBLE);
                            mPwd.setVisibility(View.INVISIBLE);
                            mTransactionPassword.setVisibility(View.GONE);
                            mTransactionPassword.setText("设置交易密码");
                            mTransactionPassword.setBackgroundResource(R.drawable.shape_e8c38e_2dp);
                            mTransactionPassword.setTextColor(getResources().getColor(R.color.color_333333));
                        }
                        //已经设置交易密码，显示忘记密码
                        else {
                            // Password exists: the field is shown and passwordStatus "1" lets the
                            // forgot-password link open ResetPwdActivity.
                            pwdTipTv.setVisibility(View.INVISIBLE);
                            arrowIcon.setVisibility(View.INVISIBLE);
                            mPwd.setVisibility(View.VISIBLE);
                            passwordStatus = "1";

                            mTransactionPassword.setVisibility(View.VISIBLE);
                            mTransactionPassword.setText("忘记密码");
                            mTransactionPassword.setBackgroundColor(getResources().getColor(R.color.transparent));

                        }
                    }

                    @Override
                    public void onFailure(int code, String errMsg) {
                        ToastUtils.show(errMsg);
                    }
                });


    }


    private void initViews() {
        // Read first because the click listeners below send platform on to other screens.
        platform = getIntent().getIntExtra("PLATFORM", 0);
        mTitleBar.getRightImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppHelper.openCustomerService(WithdrawActivity.this);
            }
        });
        userInfo = SpUtils.getUserInfo(this, "local_user_info");
        // Each watcher gets the submit button, the field it listens to and the other two fields.
        mEtMoney.addTextChangedListener(new ButtonEnableWatcher(rechargeBtn, mEtMoney, new EditText[]{mPwd, mVerify}));
        mPwd.addTextChangedListener(new ButtonEnableWatcher(rechargeBtn, mPwd, new EditText[]{mEtMoney, mVerify}));
        mVerify.addTextChangedListener(new ButtonEnableWatcher(rechargeBtn, mVerify, new EditText[]{mEtMoney, mPwd}));

        resetMoneyV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtMoney.setText("");
            }
        });
        // Keeps the amount field normalised and mirrors it into tvRechargeMoney; setText here
        // re-enters onTextChanged with the new text.
        mEtMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    tvRechargeMoney.setText("0");
                    resetMoneyV.setVisibility(View.INVISIBLE);
                } else {
                    resetMoneyV.setVisibility(View.VISIBLE);
                    // substring(0) is the whole string, so this fires only when the trimmed text
                    // is exactly "."; it becomes "0." with the cursor after the dot, and the
                    // re-entry then mirrors "0.".
                    if (s.toString().trim().substring(0).equals(".")) {
                        s = "0" + s;
                        mEtMoney.setText(s);
                        mEtMoney.setSelection(2);
                    }
                    // Leading zero example: "05" is cut back to "0" with the cursor at 1, while
                    // "0.5" passes because its second character is the dot.
                    if (s.toString().startsWith("0") && s.toString().trim().length() > 1 && !s.toString().substring(1, 2).equals(".")) {
                        mEtMoney.setText(s.subSequence(0, 1));
                        mEtMoney.setSelection(1);
                    } else {
                        tvRechargeMoney.setText(mEtMoney.getText().toString().trim());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvRechargeMoney.setText("0");
        AppHelper.setDinTypeface(tvRechargeMoney, this);
        //全部提现
        mFullCashWithdrawal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: a balance of 150.5 fills "150.5", which the watcher above then mirrors
                // into the display.
                if (availableBalance != 0)
                    mEtMoney.setText("" + String.valueOf(availableBalance));
            }
        });
        //忘记密码
        mTransactionPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("".equals(passwordStatus) || passwordStatus == null) {
                    return;
                }
                Intent intent = new Intent();
                // Forgot-password path passes reset_pwd 1; the set_pwd row below passes 1245 for
                // the no-password case.
                if ("1".equals(passwordStatus)) {
                    intent.putExtra("reset_pwd", 1);
                    intent.putExtra("PLATFORM", platform);
                    intent.setClass(WithdrawActivity.this, ResetPwdActivity.class);
                    startActivity(intent);
                }
            }
        });
        findViewById(R.id.set_pwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("".equals(passwordStatus) || passwordStatus == null) {
                    return;
                }
                Intent intent = new Intent();
                if ("0".equals(passwordStatus)) {
                    intent.putExtra("reset_pwd", 1245);
                    intent.putExtra("PLATFORM", platform);
                    intent.setClass(WithdrawActivity.this, ResetPwdActivity.class);
                    startActivity(intent);
                }
            }
        });
        //确认提现按钮
        rechargeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("", "------------------");
                WithdrawActivity.this.submitWithdraw();
            }
        });

        //发送验证码
        mObtainVerifyCdTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WithdrawActivity.this.sendVerifyCode();
            }
        });

        //解绑
        mUntyingBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String txtCard = txtBankCardNum.getText().toString();
                // Unbinding is offered only once a card number has been shown.
                if (txtCard == null || "".equals(txtCard)) {
                    return;
                }
                DialogHelper.showExemptionServiceDialog(WithdrawActivity.this);
            }
        });
        //添加银行卡
        addBankCradTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // platform is passed on so the card screen works for the same platform.
                startActivity(CertifiedActivity.createIntent(WithdrawActivity.this ,platform));
            }
        });
    }

    private void initData() {

    }

    /**
     * 提交提现申请
     */
    private void submitWithdraw() {
        String amount = mEtMoney.getText().toString().trim();
        String pwd = mPwd.getText().toString().trim();
        String verifyCode = mVerify.getText().toString().trim();

        if ("0".equals(passwordStatus)) {
            ToastUtils.show("请先设置交易密码");
        }
        try {
            // Comparing in whole cents avoids double drift: "19.99" gives 1999 and is rejected,
            // "20" gives 2000 and passes. An empty or non-numeric entry makes parseDouble throw,
            // landing in the catch.
            long cents = Math.round(Double.parseDouble(amount) * 100);
            if (cents < 2000) {
                ToastUtils.show("最低提现金额是20喔");
                return;
            }
            double available = availableBalance;
            // The balance is rounded to cents too: with 100.0 available, "100.01" (10001 cents) is
            // refused.
            if (cents > Math.round(available * 100)) {
                ToastUtils.show("可用余额不足");
                return;
            }
            // Rebuilds the amount from cents: "30.00" becomes "30", "25.50" becomes "25.5".
            amount = cents % 100 == 0 ? String.valueOf(cents / 100) : String.valueOf(cents / 100.0);
        } catch (Exception e) {
            ToastUtils.show("请输入正确的金额");
            return;
        }
        // Both checks count trimmed characters only; any six characters pass.
        if (pwd.length() != 6) {
            ToastUtils.show("请输入6位数密码");
            return;
        }

        if (verifyCode.length() != 6) {
            ToastUtils.show("请输入6位数验证码");
            return;
        }
        // Disabled so repeated taps cannot send twice; only onFailure enables it again, while
        // success closes the screen.
        rechargeBtn.setEnabled(false);
        Log.e("", "------------------2");
        withdraw(amount, pwd, verifyCode);
    }

    /**
     * 提现
     */
    private void withdraw(String amount, String pwd, String verifyCode) {
        Log.e("", "------------------3");
        com.alibaba.fastjson.JSONObject paramObject = new com.alibaba.fastjson.JSONObject();

        // Keys are sent as named, with freezeFlag fixed to "0" and an empty opinion, then
        // encrypted like the other requests.
        paramObject.put("verifyCode", verifyCode);
        paramObject.put("fundPassword", pwd);
        paramObject.put("amount", amount);
        paramObject.put("freezeFlag", "0");
        paramObject.put("opinion", "");
        paramObject.put("platform", platform);
        ApiClient.getInstance().getApiService().cashWithdraw(RequestEncryptor.encrypt(paramObject.toString()))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // Logs the Umeng event, then closes the screen.
                        UmengUtils.onEvent(WithdrawActivity.this, UmengEnum.ME_WITHDRAW_SUCCESS);
                        ToastUtils.show("提现预约成功");
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String errMsg) {
                        ToastUtils.show(errMsg);
                        UmengUtils.onEvent(WithdrawActivity.this, UmengEnum.ME_WITHDRAW_ERROR);
                        rechargeBtn.setEnabled(true);
                    }
                });
    }

    private void sendVerifyCode() {
        com.alibaba.fastjson.JSONObject paramObject = new com.alibaba.fastjson.JSONObject();
        // The phone number comes from UserManager.UserSession, not from the response loaded here.
        paramObject.put("mobile", UserManager.UserSession.phone);
        paramObject.put("type", "4");
        ApiClient.getInstance().getApiService().sendVerifyCode(RequestEncryptor.encrypt(paramObject.toString()))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // Removing any pending tick first keeps two countdowns from running at
                        // once and decrementing twice per second.
                        handler.removeCallbacks(countdownTask);
                        countdown = 60;
                        mObtainVerifyCdTV.setEnabled(false);
                        handler.postDelayed(countdownTask, 1000);
                        ToastUtils.show("发送成功");
                    }

                    @Override
                    public void onFailure(int code, String errMsg) {
                        ToastUtils.show(errMsg);
                        // Enables an immediate retry and stops any countdown still pending.
                        mObtainVerifyCdTV.setEnabled(true);
                        mObtainVerifyCdTV.setText("重新获取");
                        handler.removeCallbacks(countdownTask);
                        countdown = 0;
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        verStatus = SpUtils.getString(this, "verStatus", "");
        // Reloads on every resume so the balance, card and password state are current.
        loadWithdrawInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Drops a pending tick so it cannot touch the views after the activity is destroyed.
        handler.removeCallbacks(countdownTask);
        super.onDestroy();
    }
}
