// Stand-in for Umeng analytics MobclickAgent: only the members this app calls; records them, sends nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {

    /** The last calls, oldest first: this stand-in records them and reports nothing. */
    public static final List<String> calls = new ArrayList<>();

    static synchronized void record(String call) {
        if (calls.size() == 20) {
            calls.remove(0);
        }
        calls.add(call);
    }

    public static void onPageStart(String page) {
        record("onPageStart " + page);
    }

    public static void onPageEnd(String page) {
        record("onPageEnd " + page);
    }

    public static void onResume(Context context) {
        record("onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        record("onPause " + context.getClass().getName());
    }

    public static void onEvent(Context context, String eventId) {
        record("onEvent " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        record("onEvent " + eventId + " " + label);
    }
}
