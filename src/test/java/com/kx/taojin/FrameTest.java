package com.kx.taojin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import com.app.commonlibrary.utils.EventTracker;
import com.kx.taojin.base.BaseActivity;
import com.kx.taojin.entity.LocalUserInfo;
import com.kx.taojin.util.UserManager;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The app's frame: its event bus reaches the open screens, and a saved session outlives the process. */
@RunWith(RobolectricTestRunner.class)
public class FrameTest {

    public static class Screen extends BaseActivity {
        final List<String> events = new ArrayList<>();

        @Override
        public void onEvent(int what, Bundle data) {
            events.add(what + ":" + (data == null ? null : data.getString("title")));
        }
    }

    @Test
    public void anEventReachesTheOpenActivityUntilItIsDestroyed() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Bundle data = new Bundle();
        data.putString("title", "notice");
        EventTracker.post(53, data);
        EventTracker.post(40);
        assertEquals("[53:notice, 40:null]", controller.get().events.toString());

        controller.destroy();
        EventTracker.post(48);
        assertEquals(2, controller.get().events.size());
    }

    @Test
    public void aSavedSessionSurvivesANewApplicationButResetOnlyForgetsItInMemory() {
        LocalUserInfo user = new LocalUserInfo();
        user.id = "1001";
        user.token = "t-1001";
        user.mobile = "13800000000";
        UserManager.UserSession.saveUserInfo(user);

        ApplicationEntrance.getInstance().resetLoginState();
        assertFalse(UserManager.UserSession.loggedIn);
        assertEquals(null, UserManager.UserSession.token);

        ApplicationEntrance restarted = new ApplicationEntrance();
        ReflectionHelpers.callInstanceMethod(restarted, "attachBaseContext",
                ClassParameter.from(Context.class, ApplicationEntrance.getInstance().getBaseContext()));
        restarted.onCreate();
        assertTrue(UserManager.UserSession.loggedIn);
        assertEquals("1001", UserManager.UserSession.accountId);
        assertEquals("t-1001", UserManager.UserSession.token);
        assertEquals("13800000000", UserManager.UserSession.phone);
    }
}
