/*
 * Reads the amount, platform, pay-way and signed-card details from the intent, then shows the
 * amount and the card. Confirming sends quickPayment with amount, platform and ylPayWay as
 * encrypted JSON. On success it stores the returned pay form in BaseBrowserFragment.payFormData
 * and opens the guide page for the returned flow; on failure it re-enables the button and shows
 * the server message.
 */
package com.kx.taojin.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.kx.taojin.R;
import com.kx.taojin.base.BaseActivity;
import com.kx.taojin.crypto.RequestEncryptor;
import com.kx.taojin.entity.QueryBankInfoBean;
import com.kx.taojin.entity.UnionPayPaymentBean;
import com.kx.taojin.http.ApiClient;
import com.kx.taojin.http.callback.ApiCallback;
import com.kx.taojin.http.service.ApiService;
import com.kx.taojin.util.BankCardUtil;
import com.kx.taojin.util.RxSchedulers;
import com.kx.taojin.util.tools.AppHelper;
import com.kx.taojin.zmbb.BaseBrowserFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bank-card (UnionPay quick) payment: shows the amount and the signed card, and on confirmation
 * places the quick payment and opens its payment page, whose status is checked on leaving it.
 */
public class UnionPaymentActivity extends BaseActivity {

    /**
     * Defaults to 2 when the "PLATFORM" extra is missing. It is sent with the payment and also
     * passed to the page that opens afterwards.
     */
    private int platform;
    private String amount;
    /**
     * Forwarded unchanged in the request; this screen does not read it otherwise.
     */
    private String ylPayWay;
    private View payButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_union_payment);
        QueryBankInfoBean bankInfo = (QueryBankInfoBean) getIntent().getSerializableExtra("QueryBankInfoBean");
        amount = getIntent().getStringExtra("RechargeMoney");
        platform = getIntent().getIntExtra("PLATFORM", 2);
        ylPayWay = getIntent().getStringExtra("YL_PAY_WAY");
        ((TextView) findViewById(R.id.tv_amount)).setText(amount + "元");
        // The card details are optional. Without the bean, the bank name and card number views
        // keep their layout text.
        if (bankInfo != null) {
            ((TextView) findViewById(R.id.tv_bank_name)).setText(bankInfo.getBankName());
            ((TextView) findViewById(R.id.tv_bank_card)).setText(BankCardUtil.formatCardNumber(bankInfo.getBankCard()));
        }
        payButton = findViewById(R.id.btn_pay);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
    }

    private void pay() {
        JSONObject params = new JSONObject();
        try {
            params.put("amount", amount);
            params.put("platform", platform);
            params.put("ylPayWay", ylPayWay);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Disabled while the request runs so a second tap cannot place a second payment. Only a
        // failure enables it again.
        payButton.setEnabled(false);
        ApiClient.getInstance().getApiService().quickPayment(RequestEncryptor.encrypt(params.toString()))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiCallback<UnionPayPaymentBean>() {
                    @Override
                    public void onSuccess(UnionPayPaymentBean data) {
                        // The form is handed to the page through the static field, as in
                        // RechargeActivity's form path.
                        BaseBrowserFragment.payFormData = data.getPayinfo();
                        // payFormData has to be set before this call, because the opened page
                        // takes the form from the static field. The page also gets the platform
                        // and the flow value from the response. This screen then finishes, so Back
                        // from the page skips the confirmation.
                        AppHelper.openRechargeUrl(UnionPaymentActivity.this, ApiService.UNION_PAY_GUIDE_URL, platform, data.getFlowld());
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        payButton.setEnabled(true);
                        ToastUtils.show(msg);
                    }
                });
    }
}
