package com.kx.taojin.ui.trade.minute_hour.data;

import android.graphics.Paint;

import java.util.Locale;

/**
 * Text measures and labels of the intraday chart.
 */
public class ChartUtils {

    private static Paint.FontMetrics metrics(float textSize) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        return paint.getFontMetrics();
    }

    /** Height of one line of text at this size (descent minus ascent). */
    public static float getFontHeight(float textSize) {
        Paint.FontMetrics fm = metrics(textSize);
        return fm.descent - fm.ascent;
    }

    /** Distance from the top of the text to its baseline, as a positive number. */
    public static float getFontAscent(float textSize) {
        return Math.abs(metrics(textSize).ascent);
    }

    public static float getTextWidth(Paint paint, String text) {
        return text == null ? 0 : paint.measureText(text);
    }

    /** A change against yesterday's close as a signed percent: 0.0125 gives "+1.25%". */
    public static String formatMargin(double margin) {
        return String.format(Locale.US, "%+.2f%%", margin * 100);
    }
}
