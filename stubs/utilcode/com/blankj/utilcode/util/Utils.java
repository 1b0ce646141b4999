// Stand-in for Blankj AndroidUtilCode 1.x Utils (com.blankj.utilcode.util): only the members this app calls.
package com.blankj.utilcode.util;

import android.app.Application;

public final class Utils {

    private static Application app;

    /** Utils.init: the Application calls it once in onCreate. */
    public static void init(Application application) {
        app = application;
    }

    /** Utils.getApp */
    public static Application getApp() {
        if (app == null) {
            throw new IllegalStateException("Utils.init(Application) has not been called");
        }
        return app;
    }
}
