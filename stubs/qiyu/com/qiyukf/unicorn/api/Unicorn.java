// Stand-in for Qiyu (NetEase Unicorn) customer service Unicorn: only the members this app calls;
// records them, opens no chat service.
package com.qiyukf.unicorn.api;

import java.util.ArrayList;
import java.util.List;

public class Unicorn {

    /** The last calls, oldest first: this stand-in records them and reports nothing. */
    public static final List<String> calls = new ArrayList<>();

    static synchronized void record(String call) {
        if (calls.size() == 20) {
            calls.remove(0);
        }
        calls.add(call);
    }

    public static void clearCache() {
        record("clearCache");
    }

    public static void logout() {
        record("logout");
    }

    public static void openServiceActivity(android.content.Context context, String title, ConsultSource source) {
        record("openServiceActivity " + title + " " + source.title);
    }
}
