/*
 * Checks that FontColorUtil wraps text in an HTML font tag with a single-quoted color, red #FF424A
 * and green #00AA3B, and that null text gives an empty tag, not the word null.
 */
package com.kx.taojin.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FontColorUtilTest {

    @Test
    public void wrapsTextInFontTagAndTreatsNullAsEmpty() {
        assertEquals("<font color='#FF424A'>+1.5</font>", FontColorUtil.redText("+1.5"));
        assertEquals("<font color='#00AA3B'>-2</font>", FontColorUtil.greenText("-2"));
        assertEquals("<font color='#123456'>x</font>", FontColorUtil.colorText("x", "#123456"));
        assertEquals("<font color='#FF424A'></font>", FontColorUtil.redText(null));
        assertEquals("<font color='#00AA3B'></font>", FontColorUtil.greenText(null));
        assertEquals("<font color='#123456'></font>", FontColorUtil.colorText(null, "#123456"));
    }
}
