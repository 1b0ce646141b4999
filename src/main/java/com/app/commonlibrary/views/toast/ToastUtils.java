package com.app.commonlibrary.views.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public final class ToastUtils {

    private static Context appContext;

    private ToastUtils() {
    }

    /** Called once by the Application; show() uses this context. */
    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Shows a short toast; a null or empty message (e.g. a server msg left out) shows nothing. */
    public static void show(final String msg) {
        if (TextUtils.isEmpty(msg) || appContext == null) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
