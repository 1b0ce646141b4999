package com.kx.taojin.util.tools;

import android.content.Context;

import com.kx.taojin.entity.UmengEnum;
import com.umeng.analytics.MobclickAgent;

/**
 * Reports a named app event (UmengEnum) to Umeng analytics.
 */
public final class UmengUtils {

    private UmengUtils() {
    }

    public static void onEvent(Context context, UmengEnum event) {
        MobclickAgent.onEvent(context, event.eventId);
    }

    /** With a label, e.g. the title of the article that was tapped. */
    public static void onEvent(Context context, UmengEnum event, String label) {
        MobclickAgent.onEvent(context, event.eventId, label);
    }
}
