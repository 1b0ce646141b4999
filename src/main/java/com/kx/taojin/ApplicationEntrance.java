package com.kx.taojin;

import android.app.Application;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.kx.taojin.util.UserManager;
import com.umeng.socialize.utils.ContextUtil;

import java.io.IOException;

/**
 * The application: starts the helpers the rest of the code uses without starting them itself,
 * then loads the saved session, so the splash screen sees a stored account at once.
 */
public class ApplicationEntrance extends Application {

    private static ApplicationEntrance instance;

    public static ApplicationEntrance getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        ToastUtils.init(this);
        ContextUtil.setContext(this);
        try {
            com.anupcowkur.reservoir.Reservoir.init(this, 2 * 1024 * 1024);
        } catch (IOException e) {
            e.printStackTrace();
        }
        UserManager.loadUserInfo(this);
    }

    /**
     * Forgets the login in memory only. The stored user stays, so it can be loaded again;
     * clearing it is UserSession.clearUser and AppHelper.clearUserCache.
     */
    public void resetLoginState() {
        UserManager.UserSession.loggedIn = false;
        UserManager.UserSession.accountId = null;
        UserManager.UserSession.token = null;
        UserManager.UserSession.secondaryToken = null;
    }
}
