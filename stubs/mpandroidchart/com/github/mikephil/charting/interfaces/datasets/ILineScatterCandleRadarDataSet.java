// Stand-in for MPAndroidChart 3.1.0 ILineScatterCandleRadarDataSet: only the members this app calls.
package com.github.mikephil.charting.interfaces.datasets;

/** What the highlight lines of a data set are drawn with. */
public interface ILineScatterCandleRadarDataSet {
    int getHighLightColor();

    /** In pixels. */
    float getHighlightLineWidth();
}
