/*
 * Edits the user's delivery address: name, phone, email, region and detail address. onCreate
 * builds a three-level region picker, and onResume calls loadAddress, which fills the form from
 * the server. If the server answers with error code 10, loadAddress switches the screen into
 * create mode. onConfirmClick validates the fields in a fixed order. It then sends an encrypted
 * JSON body to add or edit the address, chosen by needsCreate and addressOid. On success it
 * finishes with RESULT_OK.
 */
package com.kx.taojin.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.RegexUtils;
import com.kx.taojin.R;
import com.kx.taojin.base.BaseActivity;
import com.kx.taojin.crypto.RequestEncryptor;
import com.kx.taojin.entity.Address;
import com.kx.taojin.entity.JsonBean;
import com.kx.taojin.http.ApiClient;
import com.kx.taojin.http.exception.ApiException;
import com.kx.taojin.util.AddressDataUtil;
import com.kx.taojin.views.ShapeTextViewNew;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class MineAddressActivity extends BaseActivity {

    @BindView(R.id.name)
    EditText nameEt;

    @BindView(R.id.phone)
    EditText phoneEt;

    @BindView(R.id.mail)
    EditText mailEt;

    @BindView(R.id.region)
    TextView regionTv;

    @BindView(R.id.address)
    EditText addressEt;

    @BindView(R.id.confirm)
    ShapeTextViewNew confirmTv;

    @BindView(R.id.desc)
    View descV;

    /**
     * Built once in onCreate and only shown on click, so the region data must be in place before
     * it is built.
     */
    OptionsPickerView pickerView;

    /**
     * Names from the last picker choice; only the picker callback sets them.
     */
    String provinceName;
    String cityName;
    String districtName;

    /**
     * Parallel lists indexed the same way as the picker: cityList.get(i) holds the cities of
     * province i, and districtList.get(i).get(j) holds the districts of city j in province i.
     */
    List<JsonBean> provinceList = new ArrayList<>();
    List<List<String>> cityList = new ArrayList<>();
    List<List<List<String>>> districtList = new ArrayList<>();

    /**
     * Create mode is set only by an error code 10 from loadAddress; addressOid stays null until an
     * address loads, and an edit request needs it.
     */
    boolean needsCreate;
    String addressOid;

    /**
     * Carries no extras; the screen loads its data itself.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, MineAddressActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_address);
        ButterKnife.bind(this);

        // Must fill the lists before setPicker, because the select callback indexes into the same
        // list objects.
        AddressDataUtil.fillAddressData(provinceList, cityList, districtList);
        pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                // Picker indexes are (province, city, district); for a choice of (2, 0, 1) this
                // reads provinceList[2], cityList[2][0] and districtList[2][0][1].
                provinceName = provinceList.get(options1).getPickerViewText();
                cityName = cityList.get(options1).get(options2);
                districtName = districtList.get(options1).get(options2).get(options3);

                // Only the province goes into the region label; city and district are joined into
                // the detail field, which replaces anything the user typed there.
                String region = provinceName;
                regionTv.setText(region);
                regionTv.setTextColor(Color.parseColor("#151519"));
                addressEt.setText(cityName + districtName);
            }
        }).setTitleText("城市选择")
                .setDividerColor(0xFF000000)
                .setTextColorCenter(0xFF000000)
                .setContentTextSize(20).build();
        pickerView.setPicker(provinceList, cityList, districtList);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so fields are overwritten from the server, discarding unsaved
        // edits.
        loadAddress();
    }

    private void loadAddress() {
        // The request runs on the io scheduler and callbacks arrive on the main thread, since both
        // callbacks touch views.
        ApiClient.getInstance().getApiService().getAddress()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Address>() {
                    @Override
                    public void accept(Address address) throws Exception {
                        String region =  address.getArea_name();
                        String addr = address.getAddr();
                        // Strips every occurrence of the region text from the full address to get
                        // the detail; for example region "Alpha" and addr "AlphaBeta 5" give "Beta
                        // 5".
                        String addressDetail = addr.replace(region, "");

                        String name = address.getName();
                        String mobilePhone = address.getMobile_phone();
                        String email = address.getEmail();

                        // Kept for onConfirmClick, which sends it as "oid" to edit this address.
                        addressOid = address.getOid();

                        regionTv.setText(region);
                        addressEt.setText(addressDetail);

                        nameEt.setText(name);
                        phoneEt.setText(mobilePhone);
                        mailEt.setText(email);

                        // Enables confirm only once a loaded address fills the form.
                        confirmTv.setEnabled(true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only an ApiException with code 10 changes state. Other failures leave
                        // needsCreate false and addressOid null, and onConfirmClick then asks for
                        // a reload instead of submitting.
                        if (throwable instanceof ApiException) {
                            ApiException apiException = (ApiException) throwable;
                            int code = apiException.getCode();
                            if (code == 10) { // 暂无地址
                                needsCreate = true;
                                // Restyles confirm as a save button and shows descV; this is the
                                // only place the screen enters create mode.
                                confirmTv.setSolidColor(Color.parseColor("#FF4C4B"));
                                confirmTv.setText("保存地址");
                                confirmTv.setStrokeColor(0);
                                confirmTv.setTextColor(Color.WHITE);
                                descV.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }


    @OnClick(R.id.select)
    void onSelectClick() {
        pickerView.show();
    }

    @OnClick(R.id.confirm)
    void onConfirmClick() {
        // Checks run in order, and the first failure shows its toast and sends nothing.
        String name = nameEt.getText().toString();
        String phone = phoneEt.getText().toString();
        String mail = mailEt.getText().toString();
        String region = regionTv.getText().toString();
        String address = addressEt.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("请输入收件人姓名");
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("请输入手机号码");
        } else if (phone.length() != 11) {
            ToastUtils.show("请输入正确的手机号码");
        } else if (TextUtils.isEmpty(mail)) {
            ToastUtils.show("请输入邮箱");
        } else if (!RegexUtils.isEmail(mail)) {
            ToastUtils.show("邮箱格式不正确");
        } else if (TextUtils.isEmpty(region)) {
            ToastUtils.show("请输入地址");
        } else if (TextUtils.isEmpty(address)) {
            ToastUtils.show("请输入详细收货地址");
        } else if (!needsCreate && addressOid == null) {
            ToastUtils.show("地址加载失败，请重试");
            loadAddress();
        } else {
            // Disabled while the request is in flight to block a second submit; each callback
            // enables it again.
            confirmTv.setEnabled(false);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("receivingMobile", phone);
            jsonObject.put("receivingAddress", address);
            jsonObject.put("receivingName", name);
            jsonObject.put("region", region);
            jsonObject.put("email", mail);
            if (needsCreate) { // 创建地址
                // The server receives the encrypted JSON text, not the raw object.
                String bodyString = RequestEncryptor.encrypt(jsonObject.toString());
                ApiClient.getInstance().getApiService().addAddress(bodyString)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                confirmTv.setEnabled(true);
                                // RESULT_OK tells the caller the address was saved.
                                setResult(RESULT_OK);
                                finish();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                confirmTv.setEnabled(true);
                                ToastUtils.show("提交失败，请稍后重试");
                            }
                        });
            } else {
                // Edit differs from create only by this oid key and the endpoint.
                jsonObject.put("oid", addressOid);
                String bodyString = RequestEncryptor.encrypt(jsonObject.toString());
                ApiClient.getInstance().getApiService().editAddress(bodyString)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                confirmTv.setEnabled(true);
                                setResult(RESULT_OK);
                                finish();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                confirmTv.setEnabled(true);
                                ToastUtils.show("提交失败，请稍后重试");
                            }
                        });
            }
            // Runs right after subscribing and before either callback, because results are
            // delivered later on the main thread; the button stays disabled until a callback runs.
            confirmTv.setEnabled(false);
        }
    }
}
