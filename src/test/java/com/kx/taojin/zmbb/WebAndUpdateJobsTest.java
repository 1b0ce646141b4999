/*
 * Drives MainActivity's Me tab under Robolectric, using StandIn's helpers to click, wait and
 * follow started activities, and its call method to reach /_test endpoints. One test opens the
 * in-app browser and calls its JavaScript bridge. One sets the release reported by /_test/release
 * and checks the version entry. One publishes a comment through a page link and reads it back from
 * /_test/comments.
 */
package com.kx.taojin.zmbb;

import static com.kx.taojin.StandIn.click;
import static com.kx.taojin.StandIn.latestToast;
import static com.kx.taojin.StandIn.next;
import static com.kx.taojin.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.kx.taojin.R;
import com.kx.taojin.StandIn;
import com.kx.taojin.ui.MainActivity;
import com.kx.taojin.ui.activity.MineAddressActivity;
import com.kx.taojin.util.update.activity.Activity_Auto_Update;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The in-app browser's window.Android bridge and the update check: from the Me tab, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WebAndUpdateJobsTest {

    /**
     * As a JUnit rule, StandIn is set up and torn down around each test.
     */
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void aBridgeCallFromAPageOpensTheScreenItNames() throws Exception {
        MainActivity main = meTab();
        click(main.findViewById(android.R.id.content), R.id.tv_about_us);
        BrowserActivity browser = next(main, BrowserActivity.class);
        // The browser holds its page in a fragment tagged single_pane, and its WebView exposes the
        // bridge under the name Android.
        BaseBrowserFragment page = (BaseBrowserFragment) browser.getSupportFragmentManager().findFragmentByTag("single_pane");
        BaseBrowserFragment.JsBridge android = (BaseBrowserFragment.JsBridge) shadowOf(page.getWebView()).getJavascriptInterface("Android");
        // The name address must lead the browser to start MineAddressActivity.
        android.startActivityFromH5("address");
        next(browser, MineAddressActivity.class);
        // A page of another host, followed from there, gets no answer from the bridge.
        shadowOf(page.getWebView()).getWebViewClient().onPageStarted(page.getWebView(), "http://m.outside.example/", null);
        android.startActivityFromH5("address");
        assertNull(shadowOf(browser).getNextStartedActivity());
    }

    @Test
    public void theVersionEntrySaysLatestOrOpensTheUpdateScreenOfANewerVersion() throws Exception {
        MainActivity main = meTab();
        View me = main.findViewById(android.R.id.content);
        // The manifest's version: 1.0.0, code 1. A release of the same code is not offered, one of a higher code is.
        assertTrue(StandIn.shows(me, "版本号v1.0.0"));
        // The release now offered has version code 1, the same as the app's, so the check only
        // shows the latest-version toast.
        standIn.call("/_test/release?v_code=1&version_name=1.0.0");
        click(me, R.id.ly_check_version);
        waitFor("the latest-version message", () -> "已经是最新版本".equals(latestToast()));

        standIn.call("/_test/release?v_code=2&version_name=9.9.9");
        StandIn.forgetLastTap();
        click(me, R.id.ly_check_version);
        // A higher code opens Activity_Auto_Update, and its dialog shows the version name with a V
        // prefix.
        next(main, Activity_Auto_Update.class);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("V9.9.9", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_version_name)).getText().toString());
    }

    @Test
    public void aCommentPublishedOnAPageIsKept() throws Exception {
        // Starts from a freshly registered account instead of going through meTab.
        MainActivity main = standIn.register("13900001901", "123456");
        click(StandIn.meTab(main), R.id.tv_about_us);
        BrowserActivity browser = next(main, BrowserActivity.class);
        BaseBrowserFragment page = (BaseBrowserFragment) browser.getSupportFragmentManager().findFragmentByTag("single_pane");
        // The page's comment link shows the box and names the api the comment goes to.
        shadowOf(page.getWebView()).getWebViewClient().shouldOverrideUrlLoading(page.getWebView(),
                "appscheme://www.app.example/comment?show=1&articleId=7&api=api%2Fcomment%2Fadd");
        // The link's api parameter URL-decodes to api/comment/add. The reply box is then filled in
        // and published.
        View screen = browser.findViewById(android.R.id.content);
        StandIn.type(screen, R.id.reply_edit, "涨得好");
        StandIn.tap(screen, R.id.btn_publish);
        // waitFor keeps polling until the comment list contains the text content, meaning at least
        // one comment is stored, and only then is the list parsed.
        waitFor("the comment kept", () -> standIn.quietly("/_test/comments").contains("content"));
        JSONObject comment = new JSONArray(standIn.call("/_test/comments")).getJSONObject(0);
        assertEquals("涨得好", comment.getString("content"));
        assertEquals("7", comment.getString("articleId"));
    }

    /** The main screen as the app opens it, on its Me tab. */
    private static MainActivity meTab() throws Exception {
        MainActivity main = StandIn.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((View) main.findViewById(R.id.iv_mys).getParent()).performClick();
        waitFor("the Me tab", () -> main.findViewById(R.id.ly_check_version) != null);
        return main;
    }
}
