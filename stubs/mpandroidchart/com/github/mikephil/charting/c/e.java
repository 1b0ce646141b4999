// Stand-in for MPAndroidChart 3.1.0 ValueFormatter (obfuscated here as c.e): only the members this app calls.
package com.github.mikephil.charting.c;

public abstract class e {
    /** getFormattedValue: the text of an axis label. */
    public String a(float value) {
        return String.valueOf(value);
    }
}
