/*
 * Tests for the Me tab: changing the nickname, the message centre, the capital flow for each
 * platform, the voucher tabs, and a pull-up on a long list of coupons. Each test registers a user,
 * then seeds messages, recharges or coupons through standIn before opening the screen. Helpers
 * read the view tree: textViews collects visible TextViews depth first, and texts first idles the
 * main looper for 50 ms so lists can lay out. find matches a view by exact text, and row climbs
 * from it to its RecyclerView row. fragment and unusedDeliveryCoupons search a FragmentManager
 * and, recursively, every child manager.
 */
package com.kx.taojin.ui.usercenter;

import static com.kx.taojin.StandIn.click;
import static com.kx.taojin.StandIn.meTab;
import static com.kx.taojin.StandIn.next;
import static com.kx.taojin.StandIn.type;
import static com.kx.taojin.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.kx.taojin.R;
import com.kx.taojin.StandIn;
import com.kx.taojin.cache.AppState;
import com.kx.taojin.crypto.RequestEncryptor;
import com.kx.taojin.http.ApiClient;
import com.kx.taojin.ui.MainActivity;
import com.kx.taojin.ui.activity.CouponActivity;
import com.kx.taojin.ui.activity.MessageCenterActivity;
import com.kx.taojin.ui.activity.MessageSystemFragment;
import com.kx.taojin.ui.activity.SystemMessageDetailActivity;
import com.kx.taojin.ui.fragment.CouponFragment;
import com.kx.taojin.ui.fragment.TakeProductCouponSubFragment;
import com.kx.taojin.util.UserManager;
import com.kx.taojin.zmbb.BrowserActivity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Me tab's jobs: the nickname, the message centre, the capital flow and the voucher tabs. */
@RunWith(RobolectricTestRunner.class)
public class MeTabJobsTest {

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void aNewNicknameIsSavedAndShown() throws Exception {
        View me = meTab(standIn.register("13900000101", "123456"));
        // Before a nickname is set, the name shows the mobile number with its middle four digits
        // masked.
        assertEquals("139****0101", text(me, R.id.txt_login_name));

        click(me, R.id.iv_modify_user_information);
        // The edit form is the content of the latest popup window.
        View dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        type(dialog, R.id.tv_user_name, "淘金客");
        click(dialog, R.id.tv_confirm);

        waitFor("the new nickname", () -> "淘金客".equals(text(me, R.id.txt_login_name)));
        assertEquals("修改成功", StandIn.latestToast());
        // A fresh login through ApiClient reads the nickname as the server stored it.
        // blockingFirst waits for the first reply.
        String login = RequestEncryptor.encrypt("{\"userid\":\"13900000101\",\"password\":\"123456\"}");
        assertEquals("淘金客", ApiClient.getInstance().getApiService().login(login).blockingFirst().memberVo.nickname);
    }

    @Test
    public void theMessageListShowsTheMessagesAndASystemMessageOpensItsDetail() throws Exception {
        MainActivity main = standIn.register("13900000102", "123456");
        // paidRecharge returns the flow id that appears in the message's payment url.
        String flowId = standIn.paidRecharge(2, 100);
        click(meTab(main), R.id.tv_message);
        MessageCenterActivity center = next(main, MessageCenterActivity.class);
        View list = StandIn.fragmentView(center, MessageSystemFragment.class);
        waitFor("the messages", () -> texts(list).contains("充值成功") && texts(list).contains("欢迎加入示例商城"));

        // The recharge's message has a url (its payment page): the page opens with the member's token.
        row(list, "充值成功").performClick();
        Intent page = shadowOf(center).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        // The expected url is built from the server port, /pay/, the flow id, and a token query
        // parameter that carries UserSession.accountId.
        assertEquals("http://127.0.0.1:" + standIn.server.port() + "/pay/" + flowId + "?token=" + UserManager.UserSession.accountId, page.getStringExtra("url"));

        row(list, "欢迎加入示例商城").performClick();
        SystemMessageDetailActivity detail = next(center, SystemMessageDetailActivity.class);
        assertEquals("欢迎加入示例商城", text(detail.getWindow().getDecorView(), R.id.tv_title));
        // Only the start of the message body is checked.
        assertTrue(text(detail.getWindow().getDecorView(), R.id.tv_content).startsWith("您已获得20元白银体验券"));
    }

