/*
 * Shows a one-minute price line for one product. The timeline is fetched over the API, passed
 * through MinuteHourDataBuilder and drawn by MinuteHourView, while EventBus messages add
 * short-lived markers and lightning prices. The product id comes from the arguments or shared
 * preferences and can change on a product-switch event, so every async response checks that it
 * still matches before drawing. While the fragment is resumed a Handler polls every 10 seconds,
 * and while it is visible it is registered on EventBus. klineBeans holds the last fetched list,
 * and PagerFragment page events either refetch it or patch its last point in place.
 */
package com.kx.taojin.ui.trade.minute_hour.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.kx.taojin.R;
import com.kx.taojin.cache.AppState;
import com.kx.taojin.crypto.RequestEncryptor;
import com.kx.taojin.entity.HomeMarketBean;
import com.kx.taojin.entity.LightRestEvent;
import com.kx.taojin.entity.OtherKlineBean;
import com.kx.taojin.enumeration.Product;
import com.kx.taojin.event.BoltEvent;
import com.kx.taojin.http.callback.ApiCallback;
import com.kx.taojin.http.ApiClient;
import com.kx.taojin.ui.trade.minute_hour.data.MinuteHourDataBuilder;
import com.kx.taojin.ui.trade.minute_hour.entity.MinuteHourBean;
import com.kx.taojin.ui.trade.minute_hour.views.CrossView;
import com.kx.taojin.ui.trade.minute_hour.views.LightSpotMarkerView;
import com.kx.taojin.ui.trade.minute_hour.views.MinuteHourView;
import com.kx.taojin.util.Logger;
import com.kx.taojin.util.NumberUtil;
import com.kx.taojin.util.RxSchedulers;
import com.kx.taojin.util.tools.SpUtils;
import com.kx.taojin.views.PagerFragment;
import com.kx.taojin.views.lightning.LightningView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 分时线
 */

public class MinuteHourFragment extends PagerFragment {

    private MinuteHourDataBuilder dataManager;
    private MinuteHourView minuteHourView;
    private LightningView lightningView;
    private CrossView crossView;
    private RelativeLayout lightSpotLayout;
    private String typeCode;
    private boolean nightMode;
    private String latestPrice = "";

    private RelativeLayout internetDisconnectionLayout;
    private ProgressBar loadingProgress;
    private String productId = "";

    private int loadState; // 加载状态
    /**
     * Set once the first batch of prices arrives over EventBus; until then single BoltEvent prices
     * are not passed to the lightning view.
     */
    private boolean priceListReady;
    private Handler handler = new Handler();
    /**
     * Reposts itself every 10 seconds until onPause removes it. When the market status for the
     * product is "0" it only hides the spinner and sends no request; otherwise it refetches the
     * timeline.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if ("0".equals(AppState.getMarketStatus(productId))) {
                handler.postDelayed(this, 10000);
                loadingProgress.setVisibility(View.GONE);
            } else {
                loadKline();
                handler.postDelayed(this, 10000);
            }
        }
    };

    /**
     * The bundle may carry typeCode, nightMode and product_id, which onCreate reads.
     */
    public static MinuteHourFragment newInstance(Bundle bundle) {
        MinuteHourFragment fragment = new MinuteHourFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_minute_line;
    }

