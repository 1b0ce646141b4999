package com.kx.taojin.util;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.kx.taojin.ui.MainActivity;

/**
 * Carries what the splash screen was opened with (a push's extras, a link's query) to the main
 * screen, which reads them from its intent ("index", "to_home_transaction_hold", ...). The splash
 * opens the main screen with a fresh intent, so the values are added to that intent as soon as
 * the main screen is created.
 */
public final class IntentHandler {

    private static final Bundle pending = new Bundle();
    private static boolean watching;

    private IntentHandler() {
    }

    /** Keeps the launch intent's extras. */
    public static void handleIntent(Activity activity, Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            pending.putAll(intent.getExtras());
            watch(activity.getApplication());
        }
    }

    /** Keeps the launch link's query parameters as string extras. */
    public static void handleIntentData(Activity activity, Intent intent) {
        Uri uri = intent == null ? null : intent.getData();
        if (uri == null || uri.isOpaque()) {
            return;
        }
        for (String name : uri.getQueryParameterNames()) {
            pending.putString(name, uri.getQueryParameter(name));
        }
        if (!pending.isEmpty()) {
            watch(activity.getApplication());
        }
    }

    private static void watch(final Application app) {
        if (watching) {
            return;
        }
        watching = true;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activity instanceof MainActivity) {
                    activity.getIntent().putExtras(pending);
                    pending.clear();
                    watching = false;
                    app.unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
