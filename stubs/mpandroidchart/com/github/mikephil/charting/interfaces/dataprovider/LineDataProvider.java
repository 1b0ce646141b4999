// Stand-in for MPAndroidChart 3.1.0 LineDataProvider: only the members this app calls.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.i.g;

public interface LineDataProvider {
    LineData getLineData();

    /** getTransformer */
    g a(YAxis.AxisDependency axis);
}
