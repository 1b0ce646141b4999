package com.kx.taojin.util.update.config;

import android.content.Context;
import android.content.Intent;

import com.kx.taojin.util.update.service.Service_CheckUpdate;

/**
 * Starts the version check; with needTips the user hears "已经是最新版本" when there is nothing newer.
 */
public class UpdateManager {

    public static void checkUpdate(Context context, boolean needTips) {
        context.startService(new Intent(context, Service_CheckUpdate.class).putExtra("needTips", needTips));
    }
}
