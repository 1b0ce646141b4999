// Stand-in for Umeng share ContextUtil: the application context, which the Application sets.
package com.umeng.socialize.utils;

import android.content.Context;

public class ContextUtil {

    private static Context context;

    /** The Application calls it once in onCreate. */
    public static void setContext(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
