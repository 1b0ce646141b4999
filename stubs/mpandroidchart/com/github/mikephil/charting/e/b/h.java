// Stand-in for MPAndroidChart 3.1.0 ILineScatterCandleRadarDataSet (obfuscated here as e.b.h): only the members this app calls.
package com.github.mikephil.charting.e.b;

/** What the highlight lines of a data set are drawn with. */
public interface h {
    int getHighLightColor();

    /** In pixels. */
    float getHighlightLineWidth();
}
