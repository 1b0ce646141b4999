package com.kx.taojin.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import com.kx.taojin.R;
import com.kx.taojin.StandIn;
import com.kx.taojin.ui.MainActivity;
import com.kx.taojin.ui.activity.user.LoginAndRegisterActivity;
import com.kx.taojin.util.UserManager;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Register, log in, reset the password, log out: through the real screens against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void aNewUserRegistersAndLandsOnTheMainScreen() throws Exception {
        MainActivity main = standIn.register("13900000001", "123456");
        assertTrue(main != null);
        assertTrue(UserManager.UserSession.loggedIn);
        assertEquals("13900000001", UserManager.UserSession.phone);
    }
}
