package com.kx.taojin.util;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.kx.taojin.crypto.RequestEncryptor;
import com.kx.taojin.http.ApiClient;

import java.util.UUID;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Usage events (埋点), uploaded to the server one by one in the background. A failed upload is
 * dropped; nothing here throws.
 */
public final class AnalyticsUtils {

    private static final Consumer<Object> IGNORE = new Consumer<Object>() {
        @Override
        public void accept(Object o) {
        }
    };

    private AnalyticsUtils() {
    }

    /**
     * One event. action is "view" or "click"; start and end are ids or times as the screen uses
     * them (a visit id and a time, or a start and an end time for durations).
     */
    public static void onEvent(Context context, String module, String action, String eventId, String eventName,
                               String eventDesc, String start, String end) {
        try {
            JSONObject json = new JSONObject();
            json.put("module", module);
            json.put("action", action);
            json.put("eventId", eventId);
            json.put("eventName", eventName);
            json.put("eventDesc", eventDesc);
            json.put("start", start);
            json.put("end", end);
            json.put("memberId", UserManager.UserSession.accountId);
            ApiClient.getInstance().getApiService().saveBuriedPoint(RequestEncryptor.encrypt(json.toString()))
                    .subscribeOn(Schedulers.io())
                    .subscribe(IGNORE, IGNORE);
        } catch (RuntimeException ignore) {
        }
    }

    /** A new id for one visit or click. */
    public static String createId() {
        return UUID.randomUUID().toString();
    }

    /** Now, in milliseconds, as text. */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }
}
