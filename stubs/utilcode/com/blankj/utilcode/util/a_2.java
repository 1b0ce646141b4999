// Stand-in for Blankj AndroidUtilCode 1.x ActivityUtils (obfuscated here as com.blankj.utilcode.util.a_2):
// only the member this app calls.
package com.blankj.utilcode.util;

import android.content.Intent;

public final class a_2 {

    /** ActivityUtils.startActivity: starts it from the application, in a new task. */
    public static void a(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }
}
