package com.kx.taojin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.test.platform.app.InstrumentationRegistry;
import com.app.commonlibrary.utils.EventTracker;
import com.app.commonlibrary.utils.ScreenUtils;
import com.kx.taojin.crypto.RequestEncryptor;
import com.kx.taojin.http.ApiClient;
import com.kx.taojin.ui.MainActivity;
import com.kx.taojin.ui.activity.user.LoginAndRegisterActivity;
import com.kx.taojin.ui.transaction.HomeTransactionFragmentXGJJ;
import com.kx.taojin.ui.usercenter.LoginFragment;
import com.kx.taojin.ui.usercenter.RegisterFragment;
import com.kx.taojin.util.UserManager;
import com.kx.taojin.util.tools.DialogHelper;
import com.kx.taojin.util.tools.SpUtils;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import stubserver.StubServer;

/**
 * Test support: the backend stand-in on free loopback ports for each test, with the app's settings
 * pointed at it, and the few steps a user takes that many job tests share.
 */
public class StandIn extends ExternalResource {

    public StubServer server;

    @Override
    protected void before() {
        freshProcessState();
        server = StubServer.start(0, 0);
        ApiClient.setBaseUrl("http://127.0.0.1:" + server.port() + "/");
        System.setProperty("taojin.quote.port", String.valueOf(server.quotePort()));
        // As the splash stores it for the official channel: the normal tab set, with the balances.
        SpUtils.putBoolean(RuntimeEnvironment.getApplication(), "IS_HIDE", false);
    }

    @Override
    protected void after() {
        stopServices();
        server.stop();
        freshProcessState();
    }

    /**
     * Clears the static state that outlives a test in the shared sandbox but not a process, before
     * and after each test: the event bus's listeners (the screens a test leaves open would answer
     * later tests' events), the order dialog bound to an earlier main screen, the transaction
     * tab's first-load flag, and the last tap (see forgetLastTap).
     */
    private static void freshProcessState() {
        List<?> listeners = ReflectionHelpers.getStaticField(EventTracker.class, "LISTENERS");
        synchronized (listeners) {
            listeners.clear();
        }
        DialogHelper.orderDialog = null;
        HomeTransactionFragmentXGJJ.firstLoad = true;
        forgetLastTap();
    }

