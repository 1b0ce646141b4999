/*
 * Checks that a session saved through UserManager is restored when a new ApplicationEntrance is
 * attached and created. The in-memory session fields are cleared first.
 */
package com.kx.taojin;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import com.kx.taojin.entity.LocalUserInfo;
import com.kx.taojin.util.UserManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The app's frame: a saved session outlives the process. */
@RunWith(RobolectricTestRunner.class)
public class FrameTest {

    @Test
    public void aSavedSessionSurvivesANewApplication() {
        LocalUserInfo user = new LocalUserInfo();
        user.id = "1001";
        user.token = "t-1001";
        user.mobile = "13800000000";
        UserManager.UserSession.saveUserInfo(user);

        // Clearing the static fields means the assertions below can only pass if the restart puts
        // the values back.
        UserManager.UserSession.accountId = null;
        UserManager.UserSession.token = null;
        UserManager.UserSession.phone = null;

        ApplicationEntrance restarted = new ApplicationEntrance();
        // attachBaseContext is protected, so it is called by reflection with the running
        // application's base context before onCreate, as the platform would.
        ReflectionHelpers.callInstanceMethod(restarted, "attachBaseContext",
                ClassParameter.from(Context.class, ApplicationEntrance.getInstance().getBaseContext()));
        restarted.onCreate();
        assertEquals("1001", UserManager.UserSession.accountId);
        assertEquals("t-1001", UserManager.UserSession.token);
        assertEquals("13800000000", UserManager.UserSession.phone);
    }
}