    @Test
    public void eachPlatformsCapitalFlowListsItsRecharges() throws Exception {
        MainActivity main = standIn.register("13900000103", "123456");
        // The 100 recharge goes to platform 2 and the 300 recharge to platform 1. Each flow screen
        // must show only its own platform's amount.
        standIn.paidRecharge(2, 100);
        standIn.paidRecharge(1, 300);
        View me = meTab(main);
        click(me, R.id.flow);
        ProfitLossActivity flow = next(main, ProfitLossActivity.class);
        View root = flow.getWindow().getDecorView();
        waitFor("the recharge row", () -> texts(root).contains("支付宝充值"));
        // texts(root) is passed as the failure message, so a failed assertion shows what the
        // screen held.
        assertTrue(texts(root).toString(), texts(root).contains("充值成功") && texts(root).contains("100元"));
        assertTrue(texts(root).toString(), !texts(root).contains("300元"));

        // Switching to 大通 changes the platform the next capital-flow screen lists.
        StandIn.tapLater(me, R.id.layout_datong);
        StandIn.tapLater(me, R.id.flow);
        View other = next(main, ProfitLossActivity.class).getWindow().getDecorView();
        waitFor("the other platform's row", () -> texts(other).contains("300元"));
        assertTrue(texts(other).toString(), !texts(other).contains("100元"));
    }

    @Test
    public void eachVoucherTabListsItsCoupons() throws Exception {
        String mobile = "13900000104";
        MainActivity main = standIn.register(mobile, "123456");   // the register gift: an unused 白银 voucher
        // The register gift is an unused coupon. This call adds an expired one, and the next adds
        // one that the order below uses up. Each tab should then hold exactly one 新手体验券.
        standIn.call("/_test/coupon?mobile=" + mobile + "&template=0&expired=1");
        String used = new JSONObject(standIn.call("/_test/coupon?mobile=" + mobile + "&template=0")).getString("couponId");
        // The pending order is placed with couponId set to the second coupon, which moves it into
        // the used tab.
        ApiClient.getInstance().getApiService().placePendingOrder(RequestEncryptor.encrypt("{\"productId\":\"P401\",\"quantity\":1,\"flag\":2,"
                + "\"suspendPrice\":4200,\"floatPoint\":1,\"couponId\":\"" + used + "\",\"platform\":2}")).blockingFirst();

        click(meTab(main), R.id.coupon);
        CouponActivity coupons = next(main, CouponActivity.class);
        View tabBar = StandIn.fragmentView(coupons, CouponFragment.class);
        // Each pair holds a tab's title and a text its coupon row must show. For example, the
        // unused tab's row shows the 去使用 button.
        String[][] tabs = {{"未使用", "去使用"}, {"已使用", "已使用"}, {"已过期", "已过期"}};
        List<Class<? extends Fragment>> pages = Arrays.asList(UnusedVouchersFragment.class, UsedVouchersFragment.class,
                ExpiredVouchersFragment.class);
        for (int i = 0; i < tabs.length; i++) {
            find(tabBar, tabs[i][0]).performClick();
            Class<? extends Fragment> page = pages.get(i);
            // The page fragment may not exist yet. shown returns an empty list until it does, so
            // the wait repeats.
            waitFor(tabs[i][0], () -> shown(coupons, page).contains("新手体验券"));
            List<String> shown = shown(coupons, page);
            assertEquals(shown.toString(), 1, Collections.frequency(shown, "新手体验券"));
            assertTrue(shown.toString(), shown.contains(tabs[i][1]));
        }

        // "去使用" opens the trade tab, not made yet, on the voucher's product with the order window.
        find(tabBar, "未使用").performClick();
        View use = find(StandIn.fragment(coupons, UnusedVouchersFragment.class).getView(), "去使用");
        // The climb stops at the row view that is a direct child of the RecyclerView, because the
        // row is what handles the click.
        while (!(use.getParent() instanceof RecyclerView)) {
            use = (View) use.getParent();
        }
        // The quotes must be loaded before the click, so the trade tab can open the voucher's
        // product.
        waitFor("the quotes", () -> AppState.marketList != null);
        use.performClick();
        waitFor("the order window", () -> StandIn.popup() != null);
        assertTrue(StandIn.shows(StandIn.popup(), "白银"));
    }

