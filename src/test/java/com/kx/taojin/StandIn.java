package com.kx.taojin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;
import com.kx.taojin.http.ApiClient;
import com.kx.taojin.ui.MainActivity;
import com.kx.taojin.ui.activity.user.LoginAndRegisterActivity;
import com.kx.taojin.ui.usercenter.RegisterFragment;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import stubserver.StubServer;

/**
 * Test support: the backend stand-in on free loopback ports for each test, with the app's settings
 * pointed at it, and the few steps a user takes that many job tests share.
 */
public class StandIn extends ExternalResource {

    public StubServer server;

    @Override
    protected void before() {
        server = StubServer.start(0, 0);
        ApiClient.setBaseUrl("http://127.0.0.1:" + server.port() + "/");
        System.setProperty("taojin.quote.port", String.valueOf(server.quotePort()));
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** A test-only call of the stand-in (GET /_test/...); returns the reply's data as text. */
    public String call(String pathAndQuery) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + pathAndQuery).openConnection();
        try (InputStream in = c.getInputStream()) {
            JSONObject reply = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            return reply.optString("data");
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
            Robolectric.buildService(cls, intent).create().startCommand(0, 1);
        }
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
}
