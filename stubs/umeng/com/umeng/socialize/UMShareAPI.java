// Stand-in for Umeng share UMShareAPI: only the members this app calls. It records the calls of the
// share stand-ins (this class and ShareAction) and opens no share SDK.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    /** The last calls, oldest first: this stand-in records them and reports nothing. */
    public static final List<String> calls = new ArrayList<>();

    static synchronized void record(String call) {
        if (calls.size() == 20) {
            calls.remove(0);
        }
        calls.add(call);
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        record("onActivityResult " + requestCode + " " + resultCode);
    }
}
