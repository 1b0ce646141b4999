/*
 * Covers the quote list, the product page chart, market and pending orders, and the order button
 * on home articles. Each test registers a member and reaches screens through StandIn.tab by index:
 * 1 for quotes, 2 for the trade tab and 3 for transactions. The server's quotes, market hours and
 * credit state are set through /_test endpoints, and results are read back with userCall,
 * including the suspendList, orderList and balance replies. Several tests share the helpers that
 * open copper's pending-order window and place a buy-up order at 47000.
 */
package com.kx.taojin.ui.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.kx.taojin.R;
import com.kx.taojin.StandIn;
import com.kx.taojin.cache.AppState;
import com.kx.taojin.ui.MainActivity;
import com.kx.taojin.ui.activity.AddressActivity;
import com.kx.taojin.ui.activity.ProductDetailActivity_KXGJJ;
import com.kx.taojin.ui.activity.RechargeActivity;
import com.kx.taojin.ui.fragment.QuotationFragment;
import com.kx.taojin.ui.trade.minute_hour.views.CustomLineChart;
import com.kx.taojin.ui.transaction.HomeTransactionFragmentXGJJ;
import com.kx.taojin.ui.transaction.PendingOrderFragmentXGJJ;
import com.kx.taojin.ui.transaction.TransactionHaveOderFragmentXGJJ;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Quotes, the product page, market and pending orders: through the real screens against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MarketJobsTest {

    /**
     * A new StandIn rule runs for each test.
     */
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void theQuotesListShowsTheProductsAndMovesOnATick() throws Exception {
        MainActivity main = standIn.register("13900000801", "123456");
        RecyclerView list = StandIn.tab(main, 1, QuotationFragment.class).findViewById(R.id.recyclerView);
        // The list must hold all 8 products and have a laid-out copper row before the quote is
        // pinned.
        StandIn.waitFor("the product rows", () -> list.getAdapter().getItemCount() == 8 && row(list, "铜") != null);
        // Pinning copper at 48123 must reach the row, which then shows 48123 and its part 123.
        standIn.call("/_test/quote?contract=CU&price=48123");
        StandIn.waitFor("the pinned quote", () -> StandIn.shows(row(list, "铜"), "48123"));
        assertTrue(StandIn.shows(row(list, "铜"), "123"));
    }

    @Test
    public void theProductPageDrawsTheMinuteBars() throws Exception {
        MainActivity main = standIn.register("13900000802", "123456");
        RecyclerView list = StandIn.tab(main, 1, QuotationFragment.class).findViewById(R.id.recyclerView);
        standIn.call("/_test/quote?contract=CU&price=48123");
        StandIn.waitFor("the pinned quote", () -> StandIn.shows(row(list, "铜"), "48123"));
        StandIn.tap(row(list, "铜"), R.id.item_layout);
        ProductDetailActivity_KXGJJ page = StandIn.next(main, ProductDetailActivity_KXGJJ.class);
        CustomLineChart chart = page.findViewById(R.id.chart);
        StandIn.waitFor("the minute line", () -> chart.getLineData() != null);
        // The bars are fetched from the same timeline endpoint the chart uses.
        JSONArray bars = new JSONArray(standIn.userCall("price/api/fund/timeline", "{\"cycle\":\"M1\",\"comtypeId\":\"CU\"}"));
        ILineDataSet line = chart.getLineData().getDataSetByIndex(0);
        // The chart may hold one entry more or fewer than the server's bars, for example 60 bars
        // with 61 entries. Its first point is the first bar's high, and its last point is the
        // pinned 48123.
        assertTrue(Math.abs(line.getEntryCount() - bars.length()) <= 1);
        assertEquals(bars.getJSONObject(0).getDouble("high"), line.getEntryForIndex(0).getY(), 0.001);
        assertEquals(48123, line.getEntryForIndex(line.getEntryCount() - 1).getY(), 0.001);
        assertTrue(StandIn.shows(page.getWindow().getDecorView(), "48123"));
        // The close times that end the minute chart's time axis, read by the server's comtypeId.
        assertTrue(AppState.closeTimes.stream().anyMatch(t -> "CU".equals(t.contract) && "06:00".equals(t.close)));
    }

    @Test
    public void aMarketOrderTakesItsMarginFromTheBalanceAndShowsAsAHolding() throws Exception {
        MainActivity main = standIn.register("13900000803", "123456");
        // Funds 1000 on platform 1, which the balance check below starts from.
        standIn.fund(main, 1, 1000);
        View trade = StandIn.tab(main, 2, TestFragment.class);
        StandIn.click(trade, R.id.tv_buy_up);
        StandIn.waitFor("the order window", () -> StandIn.popup() != null);
        View window = StandIn.popup();
        assertTrue(StandIn.shows(window, "立即下单"));
        StandIn.click(window, R.id.txt_start_buy);
        // The dialog is recognised by its holdings button, and by then 1000 minus margin 100 and
        // fee 3 leaves 897.
        StandIn.waitFor("the order dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.img_to_havedwarehous) != null);
        // 铂金 (the trade tab's first product): margin 100 and fee 3 leave the balance.
        assertEquals(897, balance(1), 0.001);
        // "实时收益" goes to the holdings on tab 3.
        StandIn.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.img_to_havedwarehous);
        // The holdings fragment is created only when the dialog's button switches to tab 3, hence
        // the wait.
        StandIn.waitFor("tab 3", () -> StandIn.fragment(main, TransactionHaveOderFragmentXGJJ.class) != null);
        View holdings = StandIn.fragment(main, TransactionHaveOderFragmentXGJJ.class).getView();
        StandIn.waitFor("the holding", () -> StandIn.shows(holdings, "铂金") && StandIn.shows(holdings, "买涨"));
    }

    @Test
    public void aShortBalanceRefusesTheOrderAndOpensTheRecharge() throws Exception {
        MainActivity main = standIn.register("13900000804", "123456");
        View trade = StandIn.tab(main, 2, TestFragment.class);
        StandIn.click(trade, R.id.tv_buy_up);
        StandIn.waitFor("the order window", () -> StandIn.popup() != null);
        // With no funds the window's button reads 余额不足，去充值. The tap is refused with a toast, opens
        // RechargeActivity and places no order.
        assertTrue(StandIn.shows(StandIn.popup(), "余额不足，去充值"));
        StandIn.click(StandIn.popup(), R.id.txt_start_buy);
        assertEquals("余额不足，请先充值", StandIn.latestToast());
        StandIn.next(main, RechargeActivity.class);
        assertEquals("[]", standIn.userCall("api/fund/orderList", "{\"platform\":1}"));
    }

    @Test
    public void aClosedMarketRefusesTheOrderWithItsMessage() throws Exception {
        MainActivity main = standIn.register("13900000806", "123456");
        View trade = StandIn.tab(main, 2, TestFragment.class);
        // The market for PT is closed on the server after the trade tab is open, so the tab must
        // update to show 休.
        standIn.call("/_test/market?contract=PT&open=0");
        // The feed's flag "0" tags 铂金's tile (the trade tab's product) 休.
        StandIn.waitFor("the closed tag", () -> StandIn.shows(trade, "休"));
        StandIn.click(trade, R.id.tv_buy_up);
        StandIn.waitFor("the order window", () -> StandIn.popup() != null);
        StandIn.click(StandIn.popup(), R.id.txt_start_buy);
        // The closed market refuses the order with its toast, and the order list stays empty.
        assertEquals("休市中，暂不能下单", StandIn.latestToast());
        assertEquals("[]", standIn.userCall("api/fund/orderList", "{\"platform\":1}"));
    }

    @Test
    public void aPendingOrderFromTheProductPageIsListed() throws Exception {
        MainActivity main = standIn.register("13900000805", "123456");
        standIn.fund(main, 1, 1000);
        openPendingOrderWindow(main);
        View window = StandIn.popup();
        // One lot of 100 yuan; the take-profit slid to step 10 of 20 (up to 200 %), the stop-loss to 5 of 10 (up to 80 %).
        ((SeekBar) window.findViewById(R.id.seekBar_add)).setProgress(9);
        ((SeekBar) window.findViewById(R.id.seekBar_less)).setProgress(4);
        // Each step is 10 % of the 100-yuan lot, and progress counts from 0: progress 9 gives 100
        // % or +100元, and progress 4 gives 40 % or -40元.
        assertTrue(StandIn.shows(window, "100%") && StandIn.shows(window, "+100元"));
        assertTrue(StandIn.shows(window, "40%") && StandIn.shows(window, "-40元"));
        orderUpAt47000(window);
        StandIn.waitFor("the window to close", () -> StandIn.popup() == null);
        // The first listed pending order must carry the typed price, flag 2 and both limits as the
        // window showed them.
        JSONObject order = new JSONArray(standIn.userCall("api/transcation/suspendList", "{\"platform\":1}")).getJSONObject(0);
        assertEquals("47000", order.getString("suspendPrice"));
        assertEquals(2, order.getInt("flag"));
        assertEquals("100", order.getString("profitLimit"));
        assertEquals("40", order.getString("lossLimit"));
        View transactions = StandIn.tab(main, 3, HomeTransactionFragmentXGJJ.class);
        // The transactions tab's 挂单 tab is chosen by its text, then the 大通 switch, before the
        // pending list is read.
        StandIn.tapText(transactions.findViewById(R.id.tab_layout), "挂单");
        // With no holdings the page starts on the other platform (自营); the order is on 大通.
        StandIn.tap(transactions, R.id.layout_datong_1);
        View pending = StandIn.fragment(main, PendingOrderFragmentXGJJ.class).getView();
        StandIn.waitFor("the pending order", () -> StandIn.shows(pending, "47000") && StandIn.shows(pending, "买涨"));
    }

    @Test
    public void aMemberWithLimitedCreditSendsTheCreditFormThenOrders() throws Exception {
        MainActivity main = standIn.register("13900000807", "123456");
        standIn.fund(main, 1, 1000);
        // The credit endpoint limits this member, so the order window checks before ordering.
        standIn.call("/_test/credit?mobile=13900000807");
        ProductDetailActivity_KXGJJ page = openPendingOrderWindow(main);
        View window = StandIn.popup();
        // The window asks for the limit as it opens; a tap before the answer orders as usual.
        PopupWindow orderWindow = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The window's private hasAddress field is read by reflection until the credit answer has
        // arrived. Tapping earlier would order as usual.
        StandIn.waitFor("the credit limit", () -> ReflectionHelpers.<Boolean>getField(orderWindow, "hasAddress"));
        orderUpAt47000(window);
        // With limited credit the order tap opens AddressActivity from the product page.
        AddressActivity form = StandIn.next(page, AddressActivity.class);

        View fields = form.findViewById(android.R.id.content);
        StandIn.type(fields, R.id.nameTv, "张三");
        StandIn.type(fields, R.id.phoneTv, "13900000807");
        StandIn.type(fields, R.id.mailEt, "zs@example.com");
        StandIn.click(fields, R.id.regionTv);
        StandIn.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        StandIn.click(fields, R.id.confirmTv);
        StandIn.waitFor("the form sent", form::isFinishing);
        // The form's OK result is delivered to the page by hand through the shadow, which makes
        // the page build the order window again.
        shadowOf(page).receiveResult(AddressActivity.getStartIntent(page), Activity.RESULT_OK, null);

        // The new window must differ from the old one before the order is repeated on it.
        StandIn.waitFor("the window made again", () -> StandIn.popup() != null && StandIn.popup() != window);
        orderUpAt47000(StandIn.popup());
        StandIn.waitFor("the window to close", () -> StandIn.popup() == null);
        assertEquals("47000", new JSONArray(standIn.userCall("api/transcation/suspendList", "{\"platform\":1}")).getJSONObject(0).getString("suspendPrice"));
        // The form's address is read back: area_name holds the city, and addr holds city and area
        // once, 北京市东城区.
        JSONObject address = new JSONObject(standIn.userCall("api/address/get", "{}"));
        assertEquals("北京市", address.getString("area_name"));
        // The picker's city and area, which it put into the address field, once.
        assertEquals("北京市东城区", address.getString("addr"));
    }

    @Test
    public void anArticlesOrderButtonOpensTheTradeTabOnItsProductWithTheOrderWindow() throws Exception {
        MainActivity main = standIn.register("13900000808", "123456");
        View home = main.getWindow().getDecorView();
        // The home tab's newest article (白银, a rise) is the first with the button; the trade tab is not made yet.
        StandIn.waitFor("the articles", () -> home.findViewById(R.id.tv_place_an_order) != null);
        StandIn.tap(home, R.id.tv_place_an_order);
        StandIn.waitFor("the order window", () -> StandIn.popup() != null);
        assertTrue(StandIn.shows(StandIn.popup(), "白银"));
        assertTrue(StandIn.fragment(main, TestFragment.class).isVisible());
    }

    /** From the quotes tab: the copper product page and its pending-order window. */
    private static ProductDetailActivity_KXGJJ openPendingOrderWindow(MainActivity main) throws Exception {
        // The copper row must be laid out before its item_layout can be tapped.
        RecyclerView list = StandIn.tab(main, 1, QuotationFragment.class).findViewById(R.id.recyclerView);
        StandIn.waitFor("the product rows", () -> row(list, "铜") != null);
        StandIn.tap(row(list, "铜"), R.id.item_layout);
        ProductDetailActivity_KXGJJ page = StandIn.next(main, ProductDetailActivity_KXGJJ.class);
        // The pending-order window opens from the product page, and the page is returned so
        // callers can start screens from it.
        StandIn.click(page.getWindow().getDecorView(), R.id.tv_pending_order);
        StandIn.waitFor("the pending-order window", () -> StandIn.popup() != null);
        return page;
    }

    /** A pending order to buy up at 47000, the statement accepted, then "立即下单". */
    private static void orderUpAt47000(View window) throws Exception {
        // Direction, then price, then the statement checkbox, and only then the order tap, so the
        // order carries all three.
        StandIn.tap(window, R.id.lin_buy_up);
        StandIn.type(window, R.id.edit_suspendPrice, "47000");
        StandIn.click(window, R.id.cb_gd_sm);
        StandIn.tap(window, R.id.txt_start_buy);
    }

    private double balance(int platform) throws Exception {
        // The balance is read from the coupon endpoint's balance object for the given platform.
        return new JSONObject(standIn.userCall("api/cashcoupon/getNotUsedCoupon", "{\"platform\":" + platform + "}"))
                .getJSONObject("balance").getDouble("balance");
    }

    /** The shown row of the named product, or null. */
    private static View row(RecyclerView list, String name) {
        // Only rows currently laid out as RecyclerView children are searched, so a product
        // scrolled off screen returns null.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.txt_product_name)).getText().toString())) {
                return row;
            }
        }
        return null;
    }
}
