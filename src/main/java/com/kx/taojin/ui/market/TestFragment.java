/*
 * Keeps the selected contract in the contract field and in the "product_activity_id" preference.
 * Tile taps and events 131/136 change it through select, which refreshes the tiles and posts event
 * 68 for the chart. Event 19 redraws the tiles from AppState.marketList. loadProducts runs one
 * product-list request per platform and zips the results into a two-element list, [platform 1,
 * platform 2], which both this tab and ProductDetailActivity_KXGJJ use to open order windows.
 * BuyWinowds is built only after those lists arrive. It registers for events while open, and every
 * change of row, quantity, percent, platform or coupon runs refresh to recompute the amounts.
 * submit checks the order and sends placeOrder, first fetching the coupon's own percents when a
 * coupon is used.
 */
package com.kx.taojin.ui.market;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.app.commonlibrary.utils.EventTracker;
import com.app.commonlibrary.views.hlistview.HListView;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.kx.taojin.R;
import com.kx.taojin.adapter.ProductDetailPopAdapter;
import com.kx.taojin.adapter.ProductMarketAdapter;
import com.kx.taojin.base.CommonFragment;
import com.kx.taojin.cache.AppState;
import com.kx.taojin.crypto.RequestEncryptor;
import com.kx.taojin.entity.HighLowBean;
import com.kx.taojin.entity.HomeMarketBean;
import com.kx.taojin.entity.ProductDetailBean;
import com.kx.taojin.entity.PurchaseBean;
import com.kx.taojin.entity.StopLossRatioBean;
import com.kx.taojin.entity.UserBalanceBean;
import com.kx.taojin.enumeration.Product;
import com.kx.taojin.http.ApiClient;
import com.kx.taojin.http.callback.ApiCallback;
import com.kx.taojin.ui.activity.RechargeActivity;
import com.kx.taojin.ui.activity.user.LoginAndRegisterActivity;
import com.kx.taojin.ui.trade.minute_hour.fragment.MinuteHourFragment;
import com.kx.taojin.util.NumberUtil;
import com.kx.taojin.util.RxSchedulers;
import com.kx.taojin.util.TextFormatUtil;
import com.kx.taojin.util.UserManager;
import com.kx.taojin.util.tools.AppHelper;
import com.kx.taojin.util.tools.DialogHelper;
import com.kx.taojin.util.tools.SpUtils;
import com.kx.taojin.views.CustomSeekbarLayout;
import com.kx.taojin.views.PlatformSelectedLayout;
import com.superluo.textbannerlibrary.TextBannerView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Main tab 2, the trade tab: tiles of the products with live prices, the selected product's
 * intraday chart, and buy-up / buy-down buttons that open the market-order window (BuyWinowds).
 * The selected contract is kept in "product_activity_id", which the chart and the quote feed read.
 * Other screens open a product here through event 131 {ProductID, buyType} and, for a coupon, 136
 * {contract, buyType, productId}.
 */
public class TestFragment extends CommonFragment {

