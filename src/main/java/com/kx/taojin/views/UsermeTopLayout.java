/*
 * Shows a user's account header for two platforms, numbered 1 and 2, each with its own balance,
 * and routes recharge, withdraw, flow, coupon and bank-card taps to screens for the current
 * platform. The platform field is the shared state: setPlatform switches which sub-layout is
 * visible, picks which balance fills the large balance text, refreshes the first-recharge badge
 * and then notifies the listener. updateBalance stores both balances so later platform switches
 * can redraw without new data. refreshPlatform lets an owner reset the choice to platform 2 while
 * still honouring a switch made by hand. Views are bound in the constructor before any of these
 * can run.
 */
package com.kx.taojin.views;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.kx.taojin.R;
import com.kx.taojin.crypto.RequestEncryptor;
import com.kx.taojin.entity.CertifiedInfoBean;
import com.kx.taojin.http.ApiClient;
import com.kx.taojin.http.callback.ApiCallback;
import com.kx.taojin.ui.activity.CertifiedActivity;
import com.kx.taojin.ui.activity.CertifiedSuccessActivity;
import com.kx.taojin.ui.activity.CouponActivity;
import com.kx.taojin.ui.activity.RechargeActivity;
import com.kx.taojin.ui.activity.WithdrawActivity;
import com.kx.taojin.ui.usercenter.ProfitLossActivity;
import com.kx.taojin.util.NumberUtil;
import com.kx.taojin.util.RxSchedulers;
import com.kx.taojin.util.tools.AppHelper;
import com.kx.taojin.util.tools.SpUtils;

public class UsermeTopLayout extends LinearLayout {
    /**
     * Starts at 0 so the constructor's setPlatform call passes the change check and applies
     * visibility for an attribute value of 1 or 2; an attribute of 0 would leave the inflated
     * visibility as it is.
     */
    int platform = 0;
    /**
     * Set by a tap on either platform tab and read and cleared by refreshPlatform.
     */
    boolean manualSwitch;
    @BindView(R.id.layout_ziying_p)
    View ziyingLayout;
    @BindView(R.id.layout_datong_p)
    View datongLayout;
    @BindView(R.id.ziying_money)
    TextView ziyingMoneyTv;
    @BindView(R.id.datong_money)
    TextView datongMoneyTv;
    @BindView(R.id.balance)
    TextView balanceTv;
    @BindView(R.id.first_recharge_icon)
    View firstRechargeIcon;
    @BindView(R.id.recharge_tv)
    TextView rechargeTv;
    /**
     * Both balances start at 0, so until updateBalance runs the big balance shows a formatted zero
     * rather than dashes.
     */
    double ziyingBalance;
    double datongBalance;
    /**
     * Kept so setPlatform can redraw the badge, which depends on both this flag and the platform.
     */
    boolean firstRecharge;

    OnPlatformChangeListener listener;

