// Stand-in for Blankj AndroidUtilCode 1.x RegexUtils as some callers name it (obfuscated here as
// com.blankj.utilcode.util.g): only the member this app calls.
package com.blankj.utilcode.util;

public final class g {

    /** RegexUtils.isEmail */
    public static boolean a(String input) {
        return RegexUtils.isEmail(input);
    }
}