    /**
     * Created in onCreateView; until then it is null, which select and onEvent check.
     */
    private ProductMarketAdapter adapter;
    /**
     * The selected contract, kept equal to the stored "product_activity_id" by onCreateView and
     * select.
     */
    private String contract;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_trade_market, container, false);
        // The stored value goes through Product.wrapValueOf, and the result is written back. The
        // preference then holds exactly the contract string that the chart and the quote feed will
        // read.
        contract = Product.wrapValueOf(SpUtils.getString(getActivity(), "product_activity_id", "")).toString();
        SpUtils.putString(getActivity(), "product_activity_id", contract);

        RecyclerView recyclerView = root.findViewById(R.id.rv_market_products);
        // Four tiles per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        adapter = new ProductMarketAdapter(R.layout.item_home_product, new ArrayList<HomeMarketBean>());
        // The tapped tile's own contract goes to select. Tapping the tile already selected does
        // nothing.
        adapter.setOnItemClickListener((a, view, position) -> select(adapter.getData().get(position).contract));
        recyclerView.setAdapter(adapter);
        // No productId is passed, so the window selects the first price row of the platform.
        root.findViewById(R.id.tv_buy_up).setOnClickListener(v -> openOrder("2", null));
        root.findViewById(R.id.tv_buy_down).setOnClickListener(v -> openOrder("1", null));

        // The chart is looked up by container id in the child manager. If a restored chart is
        // already there, a second one is not added. commitAllowingStateLoss lets the add go
        // through even after state has been saved.
        if (getChildFragmentManager().findFragmentById(R.id.chart_container) == null) {
            Bundle args = new Bundle();
            args.putString("product_id", contract);
            // Both keys carry the contract, because the chart is created with product_id and
            // typeCode set to the same value.
            args.putString("typeCode", contract);
            getChildFragmentManager().beginTransaction()
                    .add(R.id.chart_container, MinuteHourFragment.newInstance(args)).commitAllowingStateLoss();
        }
        showProducts();
        return root;
    }

    /** The tiles follow the latest quotes; the selected contract's tile is highlighted. */
    private void showProducts() {
        // The adapter's own list is refilled in place, so the tiles follow AppState.marketList
        // without replacing the adapter's data.
        List<HomeMarketBean> list = adapter.getData();
        list.clear();
        if (AppState.marketList != null) {
            list.addAll(AppState.marketList);
        }
        // Starts at 0, and the loop keeps the last matching index. If the contract is not among
        // the tiles, the first tile stays highlighted; for example, an empty market list
        // highlights position 0 of nothing.
        int selected = 0;
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(contract, list.get(i).contract)) {
                selected = i;
            }
        }
        adapter.setSelectedPosition(selected);
    }

    /** Switches the tab to a contract: the tiles, the stored product and the chart (event 68). */
    private void select(String newContract) {
        // Empty or unchanged contracts are ignored, so a repeated event 131 for the same product
        // does not reload the chart.
        if (TextUtils.isEmpty(newContract) || newContract.equals(contract)) {
            return;
        }
        contract = newContract;
        // The preference is written before event 68, so anything reading "product_activity_id"
        // while handling the event already sees the new contract.
        SpUtils.putString(getActivity(), "product_activity_id", contract);
        // select can run from onEvent before the view exists. Then only the field and the
        // preference change; the tiles are drawn later by onCreateView.
        if (adapter != null) {
            showProducts();
        }
        Bundle bundle = new Bundle();
        bundle.putString("product_id", contract);
        EventTracker.post(68, bundle);
    }

    private void openOrder(String buyType, String productId) {
        // Without a session the login screen opens and no products are requested.
        if (!AppHelper.isLoggedIn()) {
            startActivity(new Intent(getActivity(), LoginAndRegisterActivity.class));
            return;
        }
        BuyWinowds.open(getActivity(), contract, buyType, productId);
    }

    @Override
    public void onEvent(int what, Bundle data) {
        super.onEvent(what, data);
        switch (what) {
            case 19:
                // The tiles are redrawn only once onCreateView has made the adapter.
                if (adapter != null) {
                    showProducts();
                }
                break;
            case 131:
                select(data.getString("ProductID"));
                // Only "1" or "2" opens the order window. Any other buyType, or none, just
                // switches the product.
                if ("1".equals(data.getString("buyType")) || "2".equals(data.getString("buyType"))) {
                    openOrder(data.getString("buyType"), null);
                }
                break;
            case 136:
                select(data.getString("contract"));
                // Event 136 opens the window unconditionally, preselecting the coupon's productId
                // row if that platform has it.
                openOrder(data.getString("buyType"), data.getString("productId"));
                break;
            default:
                break;
        }
    }

    /**
     * The products of a contract on both platforms: [0] platform 1 (datong), [1] platform 2
     * (ziying).
     */
    public static Observable<List<List<ProductDetailBean>>> loadProducts(final String contract) {
        // zip waits for both platform requests and emits a single list with platform 1 at index 0
        // and platform 2 at index 1. An error in either request ends the zip without a result.
        return Observable.zip(products(1, contract), products(2, contract),
                (datong, ziying) -> Arrays.asList(datong, ziying)).compose(RxSchedulers.applySchedulers());
    }

    /**
     * Each request asks for a whole platform's product list; the filtering by contract happens on
     * the client in the map below.
     */
    private static Observable<List<ProductDetailBean>> products(int platform, final String contract) {
        JSONObject params = new JSONObject();
        params.put("platform", platform);
        return ApiClient.getInstance().getApiService().getProductList(RequestEncryptor.encrypt(params.toJSONString()))
                .map(list -> {
                    List<ProductDetailBean> result = new ArrayList<>();
                    for (ProductDetailBean bean : list) {
                        if (TextUtils.equals(contract, bean.contract)) {
                            result.add(bean);
                        }
                    }
                    return result;
                });
    }

    /**
     * The market-order window: the product's price rows of the chosen platform, the quantity, the
     * take-profit and stop-loss percents of the margin (up to 200 % and 80 %), a coupon of the
     * product (one lot, its own limits) and buy up / buy down. Ordering sends placeOrder; a short
     * balance opens the recharge page, and the server's refusals (market closed, balance short)
     * are shown as toasts. It follows the quote of its contract while it is showing.
     */
    public static class BuyWinowds extends PopupWindow implements EventTracker.Listener {
        @BindView(R.id.seekBar_less) SeekBar seekBarLess;
        @BindView(R.id.seekBar_add) SeekBar seekBarAdd;
        @BindView(R.id.rel_once_recharge) RelativeLayout rel_once_recharge;
        @BindView(R.id.txt_once_show_content) TextView txt_once_show_content;
        @BindView(R.id.txt_OrderWindows_Price) TextView txt_OrderWindows_Price;
        @BindView(R.id.txt_hold_fee) TextView txt_hold_fee;
        @BindView(R.id.lin_buy_up) LinearLayout mLinBuyUp;
        @BindView(R.id.txt_buy_up) TextView mTxtBuyUp;
        @BindView(R.id.txt_buy_up_num_percentage) TextView mTxtBuyUpNumPercentage;
        @BindView(R.id.txt_buy_low) TextView mTxtBuyLow;
        @BindView(R.id.txt_buy_low_num_percentage) TextView mTxtBuyLowNumPercentage;
        @BindView(R.id.txt_product_name) TextView txt_product_name;
        @BindView(R.id.txt_hint_loss_profit) TextView txt_hint_loss_profit;
        @BindView(R.id.txt_construction_fee) TextView txt_construction_fee;
        @BindView(R.id.txt_allneed_money) TextView txt_allneed_money;
        @BindView(R.id.txt_coupon_size) TextView txt_coupon_size;
        @BindView(R.id.checkbox_coupon) CheckBox mCheckboxCoupon;
        @BindView(R.id.image_close) View imageClose;
        @BindView(R.id.txt_start_buy) TextView txtStartBuy;
        @BindView(R.id.txt_seekBar_add_position) TextView txtSeekBarAddPosition;
        @BindView(R.id.txt_seekBar_less_position) TextView txtSeekBarLessPosition;
        @BindView(R.id.txt_profit_money) TextView txtProfitMoney;
        @BindView(R.id.txt_loss_money) TextView txtLossMoney;
        @BindView(R.id.HListView) HListView mHListView;
        @BindView(R.id.tv_commodity_details) View mCommodityDetails;
        @BindView(R.id.tv_gd_yq) TextView mDeferredStatement;
        @BindView(R.id.gd_tip) TextView gdTipTv;
        @BindView(R.id.price_right) TextView priceRightTv;
        @BindView(R.id.lin_Bottom) LinearLayout lin_Bottom;
        @BindView(R.id.tip_quantity) TextView tipQuantityTv;
        @BindView(R.id.custom_seekBar) CustomSeekbarLayout customSeekbar;
        @BindView(R.id.tv_Number) TextView tv_Number;
        @BindView(R.id.platform_layout) PlatformSelectedLayout platformSelectedLayout;
        @BindView(R.id.lin_coupon) View couponLayout;
        @BindView(R.id.buy_noti) TextBannerView notiTv;
        @BindView(R.id.noti_layout) View notiLayout;
        @BindView(R.id.iv_rechargeguidance) ImageView iv_rechargeguidance;

        private final Activity activity;
        private final String contract;
        /**
         * The two platform row lists are fixed when the window is built. Switching platform
         * chooses between them and does not reload them.
         */
        private final List<ProductDetailBean> datongProducts;
        private final List<ProductDetailBean> ziyingProducts;
        /**
         * Holds the shown rows plus the selected row, its price, the quantity multiplier and the
         * buy type.
         */
        private final ProductDetailPopAdapter adapter = new ProductDetailPopAdapter();
        /**
         * The current direction, "2" up or "1" down. Any other value, such as null, is refused by
         * submit.
         */
        private String buyType;

        /** Loads the contract's products, then shows the window at the bottom of the activity. */
        public static void open(final Activity activity, final String contract, final String buyType, final String productId) {
            loadProducts(contract).subscribe(new ApiCallback<List<List<ProductDetailBean>>>() {
                @Override
                public void onSuccess(List<List<ProductDetailBean>> lists) {
                    // Products may arrive after the activity has started finishing; no window is
                    // shown then.
                    if (activity.isFinishing()) {
                        return;
                    }
                    if (lists.get(0).isEmpty() && lists.get(1).isEmpty()) {
                        ToastUtils.show("该商品暂不可交易");
                        return;
                    }
                    new BuyWinowds(activity, contract, lists.get(0), lists.get(1), buyType, productId)
                            .showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                }
            });
        }

        public BuyWinowds(Activity activity, String contract, List<ProductDetailBean> datongProducts,
                          List<ProductDetailBean> ziyingProducts, String buyType, String productId) {
            // The last argument makes the popup focusable.
            super(LayoutInflater.from(activity).inflate(R.layout.popupwindow_buy_winowds, null),
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            this.activity = activity;
            this.contract = contract;
            this.datongProducts = datongProducts;
            this.ziyingProducts = ziyingProducts;
            ButterKnife.bind(this, getContentView());
            // A background drawable is set along with outside-touchable so that a tap outside the
            // popup dismisses it.
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setOutsideTouchable(true);
            mHListView.setAdapter(adapter);
            // Picking another price row re-evaluates the coupon for that product, and that ends in
            // refresh.
            adapter.setOnSelectListener((position, vip) -> showCoupons());
            // One listener serves the quantity bar and both percent bars. Any progress change,
            // whether by the user or by code such as setProgress(1), recomputes every amount.
            SeekBar.OnSeekBarChangeListener refresher = new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    refresh();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            };
            customSeekbar.setOnSeekBarChangeListener(refresher);
            seekBarAdd.setOnSeekBarChangeListener(refresher);
            seekBarLess.setOnSeekBarChangeListener(refresher);
            // With no platform 1 rows, platform 2 is checked before any rows are drawn.
            if (datongProducts.isEmpty()) {
                platformSelectedLayout.setCheck(2);
            }
            // Switching platform is allowed only when both platforms have rows for this contract.
            platformSelectedLayout.setCanSwitch(!datongProducts.isEmpty() && !ziyingProducts.isEmpty());
            // Changing platform redraws that platform's rows with no productId, so its first row
            // is selected.
            platformSelectedLayout.setOnCheckChangeListener(check -> showProducts(null));
            // Registering here and unregistering on dismiss limits quote events to the time the
            // window is open.
            setOnDismissListener(() -> EventTracker.unregister(this));
            EventTracker.register(this);
            // Set-up order: direction, then rows (which runs showCoupons and refresh), then the
            // quote header and the server texts.
            setBuyType(buyType);
            showProducts(productId);
            bindMarket(AppState.getMarketBean(contract));
            loadTexts();
        }

        private List<ProductDetailBean> products() {
            // Check 1 selects platform 1 rows; any other value selects platform 2.
            return platformSelectedLayout.getCheck() == 1 ? datongProducts : ziyingProducts;
        }

        /** Fills the price rows of the checked platform and selects productId's row (else the first). */
        private void showProducts(String productId) {
            // Both platform balances are redrawn from the session each time the rows are refilled.
            platformSelectedLayout.showBalance(UserManager.UserSession.ziyingBalance, UserManager.UserSession.datongBalance);
            List<ProductDetailBean> list = products();
            // Defaults to the first row. The loop replaces it with the row whose productId
            // matches, the last match if several do; a null productId matches no row, so the first
            // row stays.
            ProductDetailBean selected = list.isEmpty() ? null : list.get(0);
            for (ProductDetailBean bean : list) {
                if (TextUtils.equals(productId, bean.productId)) {
                    selected = bean;
                }
            }
            adapter.setData(list);
            if (selected != null) {
                adapter.setSelectedBean(selected);
                adapter.setSelectedPrice(selected.price);
            }
            adapter.notifyDataSetChanged();
            showCoupons();
        }

        /** The session's coupon for the selected product on the checked platform, or null. */
        private UserBalanceBean.CouponBean coupon() {
            ProductDetailBean bean = adapter.getSelectedBean();
            // Coupons come from the session list of the checked platform, and the first one for
            // the selected productId wins.
            List<UserBalanceBean.CouponBean> coupons = platformSelectedLayout.getCheck() == 1
                    ? UserManager.UserSession.datongCoupons : UserManager.UserSession.ziyingCoupons;
            if (bean != null && coupons != null) {
                for (UserBalanceBean.CouponBean coupon : coupons) {
                    if (TextUtils.equals(coupon.productId, bean.productId)) {
                        return coupon;
                    }
                }
            }
            return null;
        }

        /** A usable coupon is offered and checked by default; it orders one lot. */
        private void showCoupons() {
            boolean has = coupon() != null;
            couponLayout.setVisibility(has ? View.VISIBLE : View.GONE);
            txt_coupon_size.setText(has ? "(有可用优惠券)" : "无可用优惠券");
            mCheckboxCoupon.setChecked(has);
            // A coupon covers one lot, so the quantity bar is moved to 1 when one is offered.
            if (has) {
                customSeekbar.setProgress(1);
            }
            refresh();
        }

        private int profitRate() {
            // Progress p gives (p + 1) × 10 percent. For example, 0 gives 10 % and 4 gives 50 %.
            return (seekBarAdd.getProgress() + 1) * 10;
        }

        private int lossRate() {
            // Progress p gives (p + 1) × 8 percent. For example, 0 gives 8 % and 9 gives 80 %.
            return (seekBarLess.getProgress() + 1) * 8;
        }

        private int quantity() {
            // A quantity bar at 0 still counts as one lot.
            return Math.max(1, customSeekbar.getProgress());
        }

        private double balance(int platform) {
            return platform == 1 ? UserManager.UserSession.datongBalance : UserManager.UserSession.ziyingBalance;
        }

        /** Amounts of the current choice: margin, fee, frozen late fee, and the take-profit/stop-loss money. */
        private void refresh() {
            ProductDetailBean bean = adapter.getSelectedBean();
            if (bean == null) {
                return;
            }
            int quantity = quantity();
            // A coupon only applies to one lot. Moving the quantity off 1 unchecks it, and it is
            // not checked again automatically.
            if (quantity != 1 && mCheckboxCoupon.isChecked()) {
                mCheckboxCoupon.setChecked(false);
            }
            boolean useCoupon = mCheckboxCoupon.isChecked();
            // Margin is the row price times the lots. For example, price 100 with 3 lots gives
            // 300; at 50 % take-profit that shows 150元, and at 16 % stop-loss it shows 48元.
            double margin = bean.price * quantity;
            tv_Number.setText(quantity + "手");
            customSeekbar.setTip(quantity + "手");
            txtSeekBarAddPosition.setText(profitRate() + "%");
            txtSeekBarLessPosition.setText(lossRate() + "%");
            txtProfitMoney.setText(TextFormatUtil.formatRounded(margin * profitRate() / 100) + "元");
            txtLossMoney.setText(TextFormatUtil.formatRounded(margin * lossRate() / 100) + "元");
            // Money per point of movement is the row's plRatio times the lots; for example, 10 × 3
            // shows 30元.
            txt_hint_loss_profit.setText("涨跌1点盈亏" + NumberUtil.formatTrimmedDecimals(bean.getPlRatio() * quantity) + "元");
            gdTipTv.setText(useCoupon ? "优惠券下单仅限1手" : "");
            // The price rows are redrawn multiplied by the current quantity.
            adapter.setMultiplier(quantity);
            adapter.notifyDataSetChanged();
            if (useCoupon) {
                txt_allneed_money.setText("0");
                txt_construction_fee.setText("优惠券抵扣");
                txt_hold_fee.setText("");
            } else {
                // The total is (price + fee) × lots; for example, (100 + 8) × 2 = 216. The late
                // fee is shown separately as frozen and is not part of this figure.
                txt_allneed_money.setText(TextFormatUtil.formatRounded((bean.price + bean.fee) * quantity));
                txt_construction_fee.setText("手续费" + TextFormatUtil.formatRounded(bean.fee * quantity) + "元");
                txt_hold_fee.setText("冻结延期费" + TextFormatUtil.formatRounded(bean.maxLateFee * quantity) + "元");
            }
            // The button asks for a recharge when the platform balance is below cost, which
            // includes the late fee. A coupon order never shows the recharge prompt.
            txtStartBuy.setText(!useCoupon && balance(platformSelectedLayout.getCheck()) < cost(bean, quantity) ? "余额不足，去充值" : "立即下单");
        }

        private double cost(ProductDetailBean bean, int quantity) {
            // Example: price 100, fee 8, maxLateFee 5 and 2 lots give (100 + 8 + 5) × 2 = 226.
            // submit uses the same figure for its balance check.
            return (bean.price + bean.fee + bean.maxLateFee) * quantity;
        }

        /** "2" buy up, "1" buy down; any other value selects neither. */
        private void setBuyType(String type) {
            buyType = type;
            adapter.setBuyType(type);
            boolean up = "2".equals(type);
            // A type that is neither "1" nor "2" draws both buttons unselected.
            boolean down = "1".equals(type);
            mLinBuyUp.setBackgroundResource(up ? R.drawable.icon_gd_mz_bg_selected : R.drawable.icon_gd_mz_bg_unselected);
            getContentView().findViewById(R.id.lin_buy_low)
                    .setBackgroundResource(down ? R.drawable.icon_gd_md_bg_selected : R.drawable.icon_gd_md_bg_unselected);
            int red = activity.getResources().getColor(R.color.color_FF424A);
            int green = activity.getResources().getColor(R.color.color_0cb46a);
            mTxtBuyUp.setTextColor(up ? Color.WHITE : red);
            mTxtBuyUpNumPercentage.setTextColor(up ? Color.WHITE : red);
            mTxtBuyLow.setTextColor(down ? Color.WHITE : green);
            mTxtBuyLowNumPercentage.setTextColor(down ? Color.WHITE : green);
        }

        /** Name, price and change of the contract's latest quote. */
        void bindMarket(HomeMarketBean bean) {
            // With no quote or no price, the header keeps what it last showed.
            if (bean == null || bean.price == null) {
                return;
            }
            txt_product_name.setText(bean.name);
            txt_OrderWindows_Price.setText(TextFormatUtil.formatRounded(bean.price));
            priceRightTv.setText((bean.decline == null ? "" : bean.decline) + " " + (bean.declinePercent == null ? "" : bean.declinePercent));
            // A decline of 0 or more is drawn red and a negative one green; the price text takes
            // the same colour.
            int color = NumberUtil.parseDouble(bean.decline) >= 0 ? R.color.color_FF424A : R.color.color_0cb46a;
            priceRightTv.setTextColor(activity.getResources().getColor(color));
            txt_OrderWindows_Price.setTextColor(activity.getResources().getColor(color));
        }

        /** Shares of buy-up and buy-down holders, and the buy notices. */
        private void loadTexts() {
            JSONObject params = new JSONObject();
            // The contract string is sent as typeName.
            params.put("typeName", contract);
            ApiClient.getInstance().getApiService().getHighLow(RequestEncryptor.encrypt(params.toJSONString()))
                    .compose(RxSchedulers.applySchedulers()).subscribe(new ApiCallback<HighLowBean>() {
                        @Override
                        public void onSuccess(HighLowBean data) {
                            // The server's high and low strings are shown unchanged under the two
                            // direction buttons.
                            mTxtBuyUpNumPercentage.setText(data.getHigh());
                            mTxtBuyLowNumPercentage.setText(data.getLow());
                        }

                        // A failure leaves the layout's own text under the buttons.
                        @Override
                        public void onFailure(int code, String msg) {
                        }
                    });
            ApiClient.getInstance().getApiService().getActivityTexts().compose(RxSchedulers.applySchedulers())
                    .subscribe(new ApiCallback<List<String>>() {
                        @Override
                        public void onSuccess(List<String> texts) {
                            // The notice bar is hidden when the list is null or empty and also on
                            // failure, so an empty banner is never left visible.
                            notiLayout.setVisibility(texts == null || texts.isEmpty() ? View.GONE : View.VISIBLE);
                            if (texts != null && !texts.isEmpty()) {
                                notiTv.setDatas(texts);
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            notiLayout.setVisibility(View.GONE);
                        }
                    });
        }

        @OnClick({R.id.lin_buy_up, R.id.lin_buy_low, R.id.image_close, R.id.dismiss_icon, R.id.txt_start_buy,
                R.id.tv_commodity_details, R.id.tv_gd_yq, R.id.lin_coupon})
        void OnClickView(View view) {
            switch (view.getId()) {
                case R.id.lin_buy_up:
                    setBuyType("2");
                    break;
                case R.id.lin_buy_low:
                    setBuyType("1");
                    break;
                case R.id.image_close:
                case R.id.dismiss_icon:
                    dismiss();
                    break;
                case R.id.txt_start_buy:
                    submit();
                    break;
                case R.id.tv_commodity_details:
                    DialogHelper.showEnjoymentNoteDialog(activity);
                    break;
                case R.id.tv_gd_yq:
                    DialogHelper.showDeferredStatementDialog(activity);
                    break;
                case R.id.lin_coupon:
                    // Checking the coupon moves the quantity to 1 first, so refresh keeps the
                    // check. Unchecking leaves the quantity where it was.
                    mCheckboxCoupon.setChecked(!mCheckboxCoupon.isChecked());
                    if (mCheckboxCoupon.isChecked()) {
                        customSeekbar.setProgress(1);
                    }
                    refresh();
                    break;
                default:
                    break;
            }
        }

        private void submit() {
            // Read before any check. With no selected row, the tap does nothing and no toast is
            // shown.
            final ProductDetailBean bean = adapter.getSelectedBean();
            final int platform = platformSelectedLayout.getCheck();
            // The coupon is used only when the box is checked and the session still holds one for
            // this row.
            final UserBalanceBean.CouponBean coupon = mCheckboxCoupon.isChecked() ? coupon() : null;
            if (bean == null) {
                return;
            }
            // Checks run in order: direction chosen, market not in status "0", then the balance
            // (skipped for coupon orders), and only then is the order sent.
            if (!"1".equals(buyType) && !"2".equals(buyType)) {
                ToastUtils.show("请选择买涨或买跌");
            } else if ("0".equals(AppState.getMarketStatus(contract))) {
                ToastUtils.show("休市中，暂不能下单");
            } else if (coupon == null && balance(platform) < cost(bean, quantity())) {
                ToastUtils.show("余额不足，请先充值");
                activity.startActivity(RechargeActivity.createIntent(activity, platform));
            } else if (coupon == null) {
                placeOrder(bean, platform, null, profitRate(), lossRate());
            } else {
                // A coupon sets its own take-profit and stop-loss limits.
                JSONObject params = new JSONObject();
                params.put("couponId", coupon.couponId);
                params.put("platform", platform);
                // For a coupon, the take-profit and stop-loss percents come from getNoviceInfo
                // rather than the bars. They are parsed and truncated to whole percents; for
                // example, "50.9" becomes 50.
                ApiClient.getInstance().getApiService().getNoviceInfo(RequestEncryptor.encrypt(params.toJSONString()))
                        .compose(RxSchedulers.applySchedulers()).subscribe(new ApiCallback<StopLossRatioBean>() {
                            @Override
                            public void onSuccess(StopLossRatioBean ratio) {
                                placeOrder(bean, platform, coupon, (int) NumberUtil.parseDouble(ratio.getSurplusRate()),
                                        (int) NumberUtil.parseDouble(ratio.getLossRate()));
                            }
                        });
            }
        }

        /** Take-profit and stop-loss go as price distances: percent of the margin in points times the point size. */
        private void placeOrder(ProductDetailBean bean, int platform, final UserBalanceBean.CouponBean coupon, int profit, int loss) {
            // Example: price 300, plRatio 10 and time 1 give 30 points. At profit 50 the tpPrice
            // is "15", and at loss 16 the slPrice is "4.8".
            double points = bean.price / bean.getPlRatio() * bean.getTime();
            JSONObject params = new JSONObject();
            params.put("commodityID", bean.productId);
            params.put("tradeRange", 0);
            // A coupon order always sends one lot, whatever the quantity bar shows.
            params.put("quantity", coupon == null ? quantity() : 1);
            params.put("openDirector", buyType);
            params.put("tpPrice", NumberUtil.formatTrimmedDecimals(points * profit / 100));
            params.put("slPrice", NumberUtil.formatTrimmedDecimals(points * loss / 100));
            params.put("platform", platform);
            if (coupon != null) {
                params.put("couponId", coupon.couponId);
                params.put("couponAmount", coupon.amountValue);
            }
            // Disabled while placeOrder runs. Both the success and failure paths enable it again.
            txtStartBuy.setEnabled(false);
            ApiClient.getInstance().getApiService().placeOrder(RequestEncryptor.encrypt(params.toJSONString()))
                    .compose(RxSchedulers.applySchedulers()).subscribe(new ApiCallback<PurchaseBean>() {
                        @Override
                        public void onSuccess(PurchaseBean data) {
                            txtStartBuy.setEnabled(true);
                            dismiss();
                            if (coupon != null) {
                                List<UserBalanceBean.CouponBean> coupons = platform == 1
                                        ? UserManager.UserSession.datongCoupons : UserManager.UserSession.ziyingCoupons;
                                // The spent coupon is removed from the session list right away, so
                                // it is not offered again before the balances reload.
                                coupons.remove(coupon);
                            }
                            UserManager.UserSession.loadBalances();
                            // Capital is fluPrice × quantity from the response. For example, 300 ×
                            // 2 shows 600 in the open-position dialog.
                            String capital = TextFormatUtil.formatRounded(NumberUtil.parseDouble(data.getFluPrice()) * NumberUtil.parseDouble(data.getQuantity()));
                            DialogHelper.showOpenPositionDialog(activity, data.getFlag(), data.getAmount(), capital);
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            txtStartBuy.setEnabled(true);
                            ToastUtils.show(msg);
                        }
                    });
        }

        @Override
        public void onEvent(int what, Bundle data) {
            // Quote event 19 refreshes the header only while the window is shown, and only with
            // the quote of this window's own contract.
            if (what == 19 && isShowing()) {
                bindMarket(AppState.getMarketBean(contract));
            }
        }
    }
}
