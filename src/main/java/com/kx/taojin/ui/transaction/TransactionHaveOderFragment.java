package com.kx.taojin.ui.transaction;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.kx.taojin.crypto.RequestEncryptor;
import com.kx.taojin.entity.HaveOderBean;
import com.kx.taojin.http.ApiClient;
import com.kx.taojin.http.callback.ApiCallback;
import com.kx.taojin.util.RxSchedulers;
import com.kx.taojin.util.tools.AppHelper;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Holdings tab of the review-mode set: the page of TransactionHaveOderFragmentXGJJ without the
 * platform switch of its parent, so it loads the open orders of both platforms itself and
 * reckons their profit from the latest quotes.
 */
public class TransactionHaveOderFragment extends TransactionHaveOderFragmentXGJJ {

    /** Static, like the parent's throttle: quote events reload at most every 2 s. */
    static long lastLoadTime;

    @Override
    public void onResume() {
        super.onResume();
        loadOrders();
    }

    @Override
    public void onEvent(int what, Bundle bundle) {
        super.onEvent(what, bundle);
        // 2 follows a close or a changed limit, 4 the tab coming back; 19 is a new quote.
        if (what == 2 || what == 4 || what == 19 && userVisible && System.currentTimeMillis() - lastLoadTime > 2000) {
            loadOrders();
        }
    }

    private void loadOrders() {
        if (adapter == null || !AppHelper.isLoggedIn()) return;
        lastLoadTime = System.currentTimeMillis();
        addDisposable(Observable.zip(orders(1), orders(2), (datong, ziying) -> {
            List<HaveOderBean> all = new ArrayList<>(datong);
            all.addAll(ziying);
            // Sorts the orders, marks the product headers and fills price and profit.
            HomeTransactionFragmentXGJJ.calculateProfit(all);
            return all;
        }).compose(RxSchedulers.applySchedulers()).subscribeWith(new ApiCallback<List<HaveOderBean>>() {
            @Override
            public void onSuccess(List<HaveOderBean> list) {
                if (adapter == null) return;
                adapter.clearData();
                adapter.addData(list);
                if (emptyView != null) emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        }));
    }

    /** The open orders of one platform, each marked with it for closing and limit changes. */
    private Observable<List<HaveOderBean>> orders(final int platform) {
        JSONObject params = new JSONObject();
        params.put("platform", platform);
        return ApiClient.getInstance().getApiService().queryOrderList(RequestEncryptor.encrypt(params.toString()))
                .map(list -> {
                    for (HaveOderBean bean : list) bean.setPlatform(platform);
                    return list;
                });
    }
}
