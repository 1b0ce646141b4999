/*
 * Tests for the transaction tab (tab 3 of MainActivity), driven through its views. Each test
 * registers a new user under its own mobile number. Most tests use userWithAHolding, which funds
 * platform 1 with 1000, sets the PT quote to 210 and buys one lot. Later "/_test/quote" calls move
 * the price, and the tests watch the shown profit follow it. Assertions compare what the views
 * show with JSON read back through standIn.userCall, such as orderList, suspendList and the
 * balance from getNotUsedCoupon.
 */
package com.kx.taojin.ui.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.kx.taojin.R;
import com.kx.taojin.StandIn;
import com.kx.taojin.ui.MainActivity;
import com.kx.taojin.views.CustomSeekbarLayout;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Holdings, take-profit and stop-loss, closing, pending orders and closed deals on tab 3, normal set of tabs. */
@RunWith(RobolectricTestRunner.class)
public class TransactionJobsTest {

    /**
     * JUnit makes a new test-class instance for each test method, so each test gets its own
     * StandIn rule. The helper methods reach the server through this field.
     */
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void aHoldingsProfitFollowsTheQuote() throws Exception {
        // Each test registers a different mobile number, so no two tests share an account.
        MainActivity main = userWithAHolding("13900000901");
        View holdings = StandIn.tab(main, 3, TransactionHaveOderFragmentXGJJ.class);
        // The quote still equals the opening price of 210, so the row shows a profit of 0.00.
        StandIn.waitFor("the holding", () -> StandIn.shows(holdings, "铂金") && StandIn.shows(holdings, "0.00"));
        // One lot of 铂金 moves 1 yuan per point of 0.01.
        standIn.call("/_test/quote?contract=PT&price=210.5");
        // 210.5 is 0.5 above the opening price: 50 steps of 0.01 at 1 yuan each gives +50.00.
        StandIn.waitFor("the profit", () -> StandIn.shows(holdings, "+50.00"));
        // 总资产: the session's balance (0: the coupon screens set it) and the holding's margin 100 and profit 50.
        TextView allMoney = StandIn.fragment(main, HomeTransactionFragmentXGJJ.class).getView().findViewById(R.id.txt_all_money);
        // The total is compared as the plain text "150", with no decimals.
        StandIn.waitFor("the total", () -> "150".equals(allMoney.getText().toString()));
        standIn.call("/_test/quote?contract=PT&price=209.8");
        // 209.8 is 0.2 below 210: 20 steps of 0.01 gives -20.00.
        StandIn.waitFor("the loss", () -> StandIn.shows(holdings, "-20.00"));
    }

