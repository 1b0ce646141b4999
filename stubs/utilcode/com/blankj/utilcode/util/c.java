// Stand-in for Blankj AndroidUtilCode 1.x ConvertUtils (obfuscated here as com.blankj.utilcode.util.c):
// only the members this app calls, on the system display metrics.
package com.blankj.utilcode.util;

import android.content.res.Resources;

public final class c {

    /** ConvertUtils.dp2px */
    public static int a(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** ConvertUtils.sp2px */
    public static int b(float sp) {
        return (int) (sp * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
