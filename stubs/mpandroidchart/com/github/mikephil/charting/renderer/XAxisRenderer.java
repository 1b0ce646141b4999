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
    public void a(float min, float max, boolean inverted) {
        if (o.contentWidth() > 10 && !o.t()) {
            min = b_3.pixelToValueX(o.g());
            max = b_3.pixelToValueX(o.h());
        }
        computeAxisValues(min, max);
    }

    private float x(float value) {
        float[] pt = {value, 0};
        b_3.a(pt);
        return pt[0];
    }

    private float lineY() {
        return xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? o.i() : o.f();
    }

    @Override
    public void a(Canvas c) {
        if (!xAxis.z()) {
            return;
        }
        setupLabelPaint();
        labelPaint.setTextAlign(Paint.Align.CENTER);
        float gap = Utils.a(4f);
        float y = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? o.i() + gap + xAxis.x() : o.f() - gap;
        for (float value : xAxis.entries) {
            float px = x(value);
            if (px >= o.g() && px <= o.h()) {
                c.drawText(xAxis.getValueFormatter().a(value), px, y, labelPaint);
            }
        }
    }

    @Override
    public void b(Canvas c) {
        if (xAxis.z() && xAxis.isDrawAxisLineEnabled()) {
            axisLinePaint.setColor(xAxis.getAxisLineColor());
            axisLinePaint.setStrokeWidth(xAxis.getAxisLineWidth());
            c.drawLine(o.g(), lineY(), o.h(), lineY(), axisLinePaint);
        }
    }

    @Override
    public void c(Canvas c) {
        if (!xAxis.z() || !xAxis.isDrawGridLinesEnabled()) {
            return;
        }
        gridPaint.setColor(xAxis.getGridColor());
        gridPaint.setStrokeWidth(xAxis.getGridLineWidth());
        for (float value : xAxis.entries) {
            float px = x(value);
            c.drawLine(px, o.f(), px, o.i(), gridPaint);
        }
    }

    /** renderLimitLines: a vertical line at each enabled limit. */
    public void d(Canvas c) {
        for (LimitLine line : xAxis.n()) {
            if (line.z()) {
                f.setColor(line.c());
                f.setStrokeWidth(line.b());
                f.setPathEffect(line.d());
                float px = x(line.a());
                c.drawLine(px, o.f(), px, o.i(), f);
            }
        }
    }
}
