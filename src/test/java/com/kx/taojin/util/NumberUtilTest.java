/*
 * Tests NumberUtil's lenient parsers and its formatters. The parsers return zero for null, empty
 * or malformed text, and a decimal string counts as malformed for parseLong. The formatters round
 * half to even and print no grouping separators.
 */
package com.kx.taojin.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NumberUtilTest {

    @Test
    public void parseFallsBackToZeroOnMissingOrBadInput() {
        assertEquals(-42L, NumberUtil.parseLong("-42"));
        assertEquals(0L, NumberUtil.parseLong(null));
        assertEquals(0L, NumberUtil.parseLong(""));
        assertEquals(0L, NumberUtil.parseLong("1.5"));
        assertEquals(2.5, NumberUtil.parseDouble("2.5"), 0);
        assertEquals(0.0, NumberUtil.parseDouble(null), 0);
        assertEquals(0.0, NumberUtil.parseDouble("abc"), 0);
    }

    @Test
    public void formattersRoundHalfEvenPadOrTrimAndNeverGroup() {
        // Half-even rounding: 2.5 goes down to the even 2, and 3.5 goes up to the even 4.
        assertEquals("2", NumberUtil.formatNoDecimals(2.5));
        assertEquals("4", NumberUtil.formatNoDecimals(3.5));
        // "#####" sets no upper bound on the integer digits
        assertEquals("123457", NumberUtil.formatNoDecimals(123456.7));
        // 0.125 is exact in binary, so half-even rounding gives 0.12. Trailing zeros are dropped,
        // so 2.0 prints as 2.
        assertEquals("0.12", NumberUtil.formatTrimmedDecimals(0.125));
        assertEquals("2", NumberUtil.formatTrimmedDecimals(2.0));
        assertEquals("1234.50", NumberUtil.formatTwoDecimals(1234.5));
        assertEquals("0.2", NumberUtil.formatOneDecimal(0.25));
        assertEquals("2.0", NumberUtil.formatOneDecimal(2));
    }
}
