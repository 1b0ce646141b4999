// Stand-in for Blankj AndroidUtilCode 1.x SPUtils as some callers name it (obfuscated here as
// com.blankj.utilcode.util.h): only the members this app calls.
package com.blankj.utilcode.util;

public final class h {

    private final SPUtils sp;

    private h(SPUtils sp) {
        this.sp = sp;
    }

    /** SPUtils.getInstance */
    public static h a(String name) {
        return new h(SPUtils.getInstance(name));
    }

    /** SPUtils.put */
    public void a(String key, String value) {
        sp.put(key, value);
    }

    /** SPUtils.getString: "" if there is none. */
    public String b(String key) {
        return sp.getString(key);
    }
}