    public UsermeTopLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_userme_top, this);
        ButterKnife.bind(this);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UsermeTopLayout);
        // Reads the first attribute of the styleable; 2 is used when the layout XML sets none.
        int platform = a.getInt(0, 2);
        a.recycle();
        setPlatform(platform);
    }

    public void updateBalance(double ziyingBalance, double datongBalance) {
        this.ziyingBalance = ziyingBalance;
        this.datongBalance = datongBalance;
        // -1 marks balances that are not loaded. Each balance that is -1 is shown as dashes.
        if (ziyingBalance == -1L && datongBalance == -1L) {
            balanceTv.setText("------");
            ziyingMoneyTv.setText("--元");
            datongMoneyTv.setText("--元");
        } else {
            String mZiyingBalance = ziyingBalance == -1L ? "--元" : NumberUtil.formatTrimmedDecimals(this.ziyingBalance) + "元";
            String mDatongBalance = datongBalance == -1L ? "--元" : NumberUtil.formatTrimmedDecimals(this.datongBalance) + "元";
            ziyingMoneyTv.setText(mZiyingBalance);
            datongMoneyTv.setText(mDatongBalance);
            // Any platform other than 1 falls back to the platform-2 balance. The big figure uses
            // two fixed decimals while the per-platform labels use the trimmed format.
            double selected = (platform == 1 ? this.datongBalance : this.ziyingBalance);
            balanceTv.setText(selected == -1L ? "------" : NumberUtil.formatTwoDecimals(selected));
        }
    }

    public void setPlatform(int platform) {
        // Setting the current platform again does nothing, so the listener hears only real
        // changes.
        if (this.platform != platform) {
            this.platform = platform;
            // Re-applied because the badge is hidden on every platform except 2.
            setFirstRecharge(firstRecharge);
            // A value other than 1 or 2 hides both sub-layouts.
            ziyingLayout.setVisibility(platform == 2 ? VISIBLE : GONE);
            datongLayout.setVisibility(platform == 1 ? VISIBLE : GONE);
            double d = (platform == 1 ? datongBalance : ziyingBalance);
            // Compared as an exact -1.0, the same marker for an unloaded balance that
            // updateBalance uses.
            if (d == -1L) {
                balanceTv.setText("------");
            } else {
                balanceTv.setText(NumberUtil.formatTwoDecimals(d));
            }

            // No listener is set yet during construction, so the constructor's switch is never
            // reported.
            if (listener != null) {
                listener.onPlatformChanged(platform);
            }
        }
    }

    @OnClick(R.id.layout_ziying)
    protected void onZiyingClick(View view) {
        // Flagged even when the tapped platform is already current, so the next refreshPlatform
        // still keeps the choice.
        manualSwitch = true;
        setPlatform(2);
    }

    @OnClick(R.id.layout_datong)
    protected void onDatongClick(View view) {
        manualSwitch = true;
        setPlatform(1);
    }

    @OnClick({R.id.recharge, R.id.withdraw, R.id.flow, R.id.coupon, R.id.bank_card})
    protected void onClick(View view) {
        // The bank-card branch calls the server without a login check; the other four go through
        // AppHelper.requireLogin first.
        switch (view.getId()) {
            case R.id.bank_card:
                JSONObject requestParams = new JSONObject();
                // The request and the callbacks both use the platform at tap time.
                final int tapPlatform = platform;
                requestParams.put("platform", tapPlatform);
                ApiClient.getInstance().getApiService().findAuthMember(RequestEncryptor.encrypt(requestParams.toString()))
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(new ApiCallback<CertifiedInfoBean>() {
                            @Override
                            public void onSuccess(CertifiedInfoBean bean) {
                                // Only a bound card with verStatus "0" counts as certified: that
                                // status is cached and the success screen receives the bean. Any
                                // other result, including a missing card, clears the cached status
                                // and opens certification.
                                if (bean != null && !TextUtils.isEmpty(bean.getBankCard())) {
                                    if (!TextUtils.isEmpty(bean.getVerStatus()) && bean.getVerStatus().equals("0")) {
                                        SpUtils.putString(getContext(), "verStatus", bean.getVerStatus());
                                        getContext().startActivity(new Intent(getContext(), CertifiedSuccessActivity.class).putExtra("to_certified_success_activity", bean));
                                    } else {
                                        SpUtils.remove(getContext(), "verStatus");
                                        getContext().startActivity(CertifiedActivity.createIntent(getContext(), tapPlatform));
                                    }
                                } else {
                                    getContext().startActivity(CertifiedActivity.createIntent(getContext(), tapPlatform));
                                    SpUtils.remove(getContext(), "verStatus");
                                }
                            }

                            @Override
                            public void onFailure(int code, String message) {
                                // A failed lookup is handled like an uncertified member.
                                getContext().startActivity(CertifiedActivity.createIntent(getContext(), tapPlatform));
                                SpUtils.remove(getContext(), "verStatus");
                            }
                        });
                break;
            case R.id.recharge:
                // Unlike the bank-card branch, this callback reads the platform field when
                // onLoggedIn runs rather than at the tap.
                AppHelper.requireLogin(getContext(), new AppHelper.LoginCallback() {
                    @Override
                    public void onLoggedIn() {
                        getContext().startActivity(RechargeActivity.createIntent(getContext(), platform));
                    }
                });
                break;
            case R.id.withdraw:
                AppHelper.requireLogin(getContext(), new AppHelper.LoginCallback() {
                    @Override
                    public void onLoggedIn() {
                        getContext().startActivity(WithdrawActivity.createIntent(getContext(), platform));
                    }
                });
                break;
            case R.id.flow:
                AppHelper.requireLogin(getContext(), new AppHelper.LoginCallback() {
                    @Override
                    public void onLoggedIn() {
                        getContext().startActivity(ProfitLossActivity.createIntent(getContext(), platform));
                    }
                });
                break;
            case R.id.coupon:
                AppHelper.requireLogin(getContext(), new AppHelper.LoginCallback() {
                    @Override
                    public void onLoggedIn() {
                        Intent intent = CouponActivity.createIntent(getContext(), platform);
                        getContext().startActivity(intent);
                    }
                });
                break;
        }
    }

    public int getPlatform() {
        return platform;
    }

    public void setOnPlatformChangeListener(OnPlatformChangeListener listener) {
        this.listener = listener;
    }

    // A platform chosen by hand survives one refresh before falling back to platform 2
    public void refreshPlatform(boolean mocaiSwitch) {
        // The forced case leaves manualSwitch set, so a later refresh without the switch still
        // clears it.
        if (mocaiSwitch) {
            setPlatform(2);
        } else if (manualSwitch) {
            manualSwitch = false;
        } else {
            setPlatform(2);
        }
    }

    public void setFirstRecharge(boolean firstRecharge) {
        this.firstRecharge = firstRecharge;
        // Example: firstRecharge false on platform 2 shows the icon and the gift label;
        // firstRecharge true, or any other platform, shows the plain label.
        if (firstRecharge || platform != 2) {
            firstRechargeIcon.setVisibility(GONE);
            rechargeTv.setText("充值");
        } else {
            firstRechargeIcon.setVisibility(VISIBLE);
            rechargeTv.setText("充值有礼");
        }
    }

    /**
     * Invoked by setPlatform only after the views have been updated.
     */
    public interface OnPlatformChangeListener {
        void onPlatformChanged(int platform);
    }
}
