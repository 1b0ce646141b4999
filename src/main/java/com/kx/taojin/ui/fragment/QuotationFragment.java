/*
 * Market quotation list. While the fragment is resumed, it reloads the user's open orders every
 * ten seconds. When event 19 arrives, it copies AppState.marketList, flags each product whose
 * contract matches an open order's typeId, and passes the list to the adapter. On each resume it
 * also asks getMarketRestStatus whether to show the text banner and fills the banner when the
 * answer is "1". Requests send JSON through RequestEncryptor, and results are handled on the main
 * thread.
 */
package com.kx.taojin.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSONObject;
import com.app.commonlibrary.utils.statusbar.StatusBarUtils;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.kx.taojin.R;
import com.kx.taojin.adapter.HomeProductRvAdapter;
import com.kx.taojin.base.CommonFragment;
import com.kx.taojin.cache.AppState;
import com.kx.taojin.crypto.RequestEncryptor;
import com.kx.taojin.entity.HaveOderBean;
import com.kx.taojin.entity.HomeMarketBean;
import com.kx.taojin.http.ApiClient;
import com.kx.taojin.http.callback.ApiCallback;
import com.kx.taojin.util.RxSchedulers;
import com.kx.taojin.util.tools.AppHelper;
import com.kx.taojin.util.tools.DialogHelper;
import com.superluo.textbannerlibrary.TextBannerView;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class QuotationFragment extends CommonFragment {

    /**
     * Built once and reused when the fragment's view is recreated, so initViews and its adapter
     * run only on first creation.
     */
    private View rootView;

    private RecyclerView recyclerView;
    private HomeProductRvAdapter adapter;
    private TextBannerView textBanner;
    private LinearLayout bannerContainer;

    /**
     * True from onResume until onStop; event 19 is ignored while it is false or before the adapter
     * exists.
     */
    private boolean active;

    /**
     * Open orders of both platforms, replaced as a whole by each refresh and read by event 19.
     */
    private List<HaveOderBean> orderList = new ArrayList<>();

    private Handler handler = new Handler();
    /**
     * Polls by rescheduling itself: each run starts an order refresh, then posts itself again 10 *
     * 1000 = 10000 ms later. onStop removes the pending post, which ends the loop.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            refreshOrders();
            handler.postDelayed(this, 10 * 1000);
        }
    };

    @Nullable
    @Override
    @RequiresApi(api = 17)
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Applied on every view creation, even when the cached rootView is returned.
        StatusBarUtils.setStatusBarMode(true, getActivity());

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_quotation, null);

            initViews();
        }
        return rootView;
    }

    public void initViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // With no item animator, the full list replacement on each update redraws rows without
        // animation.
        recyclerView.setItemAnimator(null);
        adapter = new HomeProductRvAdapter(getActivity(), new ArrayList<HomeMarketBean>());
        adapter.setHasStableIds(true);
        // The "?" of a row explains the commodity.
        adapter.setProblemClickListener(name -> DialogHelper.showEnjoymentNoteDialog(getActivity()));
        recyclerView.setAdapter(adapter);

        textBanner = (TextBannerView) rootView.findViewById(R.id.tv_banner);

        textBanner = (TextBannerView) rootView.findViewById(R.id.tv_banner);
        bannerContainer = (LinearLayout) rootView.findViewById(R.id.ll_tv_banner);
    }

    @Override
    public void onStart() {
        super.onStart();
        // While this screen is started, the shared order dialog flag is switched off and any order
        // dialog already showing is closed.
        DialogHelper.orderDialogEnabled = false;
        if (DialogHelper.orderDialog != null && DialogHelper.orderDialog.isShowing()) {
            DialogHelper.orderDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // post runs the first refresh right away instead of after ten seconds.
        handler.post(refreshRunnable);
        active = true;
        checkBannerVisibility();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removing the callback drops the pending post, so no refresh runs until the next onResume
        // posts it again.
        handler.removeCallbacks(refreshRunnable);
        active = false;
    }

    @Override
    @RequiresApi(api = 17)
    public void onEvent(int curRequest, Bundle bundle) {
        super.onEvent(curRequest, bundle);
        switch (curRequest) {
            case 19:
                if (!active || adapter == null) {
                    break;
                }
                List<HomeMarketBean> tickerBeans = new ArrayList<>();
                tickerBeans.clear();
                // The copy holds the same bean objects as AppState.marketList, so setting
                // isHaveOder below changes those shared beans too.
                tickerBeans.addAll(AppState.marketList);
                // Flag products whose contract matches an open order
                if (tickerBeans != null && tickerBeans.size() > 0) {
                    for (int i = 0; i < tickerBeans.size(); i++) {
                        if (tickerBeans.get(i) == null) {
                            continue;
                        }
                        if (TextUtils.isEmpty(tickerBeans.get(i).contract)) {
                            continue;
                        }
                        // The first matching order wins and the inner loop breaks. For example,
                        // orders with typeId "A" and "B" flag a product with contract "B", while a
                        // product with contract "C" keeps its current isHaveOder value.
                        for (HaveOderBean haveOderBean : orderList) {
                            if (haveOderBean == null) {
                                continue;
                            }
                            if (TextUtils.equals(haveOderBean.typeId,
                                    tickerBeans.get(i).contract)) {
                                tickerBeans.get(i).isHaveOder = true;
                                break;
                            }
                        }
                    }
                }

                adapter.clearProducts();
                adapter.updateProducts(tickerBeans);
                break;

            default:
                break;
        }

    }

    /**
     * Sends dateType as Date.toString(). A response of exactly "1" loads the banners and shows
     * their container; any other response, null included, hides the container. A failure only
     * shows the message as a toast and leaves the visibility as it was.
     */
    private void checkBannerVisibility() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("dateType", new Date().toString());
        ApiClient.getInstance().getApiService().getMarketRestStatus(RequestEncryptor.encrypt(jsonObject.toJSONString()))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        if (response != null && response.equals("1")) {
                            loadBanners();
                            bannerContainer.setVisibility(View.VISIBLE);
                        } else {
                            bannerContainer.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtils.show(msg);
                    }
                });

    }

    private void loadBanners() {
        JSONObject jsonObject = new JSONObject();
        // Formatted as yyyy-MM-dd HH:mm:ss in the device's default time zone.
        jsonObject.put("timeStamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));

        String params = RequestEncryptor.encrypt(jsonObject.toString());

        ApiClient.getInstance().getApiService().getRotationInfo(params)
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiCallback<List<String>>() {
                    // The banner's first child is cast to ViewFlipper and emptied before setDatas,
                    // which drops the previous texts; a failure leaves the banner unchanged.
                    @Override
                    @RequiresApi(api = 17)
                    public void onSuccess(List<String> response) {
                        ((ViewFlipper) textBanner.getChildAt(0)).removeAllViews();
                        textBanner.setDatas(response);
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }
                });
    }

    /**
     * Does nothing when the user is logged out, so orderList keeps its last contents.
     */
    private void refreshOrders() {
        if (AppHelper.isLoggedIn()) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("platform", 1);
            String params1 = RequestEncryptor.encrypt(jsonObject.toJSONString());
            // params1 was encrypted before this change, so the two payloads carry platform 1 and
            // platform 2.
            jsonObject.remove("platform");
            jsonObject.put("platform", 2);
            String params2 = RequestEncryptor.encrypt(jsonObject.toJSONString());
            // Merge the orders of both platforms
            Observable.zip(ApiClient.getInstance().getApiService().queryOrderList(params1), ApiClient.getInstance().getApiService().queryOrderList(params2),
                    new BiFunction<List<HaveOderBean>, List<HaveOderBean>, List<HaveOderBean>>() {
                        // zip waits for both responses and merges them with the platform 1 orders
                        // first; for example, two orders and three orders give a list of five.
                        @Override
                        public List<HaveOderBean> apply(List<HaveOderBean> listResult, List<HaveOderBean> listResult2) throws Exception {
                            List<HaveOderBean> list1 = new ArrayList<>();
                            list1.addAll(listResult);
                            list1.addAll(listResult2);
                            return list1;
                        }
                    }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<HaveOderBean>>() {
                        // Runs on the main thread because of observeOn, and replaces orderList in
                        // one step.
                        @Override
                        public void accept(List<HaveOderBean> result) throws Exception {
                            orderList.clear();
                            orderList.addAll(result);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // If either request fails, the whole zip fails, and orderList is
                            // emptied so later event-19 passes find no matches.
                            orderList.clear();
                        }
                    });
        }
    }
}
