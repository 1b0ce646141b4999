/*
 * Collects a delivery address (recipient name, phone, a region chosen in a three-level picker, and
 * a detail line) and posts it as encrypted JSON to insertAddress, closing the screen when the call
 * succeeds. onCreate binds the views, wires the region button to the picker and the submit button
 * to submitAddress, then builds the province, city and area lists from the province.json asset.
 * The picker reads those three lists by the same indices, so they must stay parallel. When the
 * launch extras carry isRelieve true, onResume shows a guide popup anchored under the detail field
 * one second later.
 */
package com.kx.taojin.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.app.commonlibrary.views.ToggleEnableButton;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.kx.taojin.R;
import com.kx.taojin.base.BaseActivity;
import com.kx.taojin.common.AssetReader;
import com.kx.taojin.crypto.RequestEncryptor;
import com.kx.taojin.entity.AddedAddressBean;
import com.kx.taojin.entity.JsonBean;
import com.kx.taojin.http.callback.ApiCallback;
import com.kx.taojin.http.ApiClient;
import com.kx.taojin.util.RxSchedulers;
import com.kx.taojin.views.CommonPopup;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddedAddressActivity extends BaseActivity {

    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_phone_number)
    EditText et_phone_number;
    @BindView(R.id.tv_address)
    EditText tv_address;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.img_recharge)
    ToggleEnableButton img_recharge;
    @BindView(R.id.bt_set_address)
    TextView bt_set_address;
    /**
     * The three lists are parallel: cities.get(i) holds the city names of provinces.get(i), and
     * areas.get(i).get(c) holds the area names of that city; loadRegionData fills cities and areas
     * once.
     */
    private ArrayList<JsonBean> provinces = new ArrayList<>();//省
    private ArrayList<ArrayList<String>> cities = new ArrayList<>();//市
    private ArrayList<ArrayList<ArrayList<String>>> areas = new ArrayList<>();//区
    /**
     * Stays empty until a picker choice is made, so a region typed by hand is submitted with an
     * empty city.
     */
    private String selectedCity = "";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_added_address);
        ButterKnife.bind(this);
        //给控件添加监听
        initListeners();
        //解析本地城市的json数据
        loadRegionData();
    }

    private void initListeners() {
        // Ties the phone field to the pattern of a 1 followed by ten digits, 11 digits in all; for
        // example 13800000000 matches and 1380000000 does not.
        img_recharge.addRule(et_phone_number, "^1\\d{10}");
        //设置地址的点击事件
        bt_set_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出收货地址选择器
                showCityPicker();
            }
        });
        //给收货的确定收货地址设置监听
        img_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAddress();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        //读取启动参数中的isRelieve标记
        relieveMode = getIntent().getExtras().getBoolean("isRelieve");
        //如果是true，则跳转特殊处理
        if (relieveMode) {
            //延时提示第四步引导
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showGuidePopup(AddedAddressActivity.this, et_content);
                }
            }, 1000);
        }
    }

    /**
     * Defaults to false and is replaced in onResume from the launch extras.
     */
    private boolean relieveMode = false;

    /**
     * 显示第四步引导的操作方式
     */
    private void showGuidePopup(Context context, final View anchorView) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_the_fourth_step_guide, null);
        //处理popWindow 显示内容
        CommonPopup popup = new CommonPopup.PopupBuilder(context)
                .setContentView(contentView)
                .setSize(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)//宽高
                .setFocusable(true)
                .setEnterAnimation(false)
                .setExitAnimation(true)
                .setOutsideTouchable(true)
                .build();
        //显示PopupWindow
        contentView.measure(0, 0);
        // The popup is shown anchored to the view passed in, which onResume gives as the
        // detail-address field.
        popup.show(anchorView);

    }


    /**
     * 去提交用户的选择收货地址
     */
    private void submitAddress() {
        JSONObject jsonObject = new JSONObject();
        try {
            String et_name_s = et_name.getText().toString().trim();
            String et_phone_number_s = et_phone_number.getText().toString().trim();
            String tv_address_s = tv_address.getText().toString().trim();
            String et_content_s = et_content.getText().toString().trim();
            // The checks run in the order name, phone, region, detail; the first empty value shows
            // its toast and nothing is sent. Each value is trimmed first, so input of spaces alone
            // counts as empty.
            if (et_name_s != null && !"".equals(et_name_s)) {
                if (et_phone_number_s != null && !"".equals(et_phone_number_s)) {
                    if (tv_address_s != null && !"".equals(tv_address_s)) {
                        if (et_content_s != null && !"".equals(et_content_s)) {
                            //收货人姓名
                            jsonObject.put("receivingName", et_name_s);
                            //收货人电话
                            jsonObject.put("receivingMobile", et_phone_number_s);
                            //收货人地址
                            jsonObject.put("region", tv_address_s);
                            //收货人详细地址
                            jsonObject.put("receivingAddress", et_content_s);
                            //收货城市
                            jsonObject.put("city", selectedCity);
                            // The JSON string is encrypted by RequestEncryptor before it becomes
                            // the request body; applySchedulers sets the threads the callback runs
                            // on.
                            ApiClient.getInstance().getApiService().insertAddress(RequestEncryptor.encrypt(jsonObject.toString()))
                                    .compose(RxSchedulers.applySchedulers()).subscribe(new ApiCallback<AddedAddressBean>() {

                                @Override
                                public void onSuccess(AddedAddressBean addedAddressBean) {
                                    //提交成功，直接返回上一级
                                    if (addedAddressBean != null || !"".equals(addedAddressBean)) {
                                        finish();
                                    } else {
                                        ToastUtils.show(addedAddressBean.toString());
                                    }
                                }

                                @Override
                                public void onFailure(int errCode, String msg) {
                                    // On failure the server message is shown and the screen stays
                                    // open, so the user can submit again.
                                    ToastUtils.show(msg);
                                }
                            });
                        } else {
                            ToastUtils.show("请输入详细地址");
                        }
                    } else {
                        ToastUtils.show("请选择收货区域");
                    }
                } else {
                    ToastUtils.show("请输入收货人手机号码");
                }

            } else {
                ToastUtils.show("请输入收货人姓名");
            }
        } catch (Exception e) {
            // Any exception here, for example from JSONObject.put, is only printed: the user gets
            // no toast and no request is sent.
            e.printStackTrace();
        }

    }

    /**
     * 选择收货城市的时候弹出地址选择器
     */
    private void showCityPicker() {
        /**
         * 选择省市区的弹出框
         */

        OptionsPickerView pvOptions = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(AddedAddressActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = provinces.get(options1).getPickerViewText()
                        + "  " + cities.get(options1).get(options2)
                        + "  " + areas.get(options1).get(options2).get(options3);
                // The shown text joins the three chosen names with two spaces; choosing indices
                // (0, 1, 2) gives provinces[0] + "  " + cities[0][1] + "  " + areas[0][1][2].
                tv_address.setText(tx);
                //地址设置成黑色
                tv_address.setTextColor(Color.parseColor("#151519"));
                // Only the second-level name is kept, and it is sent as the city field on submit.
                selectedCity = cities.get(options1).get(options2);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        // If the asset could not be parsed, all three lists are empty and the picker has nothing
        // to offer.
        pvOptions.setPicker(provinces, cities, areas);
        pvOptions.show();
    }

    /**
     * Flattens the parsed provinces into the picker's parallel lists: for each province one list
     * of city names, and for each city one list of area names.
     */
    private void loadRegionData() {
        AssetReader reader = new AssetReader();
        ArrayList<JsonBean> jsonBean = parseProvinces(reader.readAsset(AddedAddressActivity.this, "province.json"));//用Gson 转成实体
        provinces = jsonBean;
        //循环所有的城市和下级的地区信息
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                //把所有的城市市的名字都得到了
                cityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    // A city with a null or empty area list gets one empty-string entry, so every
                    // city has a third-level column and the indices stay aligned.
                    City_AreaList.add("");
                } else {
                    //把所有的地区信息都得到了
                    City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            cities.add(cityList);
            //把三个级别的城市信息都得到了
            areas.add(Province_AreaList);
        }
    }

    /**
     * Parses the text as a JSON array and maps each element to a JsonBean with Gson. A parse
     * error, or an element that is not an object, stops the loop, and the beans parsed so far are
     * returned; an invalid string gives an empty list.
     */
    public ArrayList<JsonBean> parseProvinces(String result) {
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray dataArray = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject dataObject = dataArray.optJSONObject(i);
                JsonBean entity = gson.fromJson(dataObject.toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }


}
