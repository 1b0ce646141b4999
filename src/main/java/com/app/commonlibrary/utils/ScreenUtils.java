/*
 * Static screen helpers: pixel-to-dp conversion and screen size from the context's display
 * metrics, a process-wide double-tap guard, and hiding or toggling the soft keyboard through the
 * InputMethodManager.
 */
package com.app.commonlibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class ScreenUtils {

    private static final long FAST_CLICK_MS = 500;
    /**
     * One timestamp is shared by every caller, so a tap on any control within 500 ms of the last
     * accepted tap counts as fast; 0 means no tap has been accepted yet.
     */
    private static long lastClickTime;

    private ScreenUtils() {
    }

    /**
     * Divides by the density and adds 0.5 before truncating, so the result rounds to the nearest
     * dp: 301 px at density 2.0 gives 150.5 + 0.5 = 151.
     */
    public static int px2dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** True when the previous click was less than 500 ms ago; the caller then ignores this one. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // A rejected tap leaves the timestamp unchanged, so the 500 ms window runs from the last
        // accepted tap, not from the last attempt.
        if (lastClickTime != 0 && now - lastClickTime < FAST_CLICK_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static void hideSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With nothing focused, the decor view's window token is used instead.
        IBinder token = focus != null ? focus.getWindowToken() : activity.getWindow().getDecorView().getWindowToken();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && token != null) {
            imm.hideSoftInputFromWindow(token, 0);
        }
    }

    public static void toggleSoftInput(Context context, IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && windowToken != null) {
            imm.toggleSoftInputFromWindow(windowToken, 0, 0);
        }
    }
}
