/*
 * Tests DateUtil's two formatters. formatDateString reformats only a full date-and-time server
 * timestamp and returns an empty string otherwise. formatTimestamp reads its string as epoch
 * milliseconds and prints the epoch itself when the string is null or not a number.
 */
package com.kx.taojin.util;

import static org.junit.Assert.assertEquals;

import java.util.TimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateUtilTest {

    @Test
    public void formatDateStringNeedsTheFullServerTimestamp() {
        assertEquals("2023/07/04 09:05", DateUtil.formatDateString("2023-07-04 09:05:03", "yyyy/MM/dd HH:mm"));
        assertEquals("", DateUtil.formatDateString("2023-07-04", "yyyy/MM/dd"));
        assertEquals("", DateUtil.formatDateString("not a date", "yyyy"));
        assertEquals("", DateUtil.formatDateString(null, "yyyy"));
        assertEquals("", DateUtil.formatDateString("", "yyyy"));
    }

    @Test
    public void formatTimestampReadsMillisAndFallsBackToEpoch() {
        TimeZone saved = TimeZone.getDefault();
        // Pins the default zone to UTC so the expected clock times hold on any machine, and the
        // finally block restores it for later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            String f = "yyyy-MM-dd HH:mm:ss";
            assertEquals("2023-07-04 09:05:03", DateUtil.formatTimestamp("1688461503000", f));
            // the value is read as milliseconds, not seconds
            assertEquals("1970-01-20 13:01:01", DateUtil.formatTimestamp("1688461503", f));
            assertEquals("1970-01-01 00:00:00", DateUtil.formatTimestamp("abc", f));
            assertEquals("1970-01-01 00:00:00", DateUtil.formatTimestamp(null, f));
        } finally {
            TimeZone.setDefault(saved);
        }
    }
}