    /** A test-only call of the stand-in (GET /_test/...); returns the reply's data as text ("" if none), or throws if it is refused. */
    public String call(String pathAndQuery) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + pathAndQuery).openConnection();
        try (InputStream in = c.getInputStream()) {
            JSONObject reply = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (reply.getInt("code") != 200) {
                throw new IllegalStateException(pathAndQuery + ": " + reply.optString("msg"));
            }
            return reply.isNull("data") ? "" : reply.getString("data");
        }
    }

    /** A stand-in call for a waitFor condition: "" while it fails. */
    public String quietly(String path) {
        try {
            return call(path);
        } catch (Exception e) {
            return "";
        }
    }

    /** Runs the main looper (and the services the app starts) until the condition holds, or fails after 10 s. */
    public static void waitFor(String what, BooleanSupplier condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            startServices();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** Creates and starts each service the app asked for, as the platform would. */
    @SuppressWarnings("unchecked")
    static void startServices() throws Exception {
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            SERVICES.add(Robolectric.buildService(cls, intent).create().startCommand(0, 1));
        }
    }

    /** The services started in this test. */
    private static final List<ServiceController<?>> SERVICES = new ArrayList<>();

    /** Destroys the services the test started, as the end of the app's process would (the quote feed's reader stops). */
    static void stopServices() {
        for (ServiceController<?> service : SERVICES) {
            service.destroy();
        }
        SERVICES.clear();
    }

    /** Starts the activity that the intent names, through its whole creation. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws Exception {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits until the activity starts another one, then starts that one. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
        Intent[] next = new Intent[1];
        waitFor(expected.getSimpleName(), () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(expected.getName()));
        return start(next[0]);
    }

    public static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    public static void click(View root, int id) {
        View view = root.findViewById(id);
        assertTrue("not enabled: " + root.getResources().getResourceEntryName(id), view.isEnabled());
        view.performClick();
    }

    /** The view of the activity's fragment of the given class (pages of a pager share view ids). */
    public static View fragmentView(FragmentActivity activity, Class<? extends Fragment> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /**
     * Forgets the app's last tap, as a user's pause between taps would. Two guards keep it in
     * static fields: ScreenUtils.isFastClick (500 ms; the clock stands still while a test runs
     * and restarts with each test) and ButterKnife's DebouncingOnClickListener (enabled again by
     * a posted runnable, which the end of a test drops).
     */
    public static void forgetLastTap() {
        ReflectionHelpers.setStaticField(ScreenUtils.class, "lastClickTime", 0L);
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }

    /** Registers a new user through the register screen, as a user does; lands on MainActivity. */
    public MainActivity register(String mobile, String password) throws Exception {
        LoginAndRegisterActivity screen = start(new Intent(RuntimeEnvironment.getApplication(), LoginAndRegisterActivity.class)
                .putExtra("login_register_position", 0));
        View form = fragmentView(screen, RegisterFragment.class);
        type(form, R.id.edit_mobile, mobile);
        click(form, R.id.test_sendVoice);
        String[] code = new String[1];
        waitFor("the SMS code", () -> !(code[0] = callQuietly("/_test/sms?mobile=" + mobile)).isEmpty());
        type(form, R.id.edit_code, code[0]);
        type(form, R.id.edit_password, password);
        click(form, R.id.btn_next);
        return next(screen, MainActivity.class);
    }

    private String callQuietly(String path) {
        try {
            return call(path);
        } catch (Exception e) {
            return "";
        }
    }

    // ---- visitor entry, taps past the double-tap guard, members made elsewhere ----

    /**
     * A user's tap on a control behind the app's double-tap guard (ScreenUtils.isFastClick): the
     * user waited since the last tap. The guard's last tap time is static, so it also outlives a
     * test, while the clock starts again with each test.
     */
    public static void tapLater(View root, int id) {
        forgetLastTap();
        click(root, id);
    }

    /** From the launcher with no session: the splash, the login screen, then its link into the app as a visitor. */
    public static MainActivity enterAsVisitor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity splash = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        LoginAndRegisterActivity login = next(splash, LoginAndRegisterActivity.class);
        tapLater(fragmentView(login, LoginFragment.class), R.id.tv_tomain);
        return next(login, MainActivity.class);
    }

    /** Registers a member straight at the stand-in, as from another phone: the app stays logged out. */
    public void registerElsewhere(String mobile, String password) throws Exception {
        call("/api/common/sendSmsByMobile?data=" + plain("mobile", mobile, "type", "1"));
        String code = call("/_test/sms?mobile=" + mobile);
        call("/api/member/register?data=" + plain("userid", mobile, "smsCode", code, "password", password));
    }

    /** A request's "data" as plain JSON (the stand-in reads it unencrypted), URL-encoded. */
    public static String plain(String... keyValue) throws Exception {
        JSONObject json = new JSONObject();
        for (int k = 0; k < keyValue.length; k += 2) {
            json.put(keyValue[k], keyValue[k + 1]);
        }
        return URLEncoder.encode(json.toString(), "UTF-8");
    }

    // ---- The Me tab and an earlier top-up (the Me-tab and money job tests) ----

    /** Opens the Me tab, the last tab of the main screen, and returns its view. */
    public static View meTab(MainActivity main) throws Exception {
        ((View) main.findViewById(R.id.iv_mys).getParent()).performClick();
        Fragment host = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container_home);
        Fragment[] me = new Fragment[1];
        waitFor("the Me tab", () -> (me[0] = host.getChildFragmentManager().findFragmentByTag("tab4")) != null && me[0].getView() != null);
        return me[0].getView();
    }

    /** A recharge of the logged-in member, paid through the stand-in's billing; returns its flowId. */
    public String paidRecharge(int platform, int amount) throws Exception {
        String order = "{\"amount\":" + amount + ",\"payWay\":\"h5\",\"platform\":" + platform + "}";
        String flowId = ApiClient.getInstance().getApiService().aliPayment(RequestEncryptor.encrypt(order)).blockingFirst().getFlowId();
        call("/_test/pay?flowId=" + flowId);
        return flowId;
    }

    // ---- Trade jobs: the main screen's tabs, nested fragments, calls as the user, money ----

    private static final int[] MAIN_TABS = {R.id.iv_trade, R.id.iv_welfare, R.id.iv_deal, R.id.iv_transaction, R.id.iv_mys};

    /** Taps tab index (0..4) of the main screen, as a user does, and returns the view of its fragment cls. */
    public static View tab(MainActivity main, int index, Class<? extends Fragment> cls) throws Exception {
        ((View) main.findViewById(MAIN_TABS[index]).getParent()).performClick();
        waitFor(cls.getSimpleName(), () -> fragment(main, cls) != null && fragment(main, cls).getView() != null);
        return fragment(main, cls).getView();
    }

    /** The activity's fragment of class cls at any depth (tab pages are children of other fragments), or null. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        return find(activity.getSupportFragmentManager(), cls);
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> cls) {
        for (Fragment f : manager.getFragments()) {
            T found = cls.isInstance(f) ? cls.cast(f) : f.isAdded() ? find(f.getChildFragmentManager(), cls) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A user endpoint called with the logged-in session's token and a plain JSON "data"; returns the reply's data as text. */
    public String userCall(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/" + path).openConnection();
        c.setRequestProperty("token", UserManager.UserSession.token);
        c.setDoOutput(true);
        c.getOutputStream().write(("data=" + URLEncoder.encode(json, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            JSONObject reply = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertEquals(path + ": " + reply.optString("msg"), 200, reply.getInt("code"));
            return reply.isNull("data") ? "" : reply.getString("data");
        }
    }

    /**
     * Puts money on a platform as a recharge does (the recharge order, then billing marks it paid);
     * the main screen is left and resumed, as after paying, so the app reloads its balances.
     */
    public void fund(MainActivity main, int platform, int amount) throws Exception {
        String flow = userCall("api/rechargePayment/aliPayment", "{\"amount\":" + amount + ",\"platform\":" + platform + "}");
        call("/_test/pay?flowId=" + new JSONObject(flow).getString("flowId"));
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        waitFor("the balance", () -> (platform == 1 ? UserManager.UserSession.datongBalance : UserManager.UserSession.ziyingBalance) >= amount);
    }

    /** Taps a view as a user does: once it shows, and not within half a second of the previous tap (the app drops those: ScreenUtils.isFastClick). */
    public static void tap(View root, int id) throws Exception {
        waitFor(root.getResources().getResourceEntryName(id) + " shown", () -> root.findViewById(id).isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        click(root, id);
    }

    /** Whether a shown text view under root has exactly text. */
    public static boolean shows(View root, String text) {
        return shownText(root, text, false) != null;
    }

    /** Taps the shown text view under root whose text starts with prefix (e.g. a tab titled with a count, "挂单(1)"). */
    public static void tapText(View root, String prefix) {
        TextView view = shownText(root, prefix, true);
        assertTrue("no text " + prefix, view != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
    }

    private static TextView shownText(View root, String text, boolean prefix) {
        if (root instanceof TextView && root.isShown()) {
            String shown = ((TextView) root).getText().toString();
            if (prefix ? shown.startsWith(text) : shown.equals(text)) {
                return (TextView) root;
            }
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = shownText(((ViewGroup) root).getChildAt(i), text, prefix);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The content of the latest popup window while it shows, else null. */
    public static View popup() {
        PopupWindow latest = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return latest != null && latest.isShowing() ? latest.getContentView() : null;
    }
}
