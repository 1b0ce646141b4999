// Stand-in for MPAndroidChart 3.1.0 Utils (obfuscated here as i.i, beside the real name utils.Utils that other callers use).
package com.github.mikephil.charting.i;

import com.github.mikephil.charting.utils.Utils;

/** Same static members as utils.Utils: a(float) convertDpToPixel, b(Paint, String) calcTextHeight. */
public final class i extends Utils {
    private i() {
    }
}
