// Stand-in for MPAndroidChart 3.1.0 XAxisRenderer: only the members this app calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRenderer extends AxisRenderer {
    private final XAxis xAxis;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, trans, xAxis);
        this.xAxis = xAxis;
    }

    /** Labels only the x window that is visible when zoomed in. */
    @Override
    public void computeAxis(float min, float max, boolean inverted) {
        // This stub checks isFullyZoomedOut, where MPAndroidChart's XAxisRenderer checks
        // isFullyZoomedOutX.
        if (mViewPortHandler.contentWidth() > 10 && !mViewPortHandler.isFullyZoomedOut()) {
            min = mTrans.pixelToValueX(mViewPortHandler.contentLeft());
            max = mTrans.pixelToValueX(mViewPortHandler.contentRight());
        }
        computeAxisValues(min, max);
    }

    private float pixelX(float value) {
        float[] pt = {value, 0};
        mTrans.pointValuesToPixel(pt);
        return pt[0];
    }

    private float lineY() {
        return xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? mViewPortHandler.contentBottom() : mViewPortHandler.contentTop();
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!xAxis.isEnabled()) {
            return;
        }
        setupLabelPaint();
        labelPaint.setTextAlign(Paint.Align.CENTER);
        float gap = Utils.convertDpToPixel(4f);
        // Any position other than BOTTOM puts labels above the content, spaced by a fixed 4 dp.
        // MPAndroidChart also handles BOTH_SIDED and the two inside positions, and spaces labels
        // by the axis's y offset.
        float y = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? mViewPortHandler.contentBottom() + gap + xAxis.getTextSize() : mViewPortHandler.contentTop() - gap;
        for (float value : xAxis.entries) {
            float px = pixelX(value);
            if (px >= mViewPortHandler.contentLeft() && px <= mViewPortHandler.contentRight()) {
                c.drawText(xAxis.getValueFormatter().getFormattedValue(value), px, y, labelPaint);
            }
        }
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            axisLinePaint.setColor(xAxis.getAxisLineColor());
            axisLinePaint.setStrokeWidth(xAxis.getAxisLineWidth());
            c.drawLine(mViewPortHandler.contentLeft(), lineY(), mViewPortHandler.contentRight(), lineY(), axisLinePaint);
        }
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!xAxis.isEnabled() || !xAxis.isDrawGridLinesEnabled()) {
            return;
        }
        gridPaint.setColor(xAxis.getGridColor());
        gridPaint.setStrokeWidth(xAxis.getGridLineWidth());
        for (float value : xAxis.entries) {
            float px = pixelX(value);
            c.drawLine(px, mViewPortHandler.contentTop(), px, mViewPortHandler.contentBottom(), gridPaint);
        }
    }

    /** A vertical line at each enabled limit. */
    public void renderLimitLines(Canvas c) {
        for (LimitLine line : xAxis.getLimitLines()) {
            if (line.isEnabled()) {
                mLimitLinePaint.setColor(line.getLineColor());
                mLimitLinePaint.setStrokeWidth(line.getLineWidth());
                mLimitLinePaint.setPathEffect(line.getDashPathEffect());
                float px = pixelX(line.getLimit());
                // No label is drawn and the canvas is not clipped, unlike MPAndroidChart's x limit
                // lines.
                c.drawLine(px, mViewPortHandler.contentTop(), px, mViewPortHandler.contentBottom(), mLimitLinePaint);
            }
        }
    }
}
