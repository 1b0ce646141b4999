package com.kx.taojin.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Chart time labels: epoch seconds as "HH:mm" in the device's time zone, the form of the close
 * times (CloseTimeBean.close).
 */
public final class TimeFormatter {

    private TimeFormatter() {
    }

    public static String formatSeconds(String epochSeconds) {
        return new SimpleDateFormat("HH:mm", Locale.US).format(new Date(Long.parseLong(epochSeconds) * 1000L));
    }
}
