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
    /** mYAxis */
    protected YAxis g;
    /** mZeroLinePaint */
    protected Paint h = new Paint();
    /** mRenderLimitLines */
    protected Path n = new Path();
    /** mRenderLimitLinesBuffer */
    protected float[] p = new float[2];
    /** mLimitLineClippingRect */
    protected RectF q = new RectF();

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, trans, yAxis);
        this.g = yAxis;
    }

    private float y(float value) {
        float[] pt = {0, value};
        b_3.a(pt);
        return pt[1];
    }

    private boolean right() {
        return g.getAxisDependency() == YAxis.AxisDependency.RIGHT;
    }

    /** Labels sit on the axis's side, inside or outside the content, centred on their value. */
    @Override
    public void a(Canvas c) {
        if (!g.z()) {
            return;
        }
        setupLabelPaint();
        boolean inside = g.getLabelPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART;
        float x;
        if (right()) {
            labelPaint.setTextAlign(inside ? Paint.Align.RIGHT : Paint.Align.LEFT);
            x = inside ? o.h() - g.u() : o.h() + g.u();
        } else {
            labelPaint.setTextAlign(inside ? Paint.Align.LEFT : Paint.Align.RIGHT);
            x = inside ? o.g() + g.u() : o.g() - g.u();
        }
        for (float value : g.entries) {
            c.drawText(g.getValueFormatter().a(value), x, y(value) + g.x() / 3, labelPaint);
        }
    }

    @Override
    public void b(Canvas c) {
        if (g.z() && g.isDrawAxisLineEnabled()) {
            axisLinePaint.setColor(g.getAxisLineColor());
            axisLinePaint.setStrokeWidth(g.getAxisLineWidth());
            float x = right() ? o.h() : o.g();
            c.drawLine(x, o.f(), x, o.i(), axisLinePaint);
        }
    }

    @Override
    public void c(Canvas c) {
        if (!g.z() || !g.isDrawGridLinesEnabled()) {
            return;
        }
        gridPaint.setColor(g.getGridColor());
        gridPaint.setStrokeWidth(g.getGridLineWidth());
        for (float value : g.entries) {
            float py = y(value);
            c.drawLine(o.g(), py, o.h(), py, gridPaint);
        }
    }

    /** renderLimitLines: a horizontal line at each enabled limit, its label above the right end. */
    public void e(Canvas c) {
        List<LimitLine> limitLines = g.n();
        for (LimitLine line : limitLines) {
            if (!line.z()) {
                continue;
            }
            int save = c.save();
            q.set(o.l());
            q.inset(0f, -line.b());
            c.clipRect(q);
            p[0] = 0;
            p[1] = line.a();
            b_3.a(p);
            n.reset();
            n.moveTo(o.g(), p[1]);
            n.lineTo(o.h(), p[1]);
            f.setStyle(Paint.Style.STROKE);
            f.setColor(line.c());
            f.setStrokeWidth(line.b());
            f.setPathEffect(line.d());
            c.drawPath(n, f);
            String label = line.g();
            if (label != null && !label.isEmpty()) {
                f.setStyle(line.e());
                f.setPathEffect(null);
                f.setColor(line.y());
                f.setTypeface(line.w());
                f.setStrokeWidth(0.5f);
                f.setTextSize(line.x());
                f.setTextAlign(Paint.Align.RIGHT);
                c.drawText(label, o.h() - line.u(), p[1] - line.b() - line.u(), f);
            }
            c.restoreToCount(save);
        }
    }
}
