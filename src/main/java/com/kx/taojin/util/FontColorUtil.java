/*
 * Wraps text in HTML font tags with a fixed red, a fixed green or a caller-given color, for views
 * that render HTML. A null string becomes empty, while the color is inserted as given.
 */
package com.kx.taojin.util;

public class FontColorUtil {
    public static String redText(String str) {
        str = null==str?"":str;
        return "<font color='#FF424A'>" + str + "</font>";
    }

    public static String greenText(String str) {
        str = null==str?"":str;
        return "<font color='#00AA3B'>" + str + "</font>";
    }

    public static String colorText(String str, String color) {
        str = null==str?"":str;
        return "<font color='" + color + "'>" + str + "</font>";
    }

}
