package com.kx.taojin.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time labels of the charts, in the form of the close times ("HH:mm", device time zone).
 */
public class TimeFormatter {

    /** Epoch seconds as text to "HH:mm"; text that is no number gives "". */
    public static String formatSeconds(String epochSeconds) {
        try {
            return new SimpleDateFormat("HH:mm", Locale.US).format(new Date(Long.parseLong(epochSeconds.trim()) * 1000L));
        } catch (RuntimeException e) {
            return "";
        }
    }
}
