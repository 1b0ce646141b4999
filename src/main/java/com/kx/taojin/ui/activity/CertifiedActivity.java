/*
 * Runs the certification form. onCreate prefills the mobile number from the session and starts
 * loadBanks, whose result fills the bank spinner. submit checks the fields in a fixed order, stops
 * at the first failure with a toast, then sends them encrypted through RequestEncryptor. On
 * success it opens CertifiedSuccessActivity with the returned bean and finishes, so Back does not
 * return to the form.
 */
package com.kx.taojin.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.kx.taojin.R;
import com.kx.taojin.base.BaseActivity;
import com.kx.taojin.crypto.RequestEncryptor;
import com.kx.taojin.entity.BankListBean;
import com.kx.taojin.entity.CertifiedInfoBean;
import com.kx.taojin.http.ApiClient;
import com.kx.taojin.http.callback.ApiCallback;
import com.kx.taojin.util.RxSchedulers;
import com.kx.taojin.util.UserManager;
import com.kx.taojin.util.tools.SpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Real-name certification and bank-card binding for one platform. A success stores "verStatus"
 * (which the recharge and withdraw screens read on resume) and shows the bound card.
 */
public class CertifiedActivity extends BaseActivity {

    /**
     * Taken from the "PLATFORM" extra, 2 when absent, and sent as the "platform" parameter.
     */
    private int platform;
    private EditText etName;
    private EditText etIdCard;
    private EditText etBankCard;
    private EditText etMobile;
    private Spinner spBank;
    /**
     * Holds the loaded banks in spinner order, so a spinner position is also an index into this
     * list. It stays empty until loadBanks succeeds.
     */
    private List<BankListBean> banks = new ArrayList<>();

    public static Intent createIntent(Context context, int platform) {
        Intent intent = new Intent(context, CertifiedActivity.class);
        intent.putExtra("PLATFORM", platform);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certified);
        platform = getIntent().getIntExtra("PLATFORM", 2);
        etName = (EditText) findViewById(R.id.et_name);
        etIdCard = (EditText) findViewById(R.id.et_id_card);
        etBankCard = (EditText) findViewById(R.id.et_bank_card);
        etMobile = (EditText) findViewById(R.id.et_mobile);
        spBank = (Spinner) findViewById(R.id.sp_bank);
        // Prefilled but editable: submit sends whatever the field holds, without checking it.
        etMobile.setText(UserManager.UserSession.phone);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        loadBanks();
    }

    private void loadBanks() {
        ApiClient.getInstance().getApiService().getBankList()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiCallback<List<BankListBean>>() {
                    @Override
                    public void onSuccess(List<BankListBean> data) {
                        // A null reply becomes an empty list, which leaves the spinner empty and
                        // makes submit reject with the bank toast.
                        banks = data != null ? data : new ArrayList<BankListBean>();
                        List<String> names = new ArrayList<>();
                        // Names are added in list order, which keeps each spinner position equal
                        // to the matching index in banks.
                        for (BankListBean bank : banks) {
                            names.add(bank.getBankName());
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(CertifiedActivity.this, android.R.layout.simple_spinner_item, names);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spBank.setAdapter(adapter);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtils.show(msg);
                    }
                });
    }

    private void submit() {
        String name = etName.getText().toString().trim();
        String idCard = etIdCard.getText().toString().trim();
        String bankCard = etBankCard.getText().toString().trim();
        String mobile = etMobile.getText().toString().trim();
        // This is -1 when the spinner has no items, for example before loadBanks succeeds or after
        // it failed.
        int bankIndex = spBank.getSelectedItemPosition();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("请输入真实姓名");
            return;
        }
        // The ID number must be exactly 18 characters after trimming, so a 17- or 19-character
        // entry is rejected. Its characters are not checked.
        if (idCard.length() != 18) {
            ToastUtils.show("请输入18位身份证号");
            return;
        }
        // Rejecting an out-of-range position guarantees that banks.get below stays within bounds.
        if (bankIndex < 0 || bankIndex >= banks.size()) {
            ToastUtils.show("请选择开户银行");
            return;
        }
        // Only the length is checked: anything of 16 or more characters passes.
        if (bankCard.length() < 16) {
            ToastUtils.show("请输入正确的银行卡号");
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("fullname", name);
            params.put("idCard", idCard);
            params.put("bankCard", bankCard);
            // The bank is sent by its name, read from the banks list at the selected index.
            params.put("bankName", banks.get(bankIndex).getBankName());
            params.put("mobile", mobile);
            params.put("platform", platform);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.getInstance().getApiService().addAuthMember(RequestEncryptor.encrypt(params.toString()))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiCallback<CertifiedInfoBean>() {
                    @Override
                    public void onSuccess(CertifiedInfoBean bean) {
                        // The status is stored before this screen finishes, so screens that resume
                        // afterwards read the new value.
                        SpUtils.putString(CertifiedActivity.this, "verStatus", bean.getVerStatus());
                        ToastUtils.show("认证成功");
                        startActivity(new Intent(CertifiedActivity.this, CertifiedSuccessActivity.class)
                                .putExtra("to_certified_success_activity", bean));
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtils.show(msg);
                    }
                });
    }
}
