// Stand-in for Blankj AndroidUtilCode 1.x TimeUtils as some callers name it (obfuscated here as
// com.blankj.utilcode.util.j): only the members this app calls.
package com.blankj.utilcode.util;

public final class j {

    /** TimeUtils.string2Millis */
    public static long a(String time) {
        return TimeUtils.string2Millis(time);
    }

    /** TimeUtils.millis2String, as "yyyy-MM-dd HH:mm:ss". */
    public static String a(long millis) {
        return TimeUtils.millis2String(millis, TimeUtils.DEFAULT_PATTERN);
    }
}
