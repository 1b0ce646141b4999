/*
 * Header card for one platform on the user page, showing a background image, the platform name and
 * the balance, with five actions. type picks the name and image, and the same value goes to each
 * screen the card opens. Recharge, withdraw, profit-loss and coupon clicks each go through
 * AppHelper.requireLogin and start their activity only in onLoggedIn. The bank card click instead
 * asks the server for certification info, chooses between the certification and certified-success
 * screens, and keeps the verStatus preference in step.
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
import android.widget.ImageView;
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

public class UsermeTopItemLayout extends LinearLayout {

    @BindView(R.id.userme_top_bg)
    ImageView bgIv;
    @BindView(R.id.platform)
    TextView platformTv;
    @BindView(R.id.balance)
    TextView balanceTv;

    /**
     * Defaults to 1; setType treats every value other than 1 as the second platform.
     */
    int type = 1;

    public UsermeTopItemLayout(Context context, int type) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_userme_top_item, this);
        // Binding must run before setType, which writes to platformTv and bgIv.
        ButterKnife.bind(this);
        this.type = type;
        setType(type);
    }

    public UsermeTopItemLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_userme_top_item, this);
        ButterKnife.bind(this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UsermeTopItemLayout);
        // Attribute index 0 of the styleable, which defaults to 1 when the layout does not set it.
        type = typedArray.getInt(0, 1);
        typedArray.recycle();

        setType(type);
    }

    @OnClick({R.id.withdraw, R.id.flow, R.id.coupon, R.id.bank_card, R.id.recharge})
    protected void onClick(View view) {
        // Each case passes the current type to its target screen; the braces around a case body do
        // not end it, so every case still needs its break.
        switch (view.getId()) {
            //充值
            case R.id.recharge: {
                // The target screen is started only from onLoggedIn; what happens for a user who
                // is not logged in is left to requireLogin.
                AppHelper.requireLogin(getContext(), new AppHelper.LoginCallback() {
                    @Override
                    public void onLoggedIn() {
                        getContext().startActivity(
                                RechargeActivity.createIntent(getContext(), type));
                    }
                });
            }
            break;
            //提现
            case R.id.withdraw: {
                AppHelper.requireLogin(getContext(), new AppHelper.LoginCallback() {
                    @Override
                    public void onLoggedIn() {
                        getContext().startActivity(
                                WithdrawActivity.createIntent(getContext(), type));
                    }
                });
            }
            break;
            //盈亏分析
            case R.id.flow: {
                AppHelper.requireLogin(getContext(), new AppHelper.LoginCallback() {
                    @Override
                    public void onLoggedIn() {
                        getContext().startActivity(
                                ProfitLossActivity.createIntent(getContext(), type));
                    }
                });
            }
                break;
            case R.id.coupon: {
                AppHelper.requireLogin(getContext(), new AppHelper.LoginCallback() {
                    @Override
                    public void onLoggedIn() {
                        Intent intent = CouponActivity.createIntent(getContext(), type);
                        getContext().startActivity(intent);
                    }
                });
            }
            break;
            case R.id.bank_card: {
                // Unlike the other actions, this one does not go through requireLogin; the request
                // carries only the platform type, e.g. {"platform":1}.
                JSONObject obj = new JSONObject();
                obj.put("platform", type);
                String params = obj.toString();
                // The JSON parameters are encrypted before they are passed to findAuthMember.
                ApiClient.getInstance().getApiService().findAuthMember(RequestEncryptor.encrypt(params)).compose(RxSchedulers.applySchedulers())
                        .subscribe(new ApiCallback<CertifiedInfoBean>() {
                            @Override
                            public void onSuccess(CertifiedInfoBean bean) {
                                // No bean or an empty bank card opens certification and clears any
                                // stored verStatus.
                                if (bean == null || TextUtils.isEmpty(bean.getBankCard())) {
                                    getContext().startActivity(CertifiedActivity.createIntent(getContext(), type));
                                    SpUtils.remove(getContext(), "verStatus");
                                } else {
                                    // Only verStatus "0" counts as certified: it is stored and the
                                    // bean goes to the success screen under the
                                    // to_certified_success_activity extra, while any other or
                                    // empty status clears the stored value and opens
                                    // certification.
                                    if (!TextUtils.isEmpty(bean.getVerStatus()) && bean.getVerStatus().equals("0")) {
                                        SpUtils.putString(getContext(), "verStatus", bean.getVerStatus());
                                        getContext().startActivity(new Intent(getContext(), CertifiedSuccessActivity.class).putExtra("to_certified_success_activity",bean));
                                    } else {
                                        SpUtils.remove(getContext(), "verStatus");
                                        getContext().startActivity(CertifiedActivity.createIntent(getContext(), type));
                                    }
                                }
                            }

                            @Override
                            public void onFailure(int code, String message) {
                                // A failed request is handled like a missing card: certification
                                // opens and verStatus is removed.
                                getContext().startActivity(CertifiedActivity.createIntent(getContext(), type));
                                SpUtils.remove(getContext(), "verStatus");
                            }
                        });
            }
            break;
            default:
                break;
        }
    }

    public void setBalance(double balance) {
        balanceTv.setText(NumberUtil.formatTrimmedDecimals(balance));
    }

    /**
     * Also updates the field, so getType and later click intents use the new platform.
     */
    public void setType(int type) {
        this.type = type;
        // Only type 1 picks the first name and image; 0, 2 or any other value picks the second
        // pair.
        String platformName = type == 1  ? "大同商城2" : "大同商城1";
        int imageRes = type == 1 ? R.drawable.bg_userme_top_datong : R.drawable.bg_userme_top_ziying;

        platformTv.setText(platformName);
        bgIv.setImageResource(imageRes);
    }

    public int getType() {
        return type;
    }
}
