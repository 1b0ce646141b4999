/*
 * Lenient number parsing and DecimalFormat-based display formatting. The formats use the default
 * locale's symbols, so the decimal separator may not be a dot.
 */
package com.kx.taojin.util;

import android.text.TextUtils;

import java.text.DecimalFormat;

public class NumberUtil {
    /**
     * Null, empty or malformed input, including a value beyond the long range, returns 0 instead
     * of throwing.
     */
    public static long parseLong(String numberStr) {
        long retValue = 0l;
        if (!TextUtils.isEmpty(numberStr)) {
            try {
                retValue = Long.parseLong(numberStr);
            } catch (Exception e) {}
        }

        return retValue;
    }

    public static double parseDouble(String numberStr) {
        double retValue = 0.0;
        if (!TextUtils.isEmpty(numberStr)) {
            try {
                retValue = Double.parseDouble(numberStr);
            } catch (Exception e) {}
        }

        return retValue;
    }

    /**
     * No fraction digits, so the value is rounded half-even: 12.5 gives "12", 13.5 gives "14".
     */
    public static String formatNoDecimals(double value) {
        return new DecimalFormat("#####").format(value);
    }

    /**
     * Up to two fraction digits with trailing zeros dropped: 3.10 gives "3.1", 3.456 gives "3.46",
     * 3.0 gives "3".
     */
    public static String formatTrimmedDecimals(double value) {
        return new DecimalFormat("0.##").format(value);
    }

    public static String formatTwoDecimals(double value) {
        return new DecimalFormat("0.00").format(value);
    }

    public static String formatOneDecimal(double value) {
        return new DecimalFormat("0.0").format(value);
    }
}
