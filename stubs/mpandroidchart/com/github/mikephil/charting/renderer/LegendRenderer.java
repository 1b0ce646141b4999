// Stand-in for MPAndroidChart 3.1.0 LegendRenderer: only the members this app calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** A colour box and the label of each data set, left to right along the bottom of the chart. */
public class LegendRenderer extends Renderer {
    private final Legend legend;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;

    public LegendRenderer(ViewPortHandler viewPortHandler, Legend legend) {
        super(viewPortHandler);
        this.legend = legend;
    }

    public void computeLegend(LineData data) {
        this.data = data;
    }

    public void renderLegend(Canvas c) {
        if (!legend.isEnabled() || data == null) {
            return;
        }
        paint.setTypeface(legend.getTypeface());
        paint.setTextSize(legend.getTextSize());
        float box = legend.getTextSize();
        float x = mViewPortHandler.contentLeft() + legend.getXOffset();
        // The x offset also sets the gap above the chart's bottom edge, where MPAndroidChart uses
        // the legend's y offset. This stub never reads the legend's alignment, orientation or form
        // shape.
        float bottom = mViewPortHandler.getChartHeight() - legend.getXOffset();
        for (ILineDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            c.drawRect(x, bottom - box, x + box, bottom, paint);
            x += box + Utils.convertDpToPixel(4f);
            String label = set.getLabel() == null ? "" : set.getLabel();
            paint.setColor(legend.getTextColor());
            c.drawText(label, x, bottom, paint);
            x += paint.measureText(label) + Utils.convertDpToPixel(8f);
        }
    }
}
