/*
 * Resolves the "contract" extra to a product string once and keeps it in contract, which every
 * other step reads. onCreate builds the product tabs, adds the chart fragment on first creation
 * only, wires the three order buttons and draws the quote through showQuote. A tab tap goes to
 * switchProduct, which posts event 68 so the chart follows and then redraws the quote. order()
 * checks login first, then hands market orders to BuyWinowds.open or builds the pending-order
 * window from loadProducts. That window is kept in orderWindow so onActivityResult can rebuild it
 * and event 19 can push new quotes into it.
 */
package com.kx.taojin.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.commonlibrary.utils.EventTracker;
import com.app.commonlibrary.views.titlebar.TitleBar;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.kx.taojin.R;
import com.kx.taojin.adapter.ProductTabAdapter;
import com.kx.taojin.base.BaseActivity;
import com.kx.taojin.cache.AppState;
import com.kx.taojin.entity.HomeMarketBean;
import com.kx.taojin.entity.OnceFullBean;
import com.kx.taojin.entity.ProductDetailBean;
import com.kx.taojin.enumeration.Product;
import com.kx.taojin.http.callback.ApiCallback;
import com.kx.taojin.ui.market.TestFragment;
import com.kx.taojin.ui.trade.minute_hour.fragment.MinuteHourFragmentNew;
import com.kx.taojin.ui.activity.user.LoginAndRegisterActivity;
import com.kx.taojin.util.TextFormatUtil;
import com.kx.taojin.util.tools.AppHelper;
import com.kx.taojin.views.order.OrderPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * A product's page: tabs of the quoted products, the latest price and change, the intraday chart
 * (MinuteHourFragmentNew) and buy up / pending order / buy down. Buying opens the market-order
 * window (TestFragment.BuyWinowds); the pending-order button opens OrderPopupWindow. The extra
 * "contract" names the product.
 */
public class ProductDetailActivity_KXGJJ extends BaseActivity {

    TitleBar titleBar;

    /**
     * The product currently shown. switchProduct changes it, and order and onEvent read it.
     */
    private String contract;
    /**
     * Kept parallel to the tab adapter's names: index i in both lists comes from the same market
     * entry, so a tab position maps straight to its contract.
     */
    private final List<String> contracts = new ArrayList<>();
    private ProductTabAdapter tabAdapter;
    private OrderPopupWindow orderWindow;

    public static Intent createIntent(Context context, String contract) {
        return new Intent(context, ProductDetailActivity_KXGJJ.class).putExtra("contract", contract);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail_kxgjj);
        ButterKnife.bind(this);
        // Whatever the extra holds, contract becomes the string form of the Product that
        // wrapValueOf returns, and that string is what the chart and quotes are keyed by.
        contract = Product.wrapValueOf(getIntent().getStringExtra("contract")).toString();
        titleBar.getLeftTextView().setOnClickListener(v -> finish());

        RecyclerView tabs = findViewById(R.id.rv_product_tabs);
        tabs.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter gets its own empty list. showQuote refills that list through getData rather
        // than replacing it.
        tabAdapter = new ProductTabAdapter(R.layout.item_product_tab, new ArrayList<String>());
        tabAdapter.setOnItemClickListener((adapter, view, position) -> switchProduct(contracts.get(position)));
        tabs.setAdapter(tabAdapter);

