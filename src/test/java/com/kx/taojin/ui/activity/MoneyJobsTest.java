/*
 * Opens the money screens of a freshly registered member from the Me tab via meTab, drives them by
 * taps and typing, and checks the outcome on the balance the app's own ApiService reports for
 * platform 2. Payments, SMS codes and certification state come from the StandIn server's test
 * endpoints, and certifyAndSetTradePassword prepares a withdrawal through encrypted API calls
 * instead of the screens. The tests cover the recharge page and its not-paid prompt, the
 * trade-password check on withdrawal, the two certification screens and the recharge amount
 * limits.
 */
package com.kx.taojin.ui.activity;

import static com.kx.taojin.StandIn.click;
import static com.kx.taojin.StandIn.latestToast;
import static com.kx.taojin.StandIn.meTab;
import static com.kx.taojin.StandIn.next;
import static com.kx.taojin.StandIn.type;
import static com.kx.taojin.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import com.kx.taojin.R;
import com.kx.taojin.StandIn;
import com.kx.taojin.crypto.RequestEncryptor;
import com.kx.taojin.http.ApiClient;
import com.kx.taojin.http.service.ApiService;
import com.kx.taojin.ui.MainActivity;
import com.kx.taojin.views.dialog.ConfirmRechargeDialog;
import com.kx.taojin.zmbb.BrowserActivity;
import com.kx.taojin.zmbb.CustomBrowserFragment;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Recharge, withdrawal, the bank-card entry and the recharge amount's range, from the Me tab's balances header. */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest {

    /**
     * A new StandIn rule runs for each test.
     */
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void aRechargeOrderOpensItsPaymentPageAndOncePaidTheStatusCheckReportsPaid() throws Exception {
        MainActivity main = standIn.register("13900000201", "123456");
        click(meTab(main), R.id.recharge);
        RechargeActivity recharge = next(main, RechargeActivity.class);
        ListView channels = (ListView) recharge.findViewById(R.id.list_recharge_channel);
        waitFor("the channels", () -> channels.getAdapter().getCount() > 0);
        // The preselected amount is 50, which is what the balance shows once the order is paid.
        assertEquals("50", text(recharge, R.id.tv_recharge_money));
        click(recharge.findViewById(android.R.id.content), R.id.to_recharge_btn);

        BrowserActivity page = next(recharge, BrowserActivity.class);
        // The order's flowId travels in the EXTRA_ORDERNO extra, and the payment page URL is built
        // from it and the server's port.
        String flowId = page.getIntent().getStringExtra("EXTRA_ORDERNO");
        String payUrl = "http://127.0.0.1:" + standIn.server.port() + "/pay/" + flowId;
        waitFor("the payment page", () -> payUrl.equals(shadowOf(webView(page)).getLastLoadedUrl()));

        click(page.findViewById(android.R.id.content), R.id.tv_close);
        waitFor("the not-paid prompt", () -> ShadowDialog.getLatestDialog() instanceof ConfirmRechargeDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.continue_recharge).performClick();
        // Closing before payment shows the not-paid prompt, choosing to continue keeps the page,
        // and the balance is still 0.
        assertEquals(0.0, balance(), 0);
        // The current dialog is kept so the wait below can tell when the back key has shown a
        // newer one.
        Dialog closePrompt = ShadowDialog.getLatestDialog();
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));   // the back key checks as the back button does
        waitFor("the not-paid prompt on the back key", () -> ShadowDialog.getLatestDialog() != closePrompt);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConfirmRechargeDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.continue_recharge).performClick();
        assertFalse(page.isFinishing());

        // Once the flow is marked paid, closing returns to MainActivity and the balance rises to
        // 50.
        standIn.call("/_test/pay?flowId=" + flowId);
        click(page.findViewById(android.R.id.content), R.id.tv_close);
        Intent[] back = new Intent[1];   // to the main screen (singleTask: the one already open)
        waitFor("the main screen", () -> (back[0] = shadowOf(page).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), back[0].getComponent().getClassName());
        assertEquals(50.0, balance(), 0);
    }

    @Test
    public void aWithdrawalWithAWrongTradePasswordIsRefusedAndARightOneLowersTheBalance() throws Exception {
        String mobile = "13900000202";
        MainActivity main = standIn.register(mobile, "123456");
        certifyAndSetTradePassword(mobile, "112233");
        // Funds 100 on platform 2 before the screen opens, which the withdrawable amount must
        // show.
        standIn.paidRecharge(2, 100);
        click(meTab(main), R.id.withdraw);
        WithdrawActivity withdraw = next(main, WithdrawActivity.class);
        View form = withdraw.findViewById(android.R.id.content);
        waitFor("the withdrawable amount", () -> "100".equals(text(withdraw, R.id.tv_available_amount)));

        type(form, R.id.et_money, "30");
        type(form, R.id.et_pwd, "654321");
        click(form, R.id.test_sendVoice);
        String[] code = new String[1];
        // The code is polled until the server has one for type 4, and the one-slot array hands it
        // out of the lambda.
        waitFor("the SMS code", () -> !(code[0] = standIn.quietly("/_test/sms?mobile=" + mobile + "&type=4")).isEmpty());
        type(form, R.id.et_verify, code[0]);
        click(form, R.id.to_recharge_btn);
        // A wrong trade password is refused with its toast and leaves the balance at 100.
        waitFor("the refusal", () -> "交易密码错误".equals(latestToast()));
        assertEquals(100.0, balance(), 0);

        type(form, R.id.et_pwd, "112233");
        click(form, R.id.to_recharge_btn);
        waitFor("the withdrawal", () -> withdraw.isFinishing());
        assertEquals("提现预约成功", latestToast());
        // After the right password, 100 minus the 30 withdrawn leaves 70.
        assertEquals(70.0, balance(), 0);
    }

    @Test
    public void theBankCardEntryOpensTheCertificationScreenThatMatchesTheStandInsState() throws Exception {
        MainActivity main = standIn.register("13900000203", "123456");
        View me = meTab(main);
        click(me, R.id.bank_card);
        CertifiedActivity certify = next(main, CertifiedActivity.class);
        View form = certify.findViewById(android.R.id.content);
        waitFor("the banks", () -> ((Spinner) certify.findViewById(R.id.sp_bank)).getCount() > 0);
        type(form, R.id.et_name, "张三");
        type(form, R.id.et_id_card, "110101199001011234");
        type(form, R.id.et_bank_card, "6222020200112233445");
        click(form, R.id.btn_submit);
        // Submitting the form opens the success screen directly, with the 认证成功 toast.
        CertifiedSuccessActivity done = next(certify, CertifiedSuccessActivity.class);
        assertEquals("认证成功", latestToast());
        assertEquals("中国工商银行", text(done, R.id.tv_bank_name));

        // Once certified, the same entry opens the success screen rather than the form, and the
        // shown card ends in 3445, the last four digits of the number typed above.
        click(me, R.id.bank_card);
        CertifiedSuccessActivity shown = next(main, CertifiedSuccessActivity.class);
        assertEquals("张三", text(shown, R.id.tv_name));
        assertTrue(text(shown, R.id.tv_bank_card), text(shown, R.id.tv_bank_card).endsWith("3445"));
    }

    @Test
    public void anAmountOutOfRangeShowsItsMessage() throws Exception {
        MainActivity main = standIn.register("13900000204", "123456");
        click(meTab(main), R.id.recharge);
        RechargeActivity recharge = next(main, RechargeActivity.class);
        View form = recharge.findViewById(android.R.id.content);
        GridView amounts = (GridView) recharge.findViewById(R.id.noGridView);
        waitFor("the amounts", () -> amounts.getAdapter() != null && amounts.getAdapter().getCount() > 1);
        // The grid's last item is the free amount, and it is clicked by position with no view.
        amounts.performItemClick(null, amounts.getAdapter().getCount() - 1, 0);   // 其他金额
        waitFor("the channels for an amount still to type", () -> recharge.findViewById(R.id.to_recharge_btn).isEnabled());

        // Below 10 the refusal comes on the button tap. Above 5000 it comes while typing, and the
        // shown amount is clamped to 5000. A decimal such as 20.5 stays as typed.
        type(form, R.id.et_money, "5");
        click(form, R.id.to_recharge_btn);
        assertEquals("最少充值金额为10元", latestToast());

        type(form, R.id.et_money, "6000");
        assertEquals("该支付方式单笔最大充值金额为5000元", latestToast());
        assertEquals("5000", text(recharge, R.id.tv_recharge_money));

        type(form, R.id.et_money, "20.5");
        assertEquals("20.5", text(recharge, R.id.et_money));
    }

    @Test
    public void aBankCardRechargeWithNoCardAsksForCertification() throws Exception {
        MainActivity main = standIn.register("13900000205", "123456");
        click(meTab(main), R.id.recharge);
        RechargeActivity recharge = next(main, RechargeActivity.class);
        ListView channels = (ListView) recharge.findViewById(R.id.list_recharge_channel);
        // Three channels are expected, and position 2 is the bank-card channel. Without
        // certification the button opens CertifiedActivity with its toast.
        waitFor("the channels", () -> channels.getAdapter().getCount() == 3);
        channels.performItemClick(null, 2, 0);   // 银行卡快捷支付
        click(recharge.findViewById(android.R.id.content), R.id.to_recharge_btn);
        next(recharge, CertifiedActivity.class);
        assertEquals("请先实名认证", latestToast());
    }

    /** The platform-2 balance the stand-in keeps for the logged-in member. */
    private static double balance() {
        // Reads balance.balance from the coupon query's reply for platform 2, blocking until it
        // arrives.
        return ApiClient.getInstance().getApiService().queryUnusedCoupon(RequestEncryptor.encrypt("{\"platform\":2}"))
                .blockingFirst().balance.balance;
    }

    /** A bound card and a trade password on platform 2, as the member set them up earlier. */
    private void certifyAndSetTradePassword(String mobile, String password) throws Exception {
        // The order matters: the type-5 code must be sent before /_test/sms can return it, and
        // updateFund needs that code to set the fund password.
        ApiService api = ApiClient.getInstance().getApiService();
        api.addAuthMember(RequestEncryptor.encrypt("{\"fullname\":\"张三\",\"idCard\":\"110101199001011234\",\"bankCard\":\"6222020200112233445\","
                + "\"bankName\":\"中国工商银行\",\"platform\":2}")).blockingFirst();
        api.sendVerifyCode(RequestEncryptor.encrypt("{\"mobile\":\"" + mobile + "\",\"type\":\"5\"}")).blockingFirst();
        String code = standIn.call("/_test/sms?mobile=" + mobile + "&type=5");
        api.updateFund(RequestEncryptor.encrypt("{\"fundPassword\":\"" + password + "\",\"smsCode\":\"" + code + "\",\"platform\":2}")).blockingFirst();
    }

    private static WebView webView(BrowserActivity page) {
        // The page's web view lives in the fragment tagged single_pane.
        return ((CustomBrowserFragment) page.getSupportFragmentManager().findFragmentByTag("single_pane")).getWebView();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
