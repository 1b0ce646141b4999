// Stand-in for Blankj AndroidUtilCode 1.x ActivityUtils (com.blankj.utilcode.util):
// only the member this app calls.
package com.blankj.utilcode.util;

import android.content.Intent;

public final class ActivityUtils {

    /** ActivityUtils.startActivity: starts it from the application, in a new task. */
    public static void startActivity(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }
}
