// Stand-in for JPush JPushInterface: only the member this app calls; records it, contacts no push service.
package cn.jpush.android.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class JPushInterface {

    /** The last calls, oldest first: this stand-in records them and reports nothing. */
    public static final List<String> calls = new ArrayList<>();

    static synchronized void record(String call) {
        if (calls.size() == 20) {
            calls.remove(0);
        }
        calls.add(call);
    }

    public static void deleteAlias(Context context, int sequence) {
        record("deleteAlias " + sequence);
    }

    public static void setAlias(Context context, int sequence, String alias) {
        record("setAlias " + sequence + " " + alias);
    }

    public static void resumePush(Context context) {
        record("resumePush");
    }
}
