// Stand-in for MPAndroidChart 3.1.0 YAxisRenderer: only the members this app calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class YAxisRenderer extends AxisRenderer {
    protected YAxis mYAxis;
    protected Paint mZeroLinePaint = new Paint();
    protected Path mRenderLimitLines = new Path();
    protected float[] mRenderLimitLinesBuffer = new float[2];
    protected RectF mLimitLineClippingRect = new RectF();

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, trans, yAxis);
        this.mYAxis = yAxis;
    }

    private float pixelY(float value) {
        float[] pt = {0, value};
        mTrans.pointValuesToPixel(pt);
        return pt[1];
    }

    private boolean right() {
        return mYAxis.getAxisDependency() == YAxis.AxisDependency.RIGHT;
    }

    /** Labels sit on the axis's side, inside or outside the content, centred on their value. */
    @Override
    public void renderAxisLabels(Canvas c) {
        // Labels are drawn even when the axis has labels disabled; MPAndroidChart returns here in
        // that case as well.
        if (!mYAxis.isEnabled()) {
            return;
        }
        setupLabelPaint();
        boolean inside = mYAxis.getLabelPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART;
        float x;
        if (right()) {
            labelPaint.setTextAlign(inside ? Paint.Align.RIGHT : Paint.Align.LEFT);
            x = inside ? mViewPortHandler.contentRight() - mYAxis.getXOffset() : mViewPortHandler.contentRight() + mYAxis.getXOffset();
        } else {
            labelPaint.setTextAlign(inside ? Paint.Align.LEFT : Paint.Align.RIGHT);
            x = inside ? mViewPortHandler.contentLeft() + mYAxis.getXOffset() : mViewPortHandler.contentLeft() - mYAxis.getXOffset();
        }
        for (float value : mYAxis.entries) {
            // This stub centres each label by a third of the text size; MPAndroidChart uses the
            // measured height of "A" divided by 2.5, plus the axis's y offset.
            c.drawText(mYAxis.getValueFormatter().getFormattedValue(value), x, pixelY(value) + mYAxis.getTextSize() / 3, labelPaint);
        }
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (mYAxis.isEnabled() && mYAxis.isDrawAxisLineEnabled()) {
            axisLinePaint.setColor(mYAxis.getAxisLineColor());
            axisLinePaint.setStrokeWidth(mYAxis.getAxisLineWidth());
            float x = right() ? mViewPortHandler.contentRight() : mViewPortHandler.contentLeft();
            c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), axisLinePaint);
        }
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawGridLinesEnabled()) {
            return;
        }
        gridPaint.setColor(mYAxis.getGridColor());
        gridPaint.setStrokeWidth(mYAxis.getGridLineWidth());
        // No zero line is drawn here; MPAndroidChart adds one after the grid when the axis enables
        // it, and clips the grid to the content.
        for (float value : mYAxis.entries) {
            float py = pixelY(value);
            c.drawLine(mViewPortHandler.contentLeft(), py, mViewPortHandler.contentRight(), py, gridPaint);
        }
    }

    /** A horizontal line at each enabled limit, its label above the right end. */
    public void renderLimitLines(Canvas c) {
        List<LimitLine> limitLines = mYAxis.getLimitLines();
        for (LimitLine line : limitLines) {
            if (!line.isEnabled()) {
                continue;
            }
            int save = c.save();
            mLimitLineClippingRect.set(mViewPortHandler.getContentRect());
            mLimitLineClippingRect.inset(0f, -line.getLineWidth());
            c.clipRect(mLimitLineClippingRect);
            mRenderLimitLinesBuffer[0] = 0;
            mRenderLimitLinesBuffer[1] = line.getLimit();
            mTrans.pointValuesToPixel(mRenderLimitLinesBuffer);
            mRenderLimitLines.reset();
            mRenderLimitLines.moveTo(mViewPortHandler.contentLeft(), mRenderLimitLinesBuffer[1]);
            mRenderLimitLines.lineTo(mViewPortHandler.contentRight(), mRenderLimitLinesBuffer[1]);
            mLimitLinePaint.setStyle(Paint.Style.STROKE);
            mLimitLinePaint.setColor(line.getLineColor());
            mLimitLinePaint.setStrokeWidth(line.getLineWidth());
            mLimitLinePaint.setPathEffect(line.getDashPathEffect());
            c.drawPath(mRenderLimitLines, mLimitLinePaint);
            String label = line.getLabel();
            if (label != null && !label.isEmpty()) {
                mLimitLinePaint.setStyle(line.getTextStyle());
                mLimitLinePaint.setPathEffect(null);
                mLimitLinePaint.setColor(line.getTextColor());
                mLimitLinePaint.setTypeface(line.getTypeface());
                mLimitLinePaint.setStrokeWidth(0.5f);
                mLimitLinePaint.setTextSize(line.getTextSize());
                mLimitLinePaint.setTextAlign(Paint.Align.RIGHT);
                // The label always sits above the right end of the line, with the x offset used
                // for both directions. MPAndroidChart honours the line's label position and uses
                // its y offset vertically.
                c.drawText(label, mViewPortHandler.contentRight() - line.getXOffset(), mRenderLimitLinesBuffer[1] - line.getLineWidth() - line.getXOffset(), mLimitLinePaint);
            }
            c.restoreToCount(save);
        }
    }
}