    @Test
    public void aChangedStopLossIsKept() throws Exception {
        MainActivity main = userWithAHolding("13900000902");
        View holdings = StandIn.tab(main, 3, TransactionHaveOderFragmentXGJJ.class);
        // "0.5点" is the stop-loss the helper ordered with (slPrice 0.5). Seeing it means the row
        // has loaded.
        StandIn.waitFor("the holding", () -> StandIn.shows(holdings, "0.5点"));
        StandIn.tap(holdings, R.id.tv_reset);
        // The edit dialog is taken as Robolectric's latest dialog, but only once it is showing.
        StandIn.waitFor("the dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The user slides the stop-loss to 30 points (0.30) and leaves the take-profit as it is.
        ((CustomSeekbarLayout) dialog.findViewById(R.id.seekBar_less)).setProgress(30);
        StandIn.click(dialog, R.id.txt_determine);
        StandIn.waitFor("the change", () -> "修改成功".equals(StandIn.latestToast()));
        // The user has a single holding, so element 0 of the server's orderList for platform 1 is
        // that holding.
        JSONObject position = new JSONArray(standIn.userCall("api/fund/orderList", "{\"platform\":1}")).getJSONObject(0);
        // A slider progress of 30 is stored as 0.3.
        assertEquals(0.3, position.getDouble("lossLimitPrice"), 1e-9);
        // The take-profit keeps the value 1 it was ordered with, because only the stop-loss slider
        // moved.
        assertEquals(1, position.getDouble("profitLimitPrice"), 1e-9);
        // The holdings view reloads and shows the new stop-loss, 0.3点.
        StandIn.waitFor("the new stop-loss", () -> StandIn.shows(holdings, "0.3点"));
    }

    @Test
    public void closingBooksTheProfitAndShowsTheProfitDialog() throws Exception {
        MainActivity main = userWithAHolding("13900000903");
        View holdings = StandIn.tab(main, 3, TransactionHaveOderFragmentXGJJ.class);
        standIn.call("/_test/quote?contract=PT&price=210.5");
        StandIn.waitFor("the profit", () -> StandIn.shows(holdings, "+50.00"));
        // The sell button opens a popup, and its 平仓 entry closes the position.
        StandIn.tap(holdings, R.id.sell_havedwarehouse);
        StandIn.tapText(StandIn.popup(), "平仓");
        StandIn.waitFor("the profit dialog", () -> StandIn.popup() != null && StandIn.shows(StandIn.popup(), "+50.00元"));
        // 1000 - margin 100 - fee 3 + margin 100 + profit 50.
        assertEquals(1047, balance(1), 1e-9);
        // Once closed, no row names 铂金 any more.
        StandIn.waitFor("no holding", () -> !StandIn.shows(holdings, "铂金"));
    }

    @Test
    public void aPendingOrdersStopsChangeThenItIsCancelledAndAnotherFills() throws Exception {
        // This test registers directly rather than through userWithAHolding, so the user has
        // pending orders but no holding.
        MainActivity main = standIn.register("13900000904", "123456");
        standIn.fund(main, 1, 1000);
        // Made first, and listed after 铂金 (the list groups the open orders by contract): 锌 at 20000.
        standIn.userCall("api/transcation/suspend", "{\"productId\":\"P201\",\"flag\":\"2\",\"quantity\":1,\"suspendPrice\":\"20000\","
                + "\"floatPoint\":\"5\",\"profitLimit\":\"200\",\"lossLimit\":\"80\",\"platform\":1}");
        // The 铂金 (P501) order at 150. This is the order the test later edits and cancels.
        standIn.userCall("api/transcation/suspend", "{\"productId\":\"P501\",\"flag\":\"2\",\"quantity\":1,\"suspendPrice\":\"150\","
                + "\"floatPoint\":\"5\",\"profitLimit\":\"200\",\"lossLimit\":\"80\",\"platform\":1}");
        View transactions = StandIn.tab(main, 3, HomeTransactionFragmentXGJJ.class);
        // With no holdings the page starts on 自营; the orders are on 大通.
        StandIn.tap(transactions, R.id.layout_datong_1);
        StandIn.tapText(transactions.findViewById(R.id.tab_layout), "挂单");
        View pending = StandIn.fragment(main, PendingOrderFragmentXGJJ.class).getView();
        // The pending list has loaded once it shows the price 150.
        StandIn.waitFor("the pending order", () -> StandIn.shows(pending, "150"));
        StandIn.tap(pending, R.id.open_detail_layout);
        // 铂金's take-profit slid to 150 points of 0.01 and its stop-loss to 50: 1.5 and 0.5.
        StandIn.tap(pending, R.id.btn_update);
        StandIn.waitFor("the dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((CustomSeekbarLayout) dialog.findViewById(R.id.seekBar_add)).setProgress(150);
        ((CustomSeekbarLayout) dialog.findViewById(R.id.seekBar_less)).setProgress(50);
        StandIn.click(dialog, R.id.txt_determine);
        // Slider progress 150 and 50 come back from the server as 1.5点 and 0.5点, so the row shows
        // both.
        StandIn.waitFor("the reloaded order", () -> "修改成功".equals(StandIn.latestToast()) && StandIn.shows(pending, "止盈   1.5点   止损   0.5点"));
        StandIn.tap(pending, R.id.remove_pengdin_order);
        StandIn.tapText(StandIn.popup(), "撤单");
        RecyclerView rows = pending.findViewById(R.id.rv);
        // With row -1, scrolledTo checks the last row of the list for the cancelled order's 下单失败
        // text.
        StandIn.waitFor("the cancel", () -> "撤单成功".equals(StandIn.latestToast()) && scrolledTo(rows, -1, "下单失败"));
        // The cancelled order heads the history; 锌's order fills later and comes before it, on the open tab.
        standIn.call("/_test/quote?contract=ZN&price=20000");
        // The filled order's 下单成功 entry is at row 0, ahead of the cancelled one.
        StandIn.waitFor("the fill", () -> scrolledTo(rows, 0, "下单成功"));
        // Both orders have left the server's pending list: one was cancelled, the other filled.
        assertEquals("[]", standIn.userCall("api/transcation/suspendList", "{\"platform\":1}"));
        // The tab label counts the pending orders, so it reads 挂单(0).
        StandIn.waitFor("the orders gone", () -> StandIn.shows(transactions, "挂单(0)"));
    }

    @Test
    public void aClosedDealOpensItsDetail() throws Exception {
        MainActivity main = userWithAHolding("13900000905");
        // The order number of the only holding is needed to close it directly.
        String orderNo = new JSONArray(standIn.userCall("api/fund/orderList", "{\"platform\":1}")).getJSONObject(0).getString("orderNo");
        standIn.call("/_test/quote?contract=PT&price=210.5");
        // The holding is closed through the API at 210.5, so the deal records an open of 210, a
        // close of 210.5 and a profit of 50.
        standIn.userCall("api/transcation/orderRemove", "{\"orderNum\":\"" + orderNo + "\",\"platform\":1}");
        View transactions = StandIn.tab(main, 3, HomeTransactionFragmentXGJJ.class);
        StandIn.tap(transactions, R.id.layout_datong_1);
        StandIn.tapText(transactions.findViewById(R.id.tab_layout), "成交");
        RecyclerView deals = StandIn.fragment(main, TransactionDealFragmentXGJJ.class).getView().findViewById(R.id.rv);
        StandIn.waitFor("the deal", () -> StandIn.shows(deals, "铂金"));
        // Only rows that have been laid out are children of the RecyclerView. Each of those
        // showing 铂金 is clicked.
        for (int i = 0; i < deals.getChildCount(); i++) {
            if (StandIn.shows(deals.getChildAt(i), "铂金")) {
                deals.getChildAt(i).performClick();
            }
        }
        // StandIn.next returns the OrderDetailActivity started by the click.
        OrderDetailActivity detail = StandIn.next(main, OrderDetailActivity.class);
        View screen = detail.getWindow().getDecorView();
        assertTrue(StandIn.shows(screen, "210"));
        assertTrue(StandIn.shows(screen, "210.5"));
        assertTrue(StandIn.shows(screen, "+50.0元"));
    }

    /** A new user with 1000 on 大通 who bought one lot of 铂金 up at 210 (take-profit 1.00, stop-loss 0.50 away). */
    private MainActivity userWithAHolding(String mobile) throws Exception {
        MainActivity main = standIn.register(mobile, "123456");
        standIn.fund(main, 1, 1000);
        // The quote is set before ordering, so the buy opens at 210.
        standIn.call("/_test/quote?contract=PT&price=210");
        // Buy direction "2" with tpPrice 1 and slPrice 0.5. The tests read these back as
        // profitLimitPrice 1, lossLimitPrice 0.5 and the 0.5点 label.
        standIn.userCall("api/transcation/order", "{\"commodityID\":\"P501\",\"quantity\":1,\"openDirector\":\"2\","
                + "\"tpPrice\":\"1\",\"slPrice\":\"0.5\",\"platform\":1}");
        return main;
    }

    /** Whether the list, scrolled to row (-1: the last) as a user scrolls, shows the text (rows out of sight are not made). */
    private static boolean scrolledTo(RecyclerView rows, int row, String text) {
        // A negative row maps to the last position. For example, 3 items scroll to position 2.
        // Scrolling first lays that row out, so shows() can find its text.
        rows.scrollToPosition(row < 0 ? rows.getAdapter().getItemCount() - 1 : row);
        return StandIn.shows(rows, text);
    }

    private double balance(int platform) throws Exception {
        // The coupon endpoint's reply carries a "balance" object whose "balance" field is the
        // account balance. For example, platform 1 sends {"platform":1}.
        return new JSONObject(standIn.userCall("api/cashcoupon/getNotUsedCoupon", "{\"platform\":" + platform + "}"))
                .getJSONObject("balance").getDouble("balance");
    }
}
