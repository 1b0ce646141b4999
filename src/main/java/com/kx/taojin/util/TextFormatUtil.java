/*
 * Formats floats, doubles, differences, percentages and timestamps as text and writes them into
 * TextViews with a color resource. Numbers go through DecimalFormat or NumberFormat in the default
 * locale, rounding half-even unless BigDecimal is used. Several setters wrap their work in
 * try/catch, so a failure leaves the view only as far as it had already been updated.
 */
package com.kx.taojin.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.kx.taojin.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TextFormatUtil {

    /**
     * One fraction digit. A color of 0 means none was given and falls back to
     * R.color.color_333333; any other value is read as a color resource id.
     */
    public static void setTextFloat(Context mCntext, TextView view, int font_color, Float cent) {
        String discharge_str = new DecimalFormat("##0.0").format(cent);
        view.setText(discharge_str);

        if (font_color == 0) {
            view.setTextColor(mCntext.getResources().getColor(R.color.color_333333));
        } else {
            view.setTextColor(mCntext.getResources().getColor(font_color));
        }
    }
    public static void setTextDouble(Context mCntext, TextView view, int font_color, double cent) {
        String discharge_str = new DecimalFormat("##0.0").format(cent);
        view.setText(discharge_str);

        if (font_color == 0) {
            view.setTextColor(mCntext.getResources().getColor(R.color.color_333333));
        } else {
            view.setTextColor(mCntext.getResources().getColor(font_color));
        }
    }

    public static void setTextColored(Context context, TextView view, int colorId, String message) {
        view.setText(message);
        view.setTextColor(context.getResources().getColor(colorId));
    }

    /**
     * Rounds half-up to two places via BigDecimal, built from the double's shortest string, so
     * 2.675 becomes 2.68. It drops the fraction when the result is whole: 2.999 gives "3", 2.5
     * gives "2.5", 1.234 gives "1.23".
     */
    public static String formatRounded(double number) {
        BigDecimal b = BigDecimal.valueOf(number);
        double f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        double sub = Math.round(f1) - f1;
        if (sub == 0.0) {
            return String.valueOf((long) f1);
        } else  {
            return String.valueOf(f1);
        }
    }

    public static void setTextTwoDecimals(Context mCntext, TextView view,
                                          int font_color,Float cent) {
        try {
            String discharge_str = new DecimalFormat("##0.00").format(cent);
            view.setText(discharge_str);
            view.setTextColor(mCntext.getResources().getColor(font_color));
        } catch (Exception e) {
            // 忽略设置时的异常
        }

    }
    /**
     * Only a strictly positive value gets a "+", and the test uses the value before rounding, so
     * 0.001 shows as "+0.00".
     */
    public static void setSignedTextFloat(Context mCntext, TextView view, int font_color, Float cent) {
        try {
            String discharge_str = new DecimalFormat("##0.00").format(cent);

            if (cent > 0) {
                discharge_str = "+" + discharge_str;
            }
            view.setText(discharge_str);
            view.setTextColor(mCntext.getResources().getColor(font_color));
        } catch (Exception e) {
            // 忽略设置时的异常
        }

    }
    public static void setSignedTextDouble(Context mCntext, TextView view, int font_color, double cent) {
        try {
            String discharge_str = new DecimalFormat("##0.00").format(cent);

            // Half-even formatting of a tiny negative such as -0.001 yields "-0.00". Normalising
            // that, then testing the rounded text and not the raw value, shows both 0.001 and
            // -0.001 as an unsigned "0.00".
            if (("-0.00".equals(discharge_str)) || ("+0.00".equals(discharge_str))) {
                discharge_str = "0.00";
            }

            // new BigDecimal needs a dot decimal separator, so this step expects a default locale
            // that formats with one. Otherwise the exception is swallowed and the view keeps its
            // old text.
            BigDecimal b = new BigDecimal(discharge_str);
            if (b.doubleValue() > 0) {
                discharge_str = "+" + discharge_str;
            }
            view.setText(discharge_str);
            view.setTextColor(mCntext.getResources().getColor(font_color));
        } catch (Exception e) {
            // 忽略设置时的异常
        }

    }

    public static void setTextTwoDecimalsDouble(Context mCntext, TextView view,
                                          int font_color,double cent) {
        try {
            String discharge_str = new DecimalFormat("##0.00").format(cent);
            view.setText(discharge_str);
            view.setTextColor(mCntext.getResources().getColor(font_color));
        } catch (Exception e) {
            // 忽略设置时的异常
        }

    }



    public static String formatFloat(Context mCntext, Float cent) {
        String discharge_str = new DecimalFormat("##0.00").format(cent);
        return discharge_str;
    }
    public static String formatDouble(double cent) {
        String discharge_str = new DecimalFormat("##0.00").format(cent);
        return discharge_str;
    }
    /**
     * Rounds by formatting to two decimals and parsing back, so 3.14159 becomes 3.14;
     * Float.parseFloat accepts only a dot separator.
     */
    public static float roundFloat(Float cent) {
        String discharge_str = new DecimalFormat("##0.00").format(cent);
        return Float.parseFloat(discharge_str);
    }

    public static float roundDouble(Double cent) {
        String discharge_str = new DecimalFormat("##0.00").format(cent);
        return Float.parseFloat(discharge_str);
    }

    /**
     * 以百分比格式显示相对基准值的变化
     */
    public static void setPercentChange(Context mCntext, TextView view, int font_color, Float value, Float baseValue ){
        // The rate is relative to baseValue, and the percent format multiplies by 100: value 105
        // and base 100 give 0.05, shown as "+5.00%". Negatives keep the formatter's own minus
        // sign. A zero base does not throw, because float division gives infinity or NaN.
        Float rate = (value - baseValue) / baseValue;
        NumberFormat percent = NumberFormat.getPercentInstance();
        // Raising the minimum also raises the maximum to two, so exactly two decimals show.
        percent.setMinimumFractionDigits(2);
        String strRate = percent.format(rate);
        if (rate > 0) {
            strRate = "+" + strRate;
        } else if (rate < 0) {

        } else {
            strRate = "" + strRate;
        }

        view.setTextColor(mCntext.getResources().getColor(font_color));
        view.setText(strRate);
    }

    /**
     * The "+" prefix follows the color, not the sign of the difference: red adds it, green and any
     * other color do not. Value 10.5 and base 10 with red give "+0.5", so callers must pick a
     * color that matches the sign.
     */
    public static void setDiffColored(Context mCntext, TextView view, int font_color, Float value, Float basevalue ){
        String resultDiff = "" + new DecimalFormat("##0.0").format(value - basevalue);
        switch (font_color) {
            case R.color.color_00AA3B:
                resultDiff = "" + resultDiff;
                break;
            case R.color.color_FF424A:
                resultDiff = "+" + resultDiff;
                break;
            default:
                resultDiff = "" + resultDiff;
                break;
        }

        view.setTextColor(mCntext.getResources().getColor(font_color));
        view.setText(resultDiff);
    }

    /**
     * Same color-driven sign rule for integers; the difference is plain int subtraction.
     */
    public static void setIntDiffColored(Context mCntext, TextView view, int font_color, int value, int basevalue ){
        String resultDiff = "" + (value - basevalue);
        switch (font_color) {
            case R.color.color_00AA3B:
                resultDiff = "" + resultDiff;
                break;
            case R.color.color_FF424A:
                resultDiff = "+" + resultDiff;
                break;
            default:
                resultDiff = "" + resultDiff;
                break;
        }

        view.setTextColor(mCntext.getResources().getColor(font_color));
        view.setText(resultDiff);
    }

    public static void setFormattedTime(Context mContext, TextView view, int font_color, String timeStr, String prefix, String postfix) {
        // Rewrites "Z" as " UTC" so the 'Z' pattern, which also accepts general zone names when
        // parsing, can read it. The input must carry a 'T' separator and milliseconds. The result
        // is shown in the device's time zone, and a parse failure leaves the view untouched.
        timeStr = timeStr.replace("Z", " UTC");
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z");
        try {
            Date d = df.parse(timeStr);
            SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String d2 = df2.format(d);

            String resultDiff = "" + (TextUtils.isEmpty(prefix) ? "" : prefix) + d2 + (TextUtils.isEmpty(postfix) ? "" : postfix);

            view.setTextColor(mContext.getResources().getColor(font_color));
            view.setText(resultDiff);
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }


    /**
     * Returns the same text setPercentChange shows, without touching a view.
     */
    public static String formatPercentChange(Float value, Float baseValue ){
        Float rate = (value - baseValue) / baseValue;
        NumberFormat percent = NumberFormat.getPercentInstance();
        percent.setMinimumFractionDigits(2);
        String strRate = percent.format(rate);
        if (rate > 0) {
            strRate = "+" + strRate;
        } else if (rate < 0) {

        } else {
            strRate = "" + strRate;
        }


        return strRate;
    }

}
