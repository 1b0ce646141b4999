package com.kx.taojin.ui.trade.minute_hour.data;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Decimal rounding for chart values.
 */
public class DecimalUtil {

    /** Rounds half up to the given number of decimals: round(10.125, 2) gives 10.13. */
    public static double round(double value, int scale) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}
