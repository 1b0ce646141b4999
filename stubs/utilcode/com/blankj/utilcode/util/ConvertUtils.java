// Stand-in for Blankj AndroidUtilCode 1.x ConvertUtils (com.blankj.utilcode.util):
// only the members this app calls, on the system display metrics.
package com.blankj.utilcode.util;

import android.content.res.Resources;

public final class ConvertUtils {

    /** ConvertUtils.dp2px */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** ConvertUtils.sp2px */
    public static int sp2px(float sp) {
        return (int) (sp * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