    @Test
    public void aPullUpOnTheUnusedDeliveryCouponsEndsWithoutACrash() throws Exception {
        String mobile = "13900000105";
        MainActivity main = standIn.register(mobile, "123456");
        // Eleven expired coupons give the list more than one page.
        for (int i = 0; i < 11; i++) {
            standIn.call("/_test/coupon?mobile=" + mobile + "&template=2&expired=1");   // more than a page of expired 锌提货券
        }
        click(meTab(main), R.id.coupon);
        CouponActivity coupons = next(main, CouponActivity.class);
        Fragment[] unused = new Fragment[1];
        // The page is made lazily inside nested fragments, so the wait first finds it and then
        // needs its view.
        waitFor("the unused delivery coupons", () -> (unused[0] = unusedDeliveryCoupons(coupons.getSupportFragmentManager())) != null
                && unused[0].getView() != null);
        View list = unused[0].getView().findViewById(R.id.recycleView);
        // An exception that reaches the main thread ends the app; here it fails the test.
        Thread looper = Thread.currentThread();
        Thread.UncaughtExceptionHandler platform = looper.getUncaughtExceptionHandler();
        // Under Robolectric the test thread is the main looper thread. An exception reaching it
        // becomes an AssertionError here.
        looper.setUncaughtExceptionHandler((thread, e) -> {
            throw new AssertionError("the app crashed", e);
        });
        try {
            pullUp(unused[0].getView().findViewById(R.id.SmartRefreshLayout));
            // Back at translation 0, the list has returned to place and the pull has ended.
            waitFor("the pull's end", () -> list.getTranslationY() == 0);
        } finally {
            // The earlier handler is restored even if the pull fails, so later tests are
            // unaffected.
            looper.setUncaughtExceptionHandler(platform);
        }
    }

    /** The texts of the coupon screen's page of the given class, once it is made. */
    private static List<String> shown(CouponActivity screen, Class<? extends Fragment> page) {
        Fragment f = fragment(screen.getSupportFragmentManager(), page);
        // An empty list stands for a page that is not made yet or has no view.
        return f == null || f.getView() == null ? new ArrayList<>() : texts(f.getView());
    }

    /** The delivery-coupon page of unused ones ("TYPE" 1), once it is made. */
    private static Fragment unusedDeliveryCoupons(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            // A TakeProductCouponSubFragment counts only with TYPE 1. Otherwise the search
            // continues in the fragment's child manager.
            Fragment found = f instanceof TakeProductCouponSubFragment && f.getArguments().getInt("TYPE") == 1 ? f
                    : unusedDeliveryCoupons(f.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A user's pull up on the refresh layout, well past its footer. */
    private static void pullUp(View layout) {
        // The gesture keeps x at 100. It goes down at y 500, moves 20 px, then 380 more, and lifts
        // at y 100 after 30 ms: 400 px upward in total.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 500, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 480, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    private static Fragment fragment(FragmentManager fm, Class<? extends Fragment> cls) {
        for (Fragment f : fm.getFragments()) {
            // A parent is checked before its children, and the first match in depth-first order is
            // returned.
            Fragment found = cls.isInstance(f) ? f : fragment(f.getChildFragmentManager(), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        // The view with this id must be a TextView, or the cast throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts shown under root, after the screen has laid out its lists. */
    private static List<String> texts(View root) {
        // Idling the main looper for 50 ms runs pending layout passes and posted work before the
        // texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        List<String> out = new ArrayList<>();
        for (TextView v : textViews(root, new ArrayList<>())) {
            out.add(v.getText().toString());
        }
        return out;
    }

    /** The row of the list that shows the text. */
    private static View row(View list, String text) {
        View row = find(list, text);
        // The climb goes up from the matching text to the child view the RecyclerView holds for
        // that row.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    private static TextView find(View root, String text) {
        for (TextView v : textViews(root, new ArrayList<>())) {
            if (v.getText().toString().equals(text)) {
                return v;
            }
        }
        // The failure lists every visible text under root, so a mismatch is easy to see.
        throw new AssertionError("no " + text + " in " + texts(root));
    }

    private static List<TextView> textViews(View v, List<TextView> out) {
        // A view that is not VISIBLE is skipped along with its whole subtree, so only texts a user
        // could see are collected.
        if (v.getVisibility() == View.VISIBLE && v instanceof TextView) {
            out.add((TextView) v);
        } else if (v.getVisibility() == View.VISIBLE && v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                textViews(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }
}
