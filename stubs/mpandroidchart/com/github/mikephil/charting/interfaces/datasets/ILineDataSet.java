// Stand-in for MPAndroidChart 3.1.0 ILineDataSet: only the members this app calls.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

public interface ILineDataSet extends ILineScatterCandleRadarDataSet {
    int getEntryCount();

    Entry getEntryForIndex(int index);

    /** The entry whose x is closest to xValue, or null without entries. */
    Entry getEntryForXValue(float xValue);

    String getLabel();

    int getColor();

    /** In pixels. */
    float getLineWidth();

    LineDataSet.Mode getMode();

    boolean isDrawFilledEnabled();

    int getFillColor();

    int getFillAlpha();

    boolean isDrawCirclesEnabled();

    boolean isDrawValuesEnabled();
}
