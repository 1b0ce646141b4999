/*
 * Tests for account flows: registering, a refused login, resetting the password by SMS or from the
 * settings, logging out, and two ways a session ends with a popup. Each test drives the real
 * screens, then checks the static fields of UserManager.UserSession, the latest toast and the
 * server's view of a token. serverCodeFor sends a raw HTTP request with a token header to the
 * local server on standIn.server.port(). Tests compare its reply code with 200 (token valid) or
 * 401 (token ended). The other helpers (loginScreen, waitForPopup, openSettings, withText) open
 * screens, wait for popups and find views by their text.
 */
package com.kx.taojin.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.kx.taojin.R;
import com.kx.taojin.StandIn;
import com.kx.taojin.entity.LocalUserInfo;
import com.kx.taojin.ui.MainActivity;
import com.kx.taojin.ui.activity.ResetPwdActivity;
import com.kx.taojin.ui.activity.SettingActivity;
import com.kx.taojin.ui.activity.user.LoginAndRegisterActivity;
import com.kx.taojin.util.UserManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Register, log in, reset the password, log out: through the real screens against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * JUnit creates a fresh StandIn rule for each test, because it makes a new instance of the
     * class per test.
     */
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void aNewUserRegistersAndLandsOnTheMainScreen() throws Exception {
        MainActivity main = standIn.register("13900000001", "123456");
        assertTrue(main != null);
        assertTrue(UserManager.UserSession.loggedIn);
        assertEquals("13900000001", UserManager.UserSession.phone);
        // The login password is not kept on disk.
        assertFalse(main.getSharedPreferences("config", 0).getAll().containsValue("123456"));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStaysOnTheLoginScreen() throws Exception {
        // The account is created before the login screen opens. The test then logs in with a
        // different password.
        standIn.registerElsewhere("13900000002", "123456");
        LoginAndRegisterActivity screen = loginScreen();
        View form = StandIn.fragmentView(screen, LoginFragment.class);
        StandIn.type(form, R.id.edit_mobile, "13900000002");
        StandIn.type(form, R.id.edit_password, "654321");
        StandIn.tapLater(form, R.id.btn_next);
        StandIn.waitFor("the refusal", () -> "密码错误".equals(StandIn.latestToast()));
        // No activity was started, so the login screen did not move on.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(UserManager.UserSession.loggedIn);
    }

    @Test
    public void aForgottenPasswordIsResetBySmsAndTheNewOneLogsIn() throws Exception {
        standIn.registerElsewhere("13900000003", "123456");
        LoginAndRegisterActivity screen = loginScreen();
        View form = StandIn.fragmentView(screen, LoginFragment.class);
        // The lost-password link opens ResetPwdActivity from the login screen.
        StandIn.tapLater(form, R.id.txt_lost_password);
        ResetPwdActivity reset = StandIn.next(screen, ResetPwdActivity.class);
        View page = reset.getWindow().getDecorView();
        StandIn.type(page, R.id.tv_phone_num, "13900000003");
        StandIn.click(page, R.id.tv_obtain_verify_code);
        StandIn.waitFor("the code sent", () -> "发送成功".equals(StandIn.latestToast()));
        // The verification code is read back from the server's test SMS endpoint for this mobile
        // number.
        StandIn.type(page, R.id.et_verify_code, standIn.call("/_test/sms?mobile=13900000003&type=2"));
        StandIn.type(page, R.id.et_password, "654321");
        StandIn.click(page, R.id.btn_confirm_changed);
        // The reset screen finishes on success, and the login form underneath is used again.
        StandIn.waitFor("the reset", reset::isFinishing);
        assertEquals("密码修改成功", StandIn.latestToast());

        // The same form now logs in with the new password, which opens MainActivity.
        StandIn.type(form, R.id.edit_mobile, "13900000003");
        StandIn.type(form, R.id.edit_password, "654321");
        StandIn.tapLater(form, R.id.btn_next);
        StandIn.next(screen, MainActivity.class);
        assertTrue(UserManager.UserSession.loggedIn);
        assertEquals("13900000003", UserManager.UserSession.phone);
    }

    @Test
    public void resettingTheLoginPasswordFromTheSettingsKeepsTheUserLoggedIn() throws Exception {
        SettingActivity settings = openSettings(standIn.register("13900000007", "123456"));
        StandIn.click(settings.getWindow().getDecorView(), R.id.tv_reset_login_pwd);
        ResetPwdActivity reset = StandIn.next(settings, ResetPwdActivity.class);
        View page = reset.getWindow().getDecorView();
        // On this path no phone number is typed before the code is requested.
        StandIn.click(page, R.id.tv_obtain_verify_code);
        StandIn.waitFor("the code sent", () -> "发送成功".equals(StandIn.latestToast()));
        StandIn.type(page, R.id.et_verify_code, standIn.call("/_test/sms?mobile=13900000007&type=2"));
        StandIn.type(page, R.id.et_password, "654321");
        StandIn.click(page, R.id.btn_confirm_changed);
        StandIn.waitFor("the reset and the new login", reset::isFinishing);
        assertTrue(UserManager.UserSession.loggedIn);
        // The session's token after the reset is still accepted by the server (code 200).
        assertEquals(200, serverCodeFor(UserManager.UserSession.token));
    }

    @Test
    public void loggingOutFromTheSettingsEndsTheSessionHereAndAtTheServer() throws Exception {
        MainActivity main = standIn.register("13900000004", "123456");
        // The token is copied before logout, because logout sets UserSession.token to null.
        String token = UserManager.UserSession.token;
        SettingActivity settings = openSettings(main);
        StandIn.click(settings.getWindow().getDecorView(), R.id.logout);
        // The confirmation dialog's button is found by its text 确定.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();

        assertEquals(settings.getString(R.string.toast_outlogin_success), StandIn.latestToast());
        assertTrue(settings.isFinishing());
        assertFalse(UserManager.UserSession.loggedIn);
        assertNull(UserManager.UserSession.token);
        // serverCodeFor returns -1 on any failure, so the wait continues until the server answers
        // 401 for the old token.
        StandIn.waitFor("the server to end the token", () -> serverCodeFor(token) == 401);
    }

    @Test
    public void aLoginOnAnotherPhoneEndsTheSessionHereWithThePopup() throws Exception {
        MainActivity main = standIn.register("13900000005", "123456");
        // A direct login with the same credentials makes the server issue a new session, as a
        // login on another phone would.
        standIn.call("/api/member/login?data=" + StandIn.plain("userid", "13900000005", "password", "123456"));
        View tabs = main.getWindow().getDecorView();
        ((View) tabs.findViewById(R.id.iv_mys).getParent()).performClick();
        PopupWindow popup = waitForPopup();
        assertEquals("当前账号已经在其他设备上登录，\n\n请重新登录?",
                ((TextView) popup.getContentView().findViewById(R.id.txt_content)).getText().toString());
        assertFalse(UserManager.UserSession.loggedIn);
        // The Me tab, made before the logout and shown again, has the logged-out header, not the member's name.
        View me = StandIn.meTab(main);
        StandIn.waitFor("the logged-out header", () -> me.findViewById(R.id.unlogin_layout).isShown());
        assertFalse(me.findViewById(R.id.txt_login_name).isShown());
        // The popup's btn_update button leads to the login screen.
        popup.getContentView().findViewById(R.id.btn_update).performClick();
        StandIn.next(main, LoginAndRegisterActivity.class);
    }

    @Test
    public void aSavedSessionTheServerNoLongerKnowsEndsWithThePopup() throws Exception {
        // The saved session holds a token this server never issued, so the server rejects it at
        // start-up.
        LocalUserInfo saved = new LocalUserInfo();
        saved.id = "100001";
        saved.token = "token-of-an-earlier-server";
        saved.mobile = "13900000006";
        UserManager.UserSession.saveUserInfo(saved);
        // The launcher intent starts the app the way a user would, at its launch activity, before
        // MainActivity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = StandIn.start(launch);
        StandIn.next(splash, MainActivity.class);
        PopupWindow popup = waitForPopup();
        assertEquals("当前登录已经失效，\n\n请重新登录?",
                ((TextView) popup.getContentView().findViewById(R.id.txt_content)).getText().toString());
        assertFalse(UserManager.UserSession.loggedIn);
    }

    private static LoginAndRegisterActivity loginScreen() throws Exception {
        // The extra login_register_position is set to 0 on the intent.
        return StandIn.start(new Intent(RuntimeEnvironment.getApplication(), LoginAndRegisterActivity.class)
                .putExtra("login_register_position", 0));
    }

    private static PopupWindow waitForPopup() throws Exception {
        // A one-element array lets the lambda keep the popup it found.
        PopupWindow[] popup = new PopupWindow[1];
        // The condition stores the latest popup window and also checks that it is showing.
        StandIn.waitFor("the popup", () -> (popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                && popup[0].isShowing());
        return popup[0];
    }

    /** The Me tab's settings control, as a logged-in user taps it. */
    private static SettingActivity openSettings(MainActivity main) throws Exception {
        View tabs = main.getWindow().getDecorView();
        ((View) tabs.findViewById(R.id.iv_mys).getParent()).performClick();
        // image_setting exists in the view tree only once the Me tab has been built.
        StandIn.waitFor("the Me tab", () -> tabs.findViewById(R.id.image_setting) != null);
        StandIn.tapLater(tabs, R.id.image_setting);
        return StandIn.next(main, SettingActivity.class);
    }

    /** The stand-in's reply code to a member's request made with this token. */
    private int serverCodeFor(String token) {
        try {
            // Any member request works here. /api/msg/myMsgList is used, with the token sent in a
            // "token" header.
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + standIn.server.port() + "/api/msg/myMsgList").openConnection();
            c.setRequestProperty("token", token);
            return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getInt("code");
        } catch (Exception e) {
            // Every failure, including an HTTP error status, maps to -1. That value equals neither
            // 200 nor 401.
            return -1;
        }
    }

    private static View withText(View root, String text) {
        // The search is depth-first and returns the first TextView whose text equals the string.
        // contentEquals accepts any CharSequence.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // null when no view under root shows the text.
        return null;
    }
}
