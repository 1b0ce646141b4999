/*
 * Drives the main screen and its home tab through a series of scenarios, each starting from
 * StandIn.enterAsVisitor or a freshly registered account. The test walks real views by id, waits
 * with StandIn.waitFor until the StandIn server's replies have filled them, and reads the activity
 * the screen started through Robolectric's shadow. Some tests also change shared static state,
 * such as WebUrls.baseUrl, the BusinessDialog flags and the app's channel metadata, before the
 * screen is built. The banner test restores baseUrl in a finally block.
 */
package com.kx.taojin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.test.platform.app.InstrumentationRegistry;
import com.app.commonlibrary.utils.EventTracker;
import com.kx.taojin.R;
import com.kx.taojin.StandIn;
import com.kx.taojin.cache.WebUrls;
import com.kx.taojin.crypto.RequestEncryptor;
import com.kx.taojin.hide.HomeTradeFragmentHide_XG;
import com.kx.taojin.hide.UserMeFragmentHide_XG;
import com.kx.taojin.http.ApiClient;
import com.kx.taojin.mvp.ui.main.MainFragmentV2;
import com.kx.taojin.ui.activity.ImportantDataActivity;
import com.kx.taojin.ui.activity.ProfitSquareActivity;
import com.kx.taojin.ui.activity.user.LoginAndRegisterActivity;
import com.kx.taojin.ui.dialog.BusinessDialog;
import com.kx.taojin.util.UserManager;
import com.kx.taojin.util.tab.FragmentHostTabGroup;
import com.kx.taojin.views.dialog.LoginRegisterDialog;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The main screen and its home tab, in both tab sets, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {

    /**
     * A fresh StandIn rule runs for each test, so each scenario gets its own server.
     */
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void theHomeTabShowsTheServersBannersAndNotices() throws Exception {
        MainActivity main = StandIn.enterAsVisitor();
        View home = main.getWindow().getDecorView();
        // The ViewPager is the first child of the banner_normal container, and the notice lines
        // are children of the first child of tv_banner, so both casts depend on that layout
        // nesting.
        ViewPager banners = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner_normal)).getChildAt(0);
        ViewGroup notices = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tv_banner)).getChildAt(0);
        // The adapter and the notice rows only appear once the server's banner and notice replies
        // are handled, so the assertions wait for both.
        StandIn.waitFor("banners and notices", () -> banners.getAdapter() != null && notices.getChildCount() > 0);
        // Three banner pages and three indicator dots must match, one dot per page.
        assertEquals(3, banners.getAdapter().getCount());
        assertEquals(3, ((ViewGroup) home.findViewById(R.id.ll_indicator)).getChildCount());
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < notices.getChildCount(); i++) {
            lines.add(((TextView) notices.getChildAt(i)).getText().toString());
        }
        assertEquals("[欢迎来到示例商城，新用户注册即送20元白银体验券, 每日06:00开市，全天可交易]", lines.toString());

        // A visitor's tap on the side banner starts a web screen whose url extra carries the token
        // 123456789.
        StandIn.tapLater(home, R.id.iv_banner_2);
        assertEquals("http://m.app-host.example/beginners/about.html?token=123456789",
                shadowOf(main).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void aSideBannerGivesTheSessionTokenOnlyToPagesOfTheAppsWebHost() throws Exception {
        // With a registered session, the same side banner must carry the session's own token
        // instead of the visitor one.
        MainActivity main = standIn.register("13900000031", "123456");
        View home = main.getWindow().getDecorView();
        StandIn.tapLater(home, R.id.iv_banner_2);
        assertEquals("http://m.app-host.example/beginners/about.html?token=" + UserManager.UserSession.token,
                shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        // WebUrls.baseUrl is static and outlives the test, so it is saved here and restored in the
        // finally block even if the assertion fails.
        String own = WebUrls.baseUrl;
        WebUrls.baseUrl = "http://m.other-host.example/";
        try {
            // With baseUrl pointing at another host, the side banner's app-host page falls back to
            // the same 123456789 token the visitor got.
            StandIn.tapLater(home, R.id.iv_banner_2);
            assertEquals("http://m.app-host.example/beginners/about.html?token=123456789",
                    shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        } finally {
            WebUrls.baseUrl = own;
        }
    }

    @Test
    public void aVisitorsTapOnTheHoldingsTabOpensLoginAndKeepsTheHomeTab() throws Exception {
        MainActivity main = StandIn.enterAsVisitor();
        ((View) main.findViewById(R.id.iv_transaction).getParent()).performClick();
        // StandIn.next waits for the login screen to be started from main, and the tab group must
        // still report tab 0, the home tab.
        StandIn.next(main, LoginAndRegisterActivity.class);
        assertEquals(0, ((FragmentHostTabGroup) main.findViewById(R.id.main_tabgroup)).getCurrentTab());
    }

    @Test
    public void aHomeDialogPutOffByFiveMinutesIsDroppedOnceItsScreenHasEnded() throws Exception {
        // A separate controller is built from the visitor screen's own intent so this test can
        // drive it through pause, stop and destroy itself.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                StandIn.enterAsVisitor().getIntent()).setup();
        // sHomePending is static and is set before event 119 is posted, so the event finds a
        // pending home dialog.
        BusinessDialog.sHomePending = true;
        EventTracker.post(119);
        main.pause().stop().destroy();
        // Advancing the main looper by five minutes after destroy runs any callback delayed that
        // long, and sHomeDelayed must then still be false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertFalse(BusinessDialog.sHomeDelayed);
    }

    @Test
    public void theHomeTabsMoreOpensTheProfitSquare() throws Exception {
        MainActivity main = StandIn.enterAsVisitor();
        View home = main.getWindow().getDecorView();
        View news = home.findViewById(R.id.profit_and_news_layout);
        ArrayList<View> more = new ArrayList<>();
        news.findViewsWithText(more, "更多", View.FIND_VIEWS_WITH_TEXT);
        int[] at = new int[2];
        more.get(0).getLocationInWindow(at);
        // getLocationInWindow writes x into at[0], so the link's left edge must be at or past 0
        // and its right edge, x plus width, at or before the decor view's width.
        assertTrue("更多 within the screen's width", more.get(0).getWidth() > 0 && at[0] >= 0 && at[0] + more.get(0).getWidth() <= home.getWidth());
        StandIn.tapText(news, "更多");
        StandIn.next(main, ProfitSquareActivity.class);
    }

    @Test
    public void theHomeTabsNewsFlashPageRunsItsScript() throws Exception {
        MainActivity main = StandIn.enterAsVisitor();
        View news = main.getWindow().getDecorView().findViewById(R.id.profit_and_news_layout);
        StandIn.tapText(news, "24小时快讯");
        // A one-slot array lets the waitFor lambda store the WebView it found, since a local
        // variable captured by a lambda cannot be reassigned.
        WebView[] page = new WebView[1];
        StandIn.waitFor("the news flash page", () -> (page[0] = news.findViewById(R.id.webView)) != null && page[0].isShown());
        assertTrue(page[0].getSettings().getJavaScriptEnabled());
    }

    @Test
    public void aVisitorsLoginLinkOnTheHomeTabOpensTheLoginDialog() throws Exception {
        MainActivity main = StandIn.enterAsVisitor();
        assertEquals("请登录", ((TextView) main.findViewById(R.id.tv_login_account)).getText().toString());
        StandIn.tapLater(main.getWindow().getDecorView(), R.id.tv_login_account);
        // The login dialog is a child fragment of the home container's fragment, so it is found by
        // its tag in that fragment's child manager and not in the activity's manager.
        Fragment tabs = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container_home);
        StandIn.waitFor("the login dialog", () -> tabs.getChildFragmentManager()
                .findFragmentByTag("fragment_loginregister_dialog") instanceof LoginRegisterDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theImportantDataScreenShowsTheServersFourFigures() throws Exception {
        MainActivity main = StandIn.enterAsVisitor();
        StandIn.tapLater(main.getWindow().getDecorView(), R.id.ll_important_data);
        // Opening the important-data screen first shows a calendar-access dialog, and the figures
        // are only checked after tv_no declines it.
        ImportantDataActivity screen = StandIn.next(main, ImportantDataActivity.class);
        Dialog calendarAccess = ShadowDialog.getLatestDialog();
        assertTrue(calendarAccess.isShowing());
        calendarAccess.findViewById(R.id.tv_no).performClick();
        View page = screen.getWindow().getDecorView();
        StandIn.waitFor("the figures", () -> text(page, R.id.tv_todyvalue).length() > 0);
        // The four figure fields are joined with spaces and compared at once, for example "27.2万
        // 5.50% 24.2万 15.2万".
        assertEquals("27.2万 5.50% 24.2万 15.2万", text(page, R.id.tv_todyvalue) + " " + text(page, R.id.tv_todyvalue1)
                + " " + text(page, R.id.tv_todyvalue2) + " " + text(page, R.id.tv_todyvalue3));
    }

    @Test
    public void aChannelTheServerHidesOpensTheReviewTabSet() throws Exception {
        // The server is told to hide the channel first, then the manifest metadata is changed at
        // runtime, so the main screen built next reads both.
        standIn.call("/_test/channel?channel=huawei&hide=1");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "huawei");
        MainActivity main = StandIn.enterAsVisitor();
        Fragment tabs = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container_home);
        assertTrue(tabs instanceof MainFragmentV2);
        // In this tab set, tab0 holds HomeTradeFragmentHide_XG and tab4 holds
        // UserMeFragmentHide_XG. tab4 is created only when its tab is tapped, hence the wait.
        assertTrue(tabs.getChildFragmentManager().findFragmentByTag("tab0") instanceof HomeTradeFragmentHide_XG);
        ((View) main.findViewById(R.id.iv_mys).getParent()).performClick();
        StandIn.waitFor("the Me tab", () -> tabs.getChildFragmentManager().findFragmentByTag("tab4") != null);
        assertTrue(tabs.getChildFragmentManager().findFragmentByTag("tab4") instanceof UserMeFragmentHide_XG);
    }

    @Test
    public void aNotificationTappedOnAColdStartOpensItsTab() throws Exception {
        // The account is registered through StandIn, then the login reply's member record is saved
        // into UserManager so every cold start below begins logged in.
        standIn.registerElsewhere("13900000009", "123456");
        UserManager.UserSession.saveUserInfo(ApiClient.getInstance().getApiService().login(RequestEncryptor.encrypt(
                "{\"userid\":\"13900000009\",\"password\":\"123456\"}")).blockingFirst().memberVo);
        Application app = RuntimeEnvironment.getApplication();
        // A notification opens the launcher activity with its extra; the splash hands it on to the main screen.
        String[][] extras = {{"BrowerHomeTransaction", "1", "3"}, {"to_testfragment_notice", "to_testfragment", "2"},
                {"to_place_an_order", "to_place_an_order", "1"}};
        // Each row holds the extra's key, its value and the tab index it must open. For example,
        // BrowerHomeTransaction=1 must land on tab 3.
        for (String[] extra : extras) {
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).putExtra(extra[0], extra[1]);
            // The launcher intent opens the splash, and StandIn.next waits until the splash starts
            // MainActivity.
            MainActivity main = StandIn.next(StandIn.start(launch), MainActivity.class);
            // Some extras are read a second after the main screen resumes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            assertEquals(Integer.parseInt(extra[2]), ((FragmentHostTabGroup) main.findViewById(R.id.main_tabgroup)).getCurrentTab());
            // Once only: back on the home tab, the screen left and resumed stays there.
            ((View) main.findViewById(R.id.iv_trade).getParent()).performClick();
            // Pausing and resuming through the instrumentation repeats the resume that read the
            // extra the first time.
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
            // The looper is idled past the same one-second delay again, so a second read of the
            // extra would have switched tabs before this check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            assertEquals(0, ((FragmentHostTabGroup) main.findViewById(R.id.main_tabgroup)).getCurrentTab());
        }
    }

    /**
     * The view must exist and be a TextView, or the lookup or the cast throws.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
