// Stand-in for MPAndroidChart 3.1.0 AxisRenderer: only the members this app calls.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class AxisRenderer extends Renderer {
    protected final AxisBase axis;
    protected Transformer mTrans;
    protected final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint axisLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint mLimitLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AxisRenderer(ViewPortHandler viewPortHandler, Transformer trans, AxisBase axis) {
        super(viewPortHandler);
        this.mTrans = trans;
        this.axis = axis;
        gridPaint.setStyle(Paint.Style.STROKE);
        axisLinePaint.setStyle(Paint.Style.STROKE);
        mLimitLinePaint.setStyle(Paint.Style.STROKE);
    }

    /** Picks the label values for the range (no caller inverts an axis). */
    public void computeAxis(float min, float max, boolean inverted) {
        // The inverted flag and the zoom state are ignored, so y labels span the given min and
        // max; MPAndroidChart switches to the visible y window when not fully zoomed out on Y.
        computeAxisValues(min, max);
    }

    /** Values at a round interval (1, 2 or 5 times a power of ten) giving about labelCount labels. */
    protected void computeAxisValues(float min, float max) {
        double range = Math.abs(max - min);
        if (range == 0 || Double.isInfinite(range) || Double.isNaN(range)) {
            axis.entries = new float[0];
            return;
        }
        double raw = range / axis.getLabelCount();
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double step = raw / magnitude;
        // This stub snaps the step to 1, 2, 5 or 10 times the magnitude; MPAndroidChart rounds it
        // to one significant digit and bumps it to 10 only above 5, so a raw 1.17 gives 2 here but
        // 1 there.
        double interval = (step > 5 ? 10 : step > 2 ? 5 : step > 1 ? 2 : 1) * magnitude;
        double first = Math.ceil(Math.min(min, max) / interval) * interval;
        int count = Math.max(0, (int) Math.floor((Math.max(min, max) - first) / interval + 1e-6) + 1);
        axis.entries = new float[count];
        for (int k = 0; k < count; k++) {
            axis.entries[k] = (float) (first + k * interval);
        }
    }

    protected void setupLabelPaint() {
        labelPaint.setTypeface(axis.getTypeface());
        labelPaint.setTextSize(axis.getTextSize());
        labelPaint.setColor(axis.getTextColor());
    }

    public abstract void renderAxisLabels(Canvas c);

    public abstract void renderAxisLine(Canvas c);

    public abstract void renderGridLines(Canvas c);
}
