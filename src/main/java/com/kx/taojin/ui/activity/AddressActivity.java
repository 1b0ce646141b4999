/*
 * Form screen that collects recipient name, phone, email, region and detailed address, checks them
 * in turn, and posts them as encrypted JSON through addAddress; on success it sets RESULT_OK and
 * finishes. onCreate shows an explanatory text whose last four characters act as a link to
 * customer service, fills the three-level region lists through AddressDataUtil, and builds one
 * picker that each tap on the region field reuses. A picker choice stores province, city and area,
 * shows the province in the region field and overwrites the address field with the city and area.
 */
package com.kx.taojin.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.RegexUtils;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.kx.taojin.R;
import com.kx.taojin.base.BaseActivity;
import com.kx.taojin.crypto.RequestEncryptor;
import com.kx.taojin.entity.JsonBean;
import com.kx.taojin.http.ApiClient;
import com.kx.taojin.util.AddressDataUtil;
import com.kx.taojin.util.tools.AppHelper;
import com.kx.taojin.views.ShapeTextViewNew;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class AddressActivity extends BaseActivity {

    @BindView(R.id.descTv)
    TextView descTv;
    @BindView(R.id.nameTv)
    EditText nameTv;
    @BindView(R.id.phoneTv)
    EditText phoneTv;
    @BindView(R.id.regionTv)
    TextView regionTv;
    @BindView(R.id.addressEt)
    EditText addressEt;
    @BindView(R.id.mailEt)
    EditText mailEt;
    @BindView(R.id.cancelTv)
    ShapeTextViewNew cancelTv;
    @BindView(R.id.confirmTv)
    ShapeTextViewNew confirmTv;

    OptionsPickerView pickerView;
    /**
     * Parallel lists indexed as in the picker: cities.get(i) belongs to provinces.get(i), and
     * areas.get(i).get(c) to that city; they are filled before setPicker is called.
     */
    List<JsonBean> provinces = new ArrayList<>();
    List<List<String>> cities = new ArrayList<>();
    List<List<List<String>>> areas = new ArrayList<>();

    /**
     * These three stay null until the first picker choice and then hold the names from the latest
     * choice.
     */
    String province;
    String city;
    String area;

    /**
     * Returns a plain intent with no extras; the caller can read RESULT_OK when the address is
     * saved.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, AddressActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        ButterKnife.bind(this);
        String relieveTxt = "您在商城的订购授信受影响导致暂时无法交易，为了不影响您订购，请您填写以下收货信息，填写后您可继续订购。若您在过程中遇到问题，可联系在线客服";

        SpannableString spannableString = new SpannableString(relieveTxt);
        // With index equal to the text length, the span covers the range from length minus 4 to
        // length, which is the final four characters; INCLUSIVE_EXCLUSIVE lets text typed at the
        // start of the range join the span.
        int index = relieveTxt.length();
        //末尾的“在线客服”四个字可点击
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AppHelper.openCustomerService(AddressActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the link in blue with no underline.
                ds.setColor(Color.parseColor("#2E84FF"));
                ds.setUnderlineText(false);
            }
        }, index - 4, index, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps; without it the text
        // only looks like a link.
        descTv.setMovementMethod(LinkMovementMethod.getInstance());
        descTv.setText(spannableString);

        // The lists must be filled here, before the picker below is built and given them.
        AddressDataUtil.fillAddressData(provinces, cities, areas);

        pickerView = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                province = provinces.get(options1).getPickerViewText();
                city = cities.get(options1).get(options2);
                area = areas.get(options1).get(options2).get(options3);
                String all = province;
                // Only the province is shown in the region field; the city and area go into the
                // address field instead.
                regionTv.setText(all);
                regionTv.setTextColor(Color.parseColor("#151519"));

                // City and area are joined with no separator and replace whatever the user had
                // typed in the address field.
                addressEt.setText(city + area);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(0xFF000000)
                .setTextColorCenter(0xFF000000)
                .setContentTextSize(20)
                .build();

        pickerView.setPicker(provinces, cities, areas);
    }

    @OnClick(R.id.regionTv)
    void onSelectClick() {
        // The picker built in onCreate is shown again, so it keeps the data it was given there.
        pickerView.show();
    }

    @OnClick(R.id.cancelTv)
    void onCancelClick() {
        finish();
    }

    /**
     * The checks run in the order name, phone, email, region, address; the first failing one shows
     * its toast and returns before any request is made.
     */
    @OnClick(R.id.confirmTv)
    void onConfirmClick() {
        String name = nameTv.getText().toString();
        String phone = phoneTv.getText().toString();
        String mail = mailEt.getText().toString();
        String region = regionTv.getText().toString();
        String address = addressEt.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("请输入收件人姓名");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("请输入手机号码");
            return;
        }
        // Only the length is checked, so any 11 characters pass; "1380000000" with 10 characters
        // is rejected.
        if (phone.length() != 11) {
            ToastUtils.show("请输入正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(mail)) {
            ToastUtils.show("请输入邮箱");
            return;
        }
        if (!RegexUtils.isEmail(mail)) {
            ToastUtils.show("邮箱格式不正确");
            return;
        }
        if (TextUtils.isEmpty(region)) {
            ToastUtils.show("请输入地址");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            ToastUtils.show("请输入详细收货地址");
            return;
        }
        // The region sent is the province of the last picker choice; the address is the field,
        // which the picker filled with its city and area.
        region = province;
        // Confirm stays disabled until one of the callbacks runs, which blocks a second submission
        // while the first is pending.
        confirmTv.setEnabled(false);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("receivingMobile", phone);
        jsonObject.put("receivingAddress", address);
        jsonObject.put("receivingName", name);
        jsonObject.put("region", region);
        jsonObject.put("email", mail);
        String data = RequestEncryptor.encrypt(jsonObject.toString());
        // The request runs on the io scheduler and the callbacks run on the main thread, so they
        // can touch the views and finish the activity.
        ApiClient.getInstance().getApiService().addAddress(data)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Success re-enables the button and returns RESULT_OK to the caller before
                        // the screen closes.
                        confirmTv.setEnabled(true);
                        setResult(RESULT_OK);
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error a message is shown and the user can tap confirm again.
                        confirmTv.setEnabled(true);
                        ToastUtils.show("提交失败，请稍后重试");
                    }
                });

    }
}
