/*
 * Formats dates for display through SimpleDateFormat in the device's default locale and time zone.
 * The input can be a Date, a "yyyy-MM-dd HH:mm:ss" string or an epoch-milliseconds string.
 */
package com.kx.taojin.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    public static String formatDate(Date date, String format) {
        SimpleDateFormat sdf=new SimpleDateFormat(format);
        return sdf.format(date);

    }

    /**
     * Null, empty or unparseable input all yield an empty string; a parse failure only prints its
     * stack trace.
     */
    public static String formatDateString(String input, String format) {
        String retStr="";
        if (TextUtils.isEmpty(input)){
            return "";
        }

        SimpleDateFormat tempsdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = tempsdf.parse(input);
            retStr = formatDate(date, format);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return retStr;
    }

    public static String formatTimestamp(String timestampStr, String format) {
        // Text that NumberUtil cannot parse becomes 0, which formats as the epoch instant instead
        // of failing.
        long timestamp = NumberUtil.parseLong(timestampStr);

        Date date = new Date(timestamp);

        SimpleDateFormat sdf=new SimpleDateFormat(format);
        return sdf.format(date);
    }
}