    @Override
    protected void initView(View rootView) {
        bindViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            typeCode = getArguments().getString("typeCode");
            nightMode = getArguments().getBoolean("nightMode", false);
        }
        // A missing or empty typeCode falls back to the app default before bindViews hands it to
        // the lightning and cross views.
        if (TextUtils.isEmpty(typeCode)) {
            typeCode = AppState.DEFAULT_TYPE_CODE;
        }
        // An explicit product_id argument wins. Otherwise the id stored under product_activity_id
        // in shared preferences is used, and if neither exists the id stays empty and loadKline
        // does nothing.
        if (getArguments() != null && getArguments().containsKey("product_id")) {
            productId = getArguments().getString("product_id");
        } else {
            productId = SpUtils.getString(getActivity(), "product_activity_id", "");
        }
        // The product-switch event applies the same normalisation, so ids from both paths compare
        // equal in the stale-response check.
        if (!TextUtils.isEmpty(productId)) {
            productId = Product.wrapValueOf(productId).toString();
        }
    }

    /**
     * Wires the chart, lightning and cross views to the current type code and product, then starts
     * the first fetch; typeCode and productId must already be set.
     */
    private void bindViews() {
        dataManager = new MinuteHourDataBuilder();

        minuteHourView = (MinuteHourView) getRootView().findViewById(R.id.minute_hour_view);
        lightningView = (LightningView) getRootView().findViewById(R.id.anim_line_view);
        lightningView.setTypeCode(typeCode);
        minuteHourView.setLightingView(lightningView);

        crossView = (CrossView) getRootView().findViewById(R.id.cross_view);
        crossView.setContract(productId);
        minuteHourView.bindCrossView(crossView, typeCode);
        minuteHourView.setNightMode(nightMode);
        minuteHourView.setContract(productId);

        lightSpotLayout = (RelativeLayout) getRootView().findViewById(R.id.light_spot_ly);
        internetDisconnectionLayout = (RelativeLayout) getRootView().findViewById(R.id.rl_internet_disconnection);
        loadingProgress = (ProgressBar) getRootView().findViewById(R.id.loading_progress);
        ((TextView) getRootView().findViewById(R.id.tv_net_error)).setText("网络无法连接,点击重新加载");
        // Tapping the error layout retries the fetch. The layout is hidden again only when a later
        // successful fetch reaches dispatchVisibility and draws.
        internetDisconnectionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadKline();
            }
        });
        loadKline();
    }

    /**
     * The isRegistered guard stops repeated visibility from registering twice. Clearing leftover
     * markers matters because the JSON handler refuses a new marker while one is still present.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (lightSpotLayout != null) {
            lightSpotLayout.removeAllViews();
        }
        if (loadingProgress != null) {
            loadingProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Requests the one-minute (cycle M1) timeline for the current product as an encrypted JSON
     * body. Both outcomes hide the spinner, and a failure also shows the retry layout and a toast.
     */
    private void loadKline() {
        if (!TextUtils.isEmpty(productId)) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("cycle", "M1");
                obj.put("comtypeId", productId);

                // Captures the id at request time; if a product switch changes productId before
                // the response arrives, onSuccess discards the stale list.
                final String contract = productId;

                String rsa = RequestEncryptor.encrypt(obj.toString());
                ApiClient.getInstance().getApiService().getTimeline(rsa).compose(RxSchedulers.applySchedulers()).subscribe(new ApiCallback<List<OtherKlineBean>>() {
                    @Override
                    public void onSuccess(List<OtherKlineBean> klineBeanList) {
                        if (loadingProgress != null) {
                            loadingProgress.setVisibility(View.GONE);
                        }
                        if (!contract.equals(productId)) {
                            return;
                        }
                        // A null or empty list leaves the previous klineBeans and chart untouched.
                        if (klineBeanList != null && klineBeanList.size() > 0) {
                            loadState = 1;
                            klineBeans = klineBeanList;
                            dispatchVisibility(true);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (loadingProgress != null) {
                            loadingProgress.setVisibility(View.GONE);
                        }
                        if (internetDisconnectionLayout != null) {
                            internetDisconnectionLayout.setVisibility(View.VISIBLE);
                        }
                        ToastUtils.show(msg);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Last successful timeline. It is set to null on a product switch, so refresh events skip
     * patching until a new list arrives.
     */
    private List<OtherKlineBean> klineBeans = new ArrayList<>();
    /**
     * Re-entrancy flag for dispatchVisibility, reset on every exit path.
     */
    private boolean isLoading = false;

    /**
     * Rebuilds chart data from klineBeans with the cached latest price and pushes it to
     * MinuteHourView. With visible false it only cycles the flag and draws nothing.
     */
    private void dispatchVisibility(boolean visible) {
        if (klineBeans == null || klineBeans.size() == 0) {
            isLoading = false;
            return;
        }
        if (isLoading) return;
        isLoading = true;
        if (visible) {
            try {
                // Double.parseDouble throws on an empty or non-numeric price; the catch logs it,
                // setData is skipped and the error layout keeps its current state.
                latestPrice = AppState.getLatestPrice(productId);
                dataManager.update(klineBeans, typeCode, latestPrice, productId);
                minuteHourView.setData(dataManager.getMinuteHourBeans(),
                        typeCode,
                        dataManager.getTimeLabels(),
                        Double.parseDouble(latestPrice));

                internetDisconnectionLayout.setVisibility(View.GONE);
            } catch (Exception e) {
                Logger.logError(e.getMessage());
            }
        }
        isLoading = false;
    }

    /**
     * Shows a temporary marker at the tip of the price line for a pushed message. A non-empty
     * plain msg key is used only when typeCode is "XAG1"; otherwise the key formed by typeCode
     * followed by msg is read, and an empty result draws nothing.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(JSONObject object) {
        try {
            if (object == null) return;
            String msg = "";
            if (object.has("msg") && !TextUtils.isEmpty(object.getString("msg"))) {
                if (TextUtils.equals("XAG1", typeCode))
                    msg = object.getString("msg");
            } else {
                if (object.has(typeCode + "msg")) {
                    msg = object.getString(typeCode + "msg");
                }
            }
            if (TextUtils.isEmpty(msg)) return;
            // Nothing is drawn without chart data, while the view is detached (checked only on API
            // 19 and up), or while an earlier marker is still shown, so at most one marker exists
            // at a time.
            if (dataManager.getMinuteHourBeans() == null || dataManager.getMinuteHourBeans().size() <= 0)
                return;
            if (minuteHourView == null || (Build.VERSION.SDK_INT >= 19 && !minuteHourView.isAttachedToWindow()))
                return;
            if (lightSpotLayout.getChildCount() != 0 || getRootView() == null)
                return;
            float mTrueWidth = minuteHourView.getTrueWidth();
            float mExcludeTimeHeight = minuteHourView.getExcludeTimeHeight();
            float xUnit = minuteHourView.getxUnit();
            // A zero size or unit means the chart has not laid out yet, so the anchor cannot be
            // placed.
            if (xUnit == 0 || mTrueWidth == 0 || mExcludeTimeHeight == 0) return;
            float x, y;
            float x_center = mTrueWidth / 2;
            float y_center = mExcludeTimeHeight / 2;
            // The anchor is the last point. x is the point count times the per-point width, and y
            // is the pixel height of the last price.
            x = dataManager.getMinuteHourBeans().size() * xUnit;
            y = (float) minuteHourView.getPriceY(((MinuteHourBean) dataManager.getMinuteHourBeans().get(dataManager.getMinuteHourBeans().size() - 1)).getPrice());
            final LightSpotMarkerView tv_face = new LightSpotMarkerView(getRootView().getContext(), msg);
            // Quadrants around the chart centre decide which way the marker opens. For example,
            // with width 800 a point at x 600, y 100 is top-right, so the marker shifts left by
            // its width less half its height and up by half its height. A point exactly on the
            // vertical centre line goes right when above centre and left when below.
            if (x >= x_center && y <= y_center) {
                tv_face.setScaleType(1);
                x = x - tv_face.getMeasuredWidth() + (tv_face.getMeasuredHeight() >> 1);
                y = y - (tv_face.getMeasuredHeight() >> 1);
            } else if (x < x_center && y <= y_center) {//左上
                tv_face.setScaleType(2);
                x = x - (tv_face.getMeasuredHeight() >> 1);
                y = y - (tv_face.getMeasuredHeight() >> 1);
            } else if (x <= x_center && y > y_center) {
                tv_face.setScaleType(3);
                x = x - (tv_face.getMeasuredHeight() >> 1);
                y = y - tv_face.getMeasuredHeight() + (tv_face.getMeasuredHeight() >> 1);
            } else if (x >= x_center && y > y_center) {
                tv_face.setScaleType(4);
                x = x - tv_face.getMeasuredWidth() + (tv_face.getMeasuredHeight() >> 1);
                y = y - tv_face.getMeasuredHeight() + (tv_face.getMeasuredHeight() >> 1);
            }

            // Chart x is measured after the left price-label column, so that width is added to get
            // layout coordinates.
            x = x + minuteHourView.getmLeftPriceTextWidth();

            // getString throws when direction is missing, and the outer catch then drops the
            // marker silently.
            tv_face.setContent(msg, object.getString("direction"));

            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            p.setMargins((int) x, (int) y, 0, 0);
            lightSpotLayout.addView(tv_face, p);
            // The marker removes itself after 4 seconds, which also reopens the one-marker gate
            // above.
            lightSpotLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lightSpotLayout.removeView(tv_face);
                }
            }, 4000L);
        } catch (Exception ignored) {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LightRestEvent event) {
        if (minuteHourView == null) return;
        if (event == null) return;
        minuteHourView.setIsRest(event.isRest());
    }

    /**
     * A rest event also hides the lightning view. A price is appended only after the first price
     * batch has set priceListReady.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BoltEvent event) {
        if (minuteHourView != null && event != null) {
            minuteHourView.setIsRest(event.isRest());
            if (event.isRest()) {
                if (lightningView != null && lightningView.getVisibility() == View.VISIBLE)
                    lightningView.setVisibility(View.GONE);
            }
        }
        if (priceListReady && event != null && lightningView != null) {
            lightningView.addPrice(event.getCurrentPrice());
        }
    }

    /**
     * Any List<String> posted on EventBus arrives here as a batch of prices; even an empty list
     * sets priceListReady.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(List<String> datas) {
        priceListReady = true;
        if (datas != null && datas.size() > 0) {
            if (lightningView != null)
                lightningView.addPrices(datas);
        }
    }

    @Override
    public void onEvent(int code, Bundle values) {
        super.onEvent(code, values);
        switch (code) {
            case 19: // 行情刷新
                if (klineBeans == null) return;
                // When the cached kline status differs from the live market status the whole
                // timeline is refetched; otherwise only the last point is patched from the market
                // snapshot.
                if (!AppState.getKlineStatus(productId).equals(AppState.getMarketStatus(productId))) {
                    loadKline();
                } else {
                    updateLastBar(AppState.getMarketBean(productId));
                }
                break;
            case 33:
                // With false, dispatchVisibility only cycles isLoading and draws nothing.
                dispatchVisibility(false);
                break;
            case 34: // 夜间模式
                if (values.containsKey("IS_NIGHT")) {
                    Boolean isNight = values.getBoolean("IS_NIGHT");
                    minuteHourView.setNightMode(isNight);
                }
                break;
            case 68: // 切换产品
                // Clearing klineBeans stops refresh events from patching the old product's line
                // until the new fetch succeeds. Without product_id in values the current product
                // is simply refetched.
                klineBeans = null;
                if (values.containsKey("product_id")) {
                    productId = values.getString("product_id");
                    productId = Product.wrapValueOf(productId).toString();
                    minuteHourView.setContract(productId);
                    crossView.setContract(productId);
                }
                if (loadingProgress != null) {
                    loadingProgress.setVisibility(View.VISIBLE);
                }
                loadKline();
                break;
            default:
                break;
        }
    }

    /**
     * Mutates the last point held by MinuteHourView in place, taking the price from the snapshot
     * and the percent from its decline text, so "1.25%" becomes 0.0125; postInvalidate then
     * redraws.
     */
    private void updateLastBar(HomeMarketBean homeMarketBean) {
        if (minuteHourView == null || homeMarketBean == null) return;

        List<MinuteHourBean> beans = minuteHourView.getmMinuteHourBeans();
        if (beans == null || beans.size() == 0) return;
        MinuteHourBean bean = beans.get(beans.size() - 1);
        bean.price = NumberUtil.formatTrimmedDecimals(homeMarketBean.price.doubleValue());
        bean.percent = NumberUtil.parseDouble(homeMarketBean.declinePercent.replace("%", "")) / 100.0;
        minuteHourView.postInvalidate();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MinuteHourFragment");
        // onPause removes the loop and onResume posts it at once, so only one loop runs and each
        // resume can trigger an immediate fetch.
        handler.removeCallbacks(refreshTask);
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.post(refreshTask);
        MobclickAgent.onPageStart("MinuteHourFragment");
    }
}
