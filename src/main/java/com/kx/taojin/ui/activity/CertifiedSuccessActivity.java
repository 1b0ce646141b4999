/*
 * Reads the certification result from the intent and fills three text views from it, passing the
 * card number through BankCardUtil.formatCardNumber.
 */
package com.kx.taojin.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.kx.taojin.R;
import com.kx.taojin.base.BaseActivity;
import com.kx.taojin.entity.CertifiedInfoBean;
import com.kx.taojin.util.BankCardUtil;

/**
 * Shows the certified member's bound card (extra "to_certified_success_activity").
 */
public class CertifiedSuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certified_success);
        // Expects the CertifiedInfoBean that CertifiedActivity puts under this key after a
        // successful submit.
        CertifiedInfoBean bean = (CertifiedInfoBean) getIntent().getSerializableExtra("to_certified_success_activity");
        // Without the extra, the screen stays open showing the layout's own texts.
        if (bean != null) {
            ((TextView) findViewById(R.id.tv_bank_name)).setText(bean.getBankName());
            ((TextView) findViewById(R.id.tv_name)).setText(bean.getFullname());
            ((TextView) findViewById(R.id.tv_bank_card)).setText(BankCardUtil.formatCardNumber(bean.getBankCard()));
        }
    }
}
