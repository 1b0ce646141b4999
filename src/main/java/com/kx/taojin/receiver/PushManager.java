package com.kx.taojin.receiver;

import com.kx.taojin.ApplicationEntrance;
import com.kx.taojin.util.UserManager;

import cn.jpush.android.api.JPushInterface;

/**
 * Push messages (JPush): ties the device to the logged-in account and keeps pushes running.
 */
public final class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** After a login: pushes for this account reach this device. Logout removes the alias. */
    public void register() {
        JPushInterface.setAlias(ApplicationEntrance.getInstance(), (int) System.currentTimeMillis(),
                UserManager.UserSession.accountId);
    }

    /** On every resume of the app: restarts pushes in case they were stopped. */
    public void onAppResume() {
        JPushInterface.resumePush(ApplicationEntrance.getInstance());
    }
}
