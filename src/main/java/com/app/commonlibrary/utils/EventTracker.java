package com.app.commonlibrary.utils;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's event bus: an int code with an optional Bundle, delivered synchronously on the
 * posting thread to every registered listener. Receivers that touch views switch threads themselves.
 */
public final class EventTracker {

    public interface Listener {
        void onEvent(int what, Bundle data);
    }

    private static final List<Listener> LISTENERS = new ArrayList<>();

    private EventTracker() {
    }

    public static void register(Listener l) {
        synchronized (LISTENERS) {
            if (l != null && !LISTENERS.contains(l)) {
                LISTENERS.add(l);
            }
        }
    }

    public static void unregister(Listener l) {
        synchronized (LISTENERS) {
            LISTENERS.remove(l);
        }
    }

    public static void post(int what) {
        post(what, null);
    }

    public static void post(int what, Bundle data) {
        // A copy, so a listener may register or unregister while the event is delivered.
        Listener[] copy;
        synchronized (LISTENERS) {
            copy = LISTENERS.toArray(new Listener[0]);
        }
        for (Listener l : copy) {
            l.onEvent(what, data);
        }
    }
}
