package com.kx.taojin.util;

import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Short forms of the server's "yyyy-MM-dd HH:mm:ss" times. A time that does not parse is shown as
 * it came.
 */
public final class DateTimeUtils {

    private DateTimeUtils() {
    }

    /** "2024-06-03 09:05:00" gives "06-03 09:05". */
    public static String formatDisplayTimePair(String time) {
        return format(time, "MM-dd HH:mm");
    }

    /** Shows the date part ("06-03") when datePart is true, else the time part ("09:05"). */
    public static void showDateTime(String time, TextView textView, boolean datePart) {
        textView.setText(format(time, datePart ? "MM-dd" : "HH:mm"));
    }

    private static String format(String time, String pattern) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time);
            return new SimpleDateFormat(pattern, Locale.US).format(date);
        } catch (ParseException e) {
            return time;
        }
    }
}
