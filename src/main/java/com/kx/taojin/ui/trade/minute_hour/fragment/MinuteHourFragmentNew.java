/*
 * Shows a one-minute price chart that hands all drawing to CustomLineChartLayout. It resolves the
 * product id the same way as MinuteHourFragment and fetches the M1 timeline when the view is
 * created. It fetches again every 10 seconds while resumed and passes each non-empty list to the
 * layout. Page events either patch the latest price from AppState.marketList or switch the product
 * and refetch.
 */
package com.kx.taojin.ui.trade.minute_hour.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.kx.taojin.R;
import com.kx.taojin.cache.AppState;
import com.kx.taojin.crypto.RequestEncryptor;
import com.kx.taojin.entity.HomeMarketBean;
import com.kx.taojin.entity.OtherKlineBean;
import com.kx.taojin.enumeration.Product;
import com.kx.taojin.http.callback.ApiCallback;
import com.kx.taojin.http.ApiClient;
import com.kx.taojin.ui.trade.minute_hour.views.CustomLineChartLayout;
import com.kx.taojin.util.RxSchedulers;
import com.kx.taojin.util.tools.SpUtils;
import com.kx.taojin.views.PagerFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONObject;

/**
 * 分时线
 */

public class MinuteHourFragmentNew extends PagerFragment {

    /**
     * Holds the contract as well; price refreshes match against chartLayout.getContract rather
     * than productId.
     */
    CustomLineChartLayout chartLayout;
    private ProgressBar loadingProgress;
    private String productId = "";

    private Handler handler = new Handler();
    /**
     * Fetches on every tick with no market-status check. onPause removes the task and onResume
     * reposts it, so only one loop runs while resumed.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            loadKline();
            handler.postDelayed(this, 10000);
        }
    };

    public static MinuteHourFragmentNew newInstance(Bundle bundle) {
        MinuteHourFragmentNew mhfn = new MinuteHourFragmentNew();
        mhfn.setArguments(bundle);
        return mhfn;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_minute_line_new;
    }

    @Override
    protected void initView(View rootView) {
        bindViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An explicit product_id argument wins over the id saved in shared preferences; an empty
        // id makes loadKline do nothing.
        if (getArguments() != null && getArguments().containsKey("product_id")) {
            productId = getArguments().getString("product_id");
        } else {
            productId = SpUtils.getString(getActivity(), "product_activity_id", "");
        }
        if (!TextUtils.isEmpty(productId)) {
            productId = Product.wrapValueOf(productId).toString();
        }
    }

    private void bindViews() {
        loadingProgress = (ProgressBar) getRootView().findViewById(R.id.loading_progress);
        chartLayout = (CustomLineChartLayout) getRootView().findViewById(R.id.chart_layout);
        chartLayout.setContract(productId);
        loadKline();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (loadingProgress != null) {
            loadingProgress.setVisibility(View.VISIBLE);
        }
    }

    private void loadKline() {
        if (!TextUtils.isEmpty(productId)) {
            try {
                // Captures the id at request time so a response for a product switched away from
                // is dropped.
                final String contract = productId;
                JSONObject obj = new JSONObject();
                obj.put("cycle", "M1");
                obj.put("comtypeId", productId);

                String rsa = RequestEncryptor.encrypt(obj.toString());
                ApiClient.getInstance().getApiService().getTimeline(rsa).compose(RxSchedulers.applySchedulers()).subscribe(new ApiCallback<List<OtherKlineBean>>() {
                    @Override
                    public void onSuccess(List<OtherKlineBean> klineBeanList) {
                        // The stale check sits inside the non-empty branch, so a stale non-empty
                        // response returns before the spinner is hidden, while an empty response
                        // still hides it.
                        if (klineBeanList != null && klineBeanList.size() > 0) {
                            if (!contract.equals(productId)) {
                                return;
                            }
                            chartLayout.setBeans(klineBeanList);
                            chartLayout.updateLineData();
                        }
                        if (loadingProgress != null) {
                            loadingProgress.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // A failure leaves the spinner showing and toasts the message; the polling
                        // loop makes the next attempt.
                        if (loadingProgress != null) {
                            loadingProgress.setVisibility(View.VISIBLE);
                        }
                        ToastUtils.show(msg);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Analytics use the same page name as MinuteHourFragment.
        MobclickAgent.onPageEnd("MinuteHourFragment");
        handler.removeCallbacks(refreshTask);
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.post(refreshTask);
        MobclickAgent.onPageStart("MinuteHourFragment");
    }

    @Override
    public void onEvent(int code, Bundle values) {
        super.onEvent(code, values);
        switch (code) {
            case 19: // 行情刷新
                // Scans the shared market list for the first entry whose contract equals the
                // layout's contract and forwards only that one; when nothing matches, nothing
                // changes.
                if (AppState.marketList == null || AppState.marketList.size() <= 0) return;
                for (HomeMarketBean item : AppState.marketList) {
                    String contract = chartLayout.getContract();
                    if (item.contract.equals(contract)) {
                        chartLayout.updateLatestPrice(item);
                        return;
                    }
                }
                break;
            case 68: // 切换产品
                // Without product_id in values the current product is refetched; the spinner shows
                // until a successful response hides it.
                if (values.containsKey("product_id")) {
                    productId = values.getString("product_id");
                    productId = Product.wrapValueOf(productId).toString();
                }
                if (loadingProgress != null) {
                    loadingProgress.setVisibility(View.VISIBLE);
                }
                chartLayout.setContract(productId);
                loadKline();
                break;
            default:
                break;
        }
    }
}
