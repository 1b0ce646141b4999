// Stand-in for MPAndroidChart 3.1.0 ValueFormatter: only the members this app calls.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    /** The text of an axis label. */
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
