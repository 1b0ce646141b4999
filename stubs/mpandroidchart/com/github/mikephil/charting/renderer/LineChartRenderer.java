// Stand-in for MPAndroidChart 3.1.0 LineChartRenderer: only the members this app calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineScatterCandleRadarDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws each data set as a line (straight or horizontally smoothed), optionally filled below. */
public class LineChartRenderer extends DataRenderer {
    protected final LineDataProvider provider;
    private final Path linePath = new Path();
    private final Path fillPath = new Path();

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        this.provider = chart;
    }

    private Transformer transformer() {
        return provider.getTransformer(YAxis.AxisDependency.LEFT);
    }

    private float[] pixels(ILineDataSet set) {
        float[] pts = new float[set.getEntryCount() * 2];
        for (int k = 0; k < set.getEntryCount(); k++) {
            Entry e = set.getEntryForIndex(k);
            pts[2 * k] = e.getX();
            pts[2 * k + 1] = e.getY();
        }
        transformer().pointValuesToPixel(pts);
        return pts;
    }

    @Override
    public void drawData(Canvas c) {
        LineData data = provider.getLineData();
        if (data == null) {
            return;
        }
        for (ILineDataSet set : data.getDataSets()) {
            if (set.getEntryCount() == 0) {
                continue;
            }
            float[] pts = pixels(set);
            linePath.reset();
            linePath.moveTo(pts[0], pts[1]);
            for (int k = 2; k < pts.length; k += 2) {
                if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                    float midX = (pts[k - 2] + pts[k]) / 2;
                    linePath.cubicTo(midX, pts[k - 1], midX, pts[k + 1], pts[k], pts[k + 1]);
                } else {
                    linePath.lineTo(pts[k], pts[k + 1]);
                }
            }
            if (set.isDrawFilledEnabled()) {
                fillPath.set(linePath);
                // The fill goes down to the bottom of the content; MPAndroidChart fills to the
                // line its fill formatter gives, which by default is the zero line or an axis
                // bound.
                fillPath.lineTo(pts[pts.length - 2], mViewPortHandler.contentBottom());
                fillPath.lineTo(pts[0], mViewPortHandler.contentBottom());
                fillPath.close();
                renderPaint.setStyle(Paint.Style.FILL);
                renderPaint.setColor(set.getFillColor());
                renderPaint.setAlpha(set.getFillAlpha());
                c.drawPath(fillPath, renderPaint);
            }
            renderPaint.setStyle(Paint.Style.STROKE);
            renderPaint.setColor(set.getColor());
            renderPaint.setStrokeWidth(set.getLineWidth());
            c.drawPath(linePath, renderPaint);
        }
    }

    /** The y value above each point inside the content, for sets that draw values. */
    @Override
    public void drawValues(Canvas c) {
        LineData data = provider.getLineData();
        if (data == null) {
            return;
        }
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextSize(Utils.convertDpToPixel(9f));
        for (ILineDataSet set : data.getDataSets()) {
            if (!set.isDrawValuesEnabled()) {
                continue;
            }
            float[] pts = pixels(set);
            valuePaint.setColor(set.getColor());
            for (int k = 0; k < pts.length; k += 2) {
                if (mViewPortHandler.getContentRect().contains(pts[k], pts[k + 1])) {
                    // This stub prints the raw float in the line colour, 5 dp above the point.
                    // MPAndroidChart uses the set's value formatter and value text colour, offsets
                    // by the circle radius, and skips all values when too many entries are
                    // visible.
                    c.drawText(String.valueOf(set.getEntryForIndex(k / 2).getY()), pts[k], pts[k + 1] - Utils.convertDpToPixel(5f), valuePaint);
                }
            }
        }
    }

    /** A circle on each point inside the content, for sets that draw circles. */
    @Override
    public void drawExtras(Canvas c) {
        LineData data = provider.getLineData();
        if (data == null) {
            return;
        }
        renderPaint.setStyle(Paint.Style.FILL);
        for (ILineDataSet set : data.getDataSets()) {
            if (!set.isDrawCirclesEnabled()) {
                continue;
            }
            float[] pts = pixels(set);
            renderPaint.setColor(set.getColor());
            for (int k = 0; k < pts.length; k += 2) {
                if (mViewPortHandler.getContentRect().contains(pts[k], pts[k + 1])) {
                    // This stub draws a solid 4 dp dot in the line colour; MPAndroidChart uses the
                    // set's circle radius and circle colours and draws a hole by default.
                    c.drawCircle(pts[k], pts[k + 1], Utils.convertDpToPixel(4f), renderPaint);
                }
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        LineData data = provider.getLineData();
        if (data == null || indices == null) {
            return;
        }
        for (Highlight high : indices) {
            ILineDataSet set = high == null ? null : data.getDataSetByIndex(high.getDataSetIndex());
            Entry e = set == null ? null : set.getEntryForXValue(high.getX());
            if (e == null) {
                continue;
            }
            float[] pt = {e.getX(), e.getY()};
            transformer().pointValuesToPixel(pt);
            if (pt[0] >= mViewPortHandler.contentLeft() && pt[0] <= mViewPortHandler.contentRight()) {
                drawHighlightLines(c, pt[0], pt[1], set);
            }
        }
    }

    /** A vertical and a horizontal line through the highlighted point. */
    protected void drawHighlightLines(Canvas c, float x, float y, ILineScatterCandleRadarDataSet set) {
        highlightPaint.setColor(set.getHighLightColor());
        highlightPaint.setStrokeWidth(set.getHighlightLineWidth());
        // Both lines are always drawn; MPAndroidChart draws each one only if the set enables that
        // indicator, and can dash them.
        c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), highlightPaint);
        c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, highlightPaint);
    }

    /** This stand-in draws straight to the canvas; it drops its reusable paths. */
    public void releaseBitmap() {
        linePath.reset();
        fillPath.reset();
    }
}
