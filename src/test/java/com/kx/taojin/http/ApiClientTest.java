package com.kx.taojin.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import com.app.commonlibrary.utils.EventTracker;
import com.kx.taojin.StandIn;
import com.kx.taojin.crypto.RequestEncryptor;
import com.kx.taojin.entity.LoginEntity;
import com.kx.taojin.http.callback.ApiCallback;
import com.kx.taojin.http.service.ApiService;
import com.kx.taojin.util.RxSchedulers;
import com.kx.taojin.util.UserManager;
import io.reactivex.Observable;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The network layer against the backend stand-in: ApiClient, the envelope converter, ApiCallback and
 * RequestEncryptor, through the real ApiService.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private static final String MOBILE = "13800000001";
    private static final String PASSWORD = "123456";

    @Rule
    public StandIn standIn = new StandIn();

    private ApiService api;

    @Before
    public void setUp() {
        api = ApiClient.getInstance().getApiService();
        UserManager.UserSession.token = null;
    }

    @Test
    public void registersAndLogsIn() throws Exception {
        register();
        Reply<LoginEntity> login = call(api.login(login(PASSWORD)));
        assertNull(login.msg, login.code);
        assertFalse(login.data.token.isEmpty());
        assertFalse(login.data.memberVo.token.isEmpty());
    }

    @Test
    public void wrongPasswordGivesTheServerMessage() throws Exception {
        register();
        Reply<LoginEntity> login = call(api.login(login("654321")));
        assertEquals(Integer.valueOf(500), login.code);
        assertEquals("密码错误", login.msg);
    }

    @Test
    public void staleTokenPostsEvent40() throws Exception {
        final List<Integer> events = new ArrayList<>();
        EventTracker.Listener listener = new EventTracker.Listener() {
            @Override
            public void onEvent(int what, Bundle data) {
                events.add(what);
            }
        };
        EventTracker.register(listener);
        try {
            UserManager.UserSession.token = "stale-token";
            Reply<String> reply = call(api.updateUserInfo(RequestEncryptor.encrypt(new JSONObject().put("nickname", "x").toString())));
            assertEquals(Integer.valueOf(ApiCallback.CODE_TOKEN_INVALID), reply.code);
            assertTrue(events.contains(40));
        } finally {
            EventTracker.unregister(listener);
        }
    }

    private void register() throws Exception {
        Reply<String> sms = call(api.sendSmsCodeByMobile(RequestEncryptor.encrypt(
                new JSONObject().put("mobile", MOBILE).put("type", "1").toString())));
        assertNull(sms.msg, sms.code);
        String code = standIn.call("/_test/sms?mobile=" + MOBILE + "&type=1");
        Reply<Object> reg = call(api.register(RequestEncryptor.encrypt(new JSONObject().put("userid", MOBILE)
                .put("smsCode", code).put("password", PASSWORD).put("channel", "test").toString())));
        assertNull(reg.msg, reg.code);
    }

    private static String login(String password) throws Exception {
        return RequestEncryptor.encrypt(new JSONObject().put("userid", MOBILE).put("password", password).toString());
    }

    /** Subscribes a recording ApiCallback and runs the main looper until it has an answer. */
    private static <T> Reply<T> call(Observable<T> request) throws InterruptedException {
        Reply<T> reply = new Reply<>();
        request.compose(RxSchedulers.<T>applySchedulers()).subscribe(reply);
        for (long end = System.currentTimeMillis() + 10000; !reply.done && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("no reply from the stand-in", reply.done);
        return reply;
    }

    private static final class Reply<T> extends ApiCallback<T> {
        boolean done;
        T data;
        Integer code;
        String msg;

        @Override
        public void onSuccess(T data) {
            this.data = data;
            done = true;
        }

        @Override
        public void onFailure(int code, String msg) {
            this.code = code;
            this.msg = msg;
            done = true;
        }
    }
}