        // After recreation the fragment manager restores the chart by itself, so adding it again
        // would stack a second chart in the container.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString("product_id", contract);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.chart_container, MinuteHourFragmentNew.newInstance(args)).commit();
        }
        // Buy-type codes: "2" buys up, "1" buys down, and null opens the pending-order window.
        findViewById(R.id.tv_buy_up).setOnClickListener(v -> order("2"));
        findViewById(R.id.tv_buy_down).setOnClickListener(v -> order("1"));
        findViewById(R.id.tv_pending_order).setOnClickListener(v -> order(null));
        showQuote();
    }

    /** Tabs, title, price and change from the latest quotes. */
    private void showQuote() {
        // Names and contracts are rebuilt together from AppState.marketList so their indices stay
        // aligned. A null market list leaves both lists empty.
        List<String> names = tabAdapter.getData();
        names.clear();
        contracts.clear();
        if (AppState.marketList != null) {
            for (HomeMarketBean bean : AppState.marketList) {
                names.add(bean.name);
                contracts.add(bean.contract);
            }
        }
        // indexOf gives -1 when the contract has no tab, and max turns that into 0. For example, a
        // contract missing from marketList highlights the first tab.
        tabAdapter.setSelectedIndex(Math.max(0, contracts.indexOf(contract)));
        // With no quote for the contract, the title falls back to the contract string and the
        // price views keep their previous text.
        HomeMarketBean bean = AppState.getMarketBean(contract);
        titleBar.setTitle(bean == null ? contract : bean.name);
        TextView price = findViewById(R.id.tv_price);
        TextView change = findViewById(R.id.tv_change);
        if (bean != null && bean.price != null) {
            // Green (color_0cb46a) only when a close exists and price is below it. Otherwise red,
            // including when close is null. For example, price 99 with close 100 is green, and
            // price 100 with close 100 is red.
            int color = getResources().getColor(bean.close != null && bean.price < bean.close ? R.color.color_0cb46a : R.color.color_FF424A);
            price.setText(TextFormatUtil.formatRounded(bean.price));
            // Null decline parts print as empty strings, so the change line never contains the
            // text "null".
            change.setText((bean.decline == null ? "" : bean.decline) + "  " + (bean.declinePercent == null ? "" : bean.declinePercent));
            price.setTextColor(color);
            change.setTextColor(color);
        }
    }

    /** Another product on the same page: the chart reloads it (event 68). */
    private void switchProduct(String newContract) {
        // Tapping the tab already shown posts nothing and redraws nothing.
        if (TextUtils.equals(newContract, contract)) {
            return;
        }
        contract = newContract;
        Bundle bundle = new Bundle();
        bundle.putString("product_id", contract);
        // Event 68 carries the new product_id, the same key the chart was created with, so the
        // chart reloads for the new contract.
        EventTracker.post(68, bundle);
        showQuote();
    }

    /** buyType "2" up / "1" down opens the market-order window; null opens the pending-order window. */
    private void order(final String buyType) {
        // Every order path needs a session; without one only the login screen opens.
        if (!AppHelper.isLoggedIn()) {
            startActivity(new Intent(this, LoginAndRegisterActivity.class));
            return;
        }
        if (buyType != null) {
            TestFragment.BuyWinowds.open(this, contract, buyType, null);
            return;
        }
        // The contract is copied so a tab switch during the request cannot change which product
        // the window and its quote are built for.
        final String orderContract = contract;
        TestFragment.loadProducts(orderContract).subscribe(new ApiCallback<List<List<ProductDetailBean>>>() {
            @Override
            public void onSuccess(List<List<ProductDetailBean>> lists) {
                // The activity may be finishing by the time the products arrive; a window is then
                // not shown.
                if (isFinishing()) {
                    return;
                }
                // Index 0 holds platform 1 products and index 1 holds platform 2, as loadProducts
                // builds them. When both are empty, the product is reported as not tradable.
                if (lists.get(0).isEmpty() && lists.get(1).isEmpty()) {
                    ToastUtils.show("该商品暂不可交易");
                    return;
                }
                // The window is kept in the field so onActivityResult and event 19 can reach it
                // while it is open.
                orderWindow = new OrderPopupWindow(ProductDetailActivity_KXGJJ.this, lists.get(0), lists.get(1),
                        new OnceFullBean(), orderContract, 0, false);
                orderWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                // Seeds the window with the current quote; later quotes arrive through onEvent.
                HomeMarketBean bean = AppState.getMarketBean(orderContract);
                if (bean != null) {
                    orderWindow.bindMarket(bean);
                }
            }
        });
    }

    /** The credit form the pending-order window opened (request 1) was sent: the window is made again and reads the lifted limit. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only if the window is still open. It is dismissed and order(null) reloads the
        // products, so the new window is built from fresh server data for the current contract.
        if (requestCode == 1 && resultCode == RESULT_OK && orderWindow != null && orderWindow.isShowing()) {
            orderWindow.dismiss();
            order(null);
        }
    }

    @Override
    public void onEvent(int what, Bundle data) {
        super.onEvent(what, data);
        // Event 19 redraws tabs, title and price from AppState and passes the contract's latest
        // quote to an open pending-order window.
        if (what == 19) {
            showQuote();
            // The quote is looked up only when a window exists, so a null bean also guards the
            // isShowing call below.
            HomeMarketBean bean = orderWindow == null ? null : AppState.getMarketBean(contract);
            if (bean != null && orderWindow.isShowing()) {
                orderWindow.bindMarket(bean);
            }
        }
    }
}
