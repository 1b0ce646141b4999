package com.kx.taojin.mvp.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.kx.taojin.crypto.RequestEncryptor;
import com.kx.taojin.entity.AdvertisementBean;
import com.kx.taojin.http.ApiClient;
import com.kx.taojin.http.callback.ApiCallback;
import com.kx.taojin.mvp.base.BasePresenter;
import com.kx.taojin.mvp.contract.MainContract;
import com.kx.taojin.util.RxSchedulers;

/**
 * Loads the ad seats of the main screen's floating images and hands a shown seat (images set,
 * status "0") to the view.
 */
public class MainPresenter extends BasePresenter<MainContract.MainView> {

    /** Seat of the floating register image shown to visitors. */
    public static final String SEAT_REGISTER = "3";
    /** Seat of the floating voucher image shown to members. */
    public static final String SEAT_VOUCHER = "4";

    /** Loads the register image. */
    public void loadBanner() {
        loadSeat(SEAT_REGISTER, false);
    }

    /** Loads the voucher image. */
    public void loadData() {
        loadSeat(SEAT_VOUCHER, true);
    }

    /** Reloads the voucher image, e.g. after the novice dialog has used the voucher. */
    public void refresh() {
        loadData();
    }

    private void loadSeat(String seatId, final boolean voucher) {
        JSONObject param = new JSONObject();
        param.put("seatId", seatId);
        ApiClient.getInstance().getApiService().getAdvertisement(RequestEncryptor.encrypt(param.toJSONString()))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiCallback<AdvertisementBean>() {
                    @Override
                    public void onSuccess(AdvertisementBean bean) {
                        MainContract.MainView view = getView();
                        if (view == null || bean == null || TextUtils.isEmpty(bean.images) || !"0".equals(bean.status)) {
                            return;
                        }
                        if (voucher) {
                            view.showVoucherBanner(bean);
                        } else {
                            view.showRegisterBanner(bean);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                });
    }
}
