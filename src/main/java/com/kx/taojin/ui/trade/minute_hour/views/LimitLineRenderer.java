package com.kx.taojin.ui.trade.minute_hour.views;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.kx.taojin.util.NumberUtil;

import java.util.List;


public class LimitLineRenderer extends YAxisRenderer {

    Paint backgroundPaint = new Paint();

    public LimitLineRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
        backgroundPaint.setAntiAlias(true);
        textBounds = new Rect();
        h.setAntiAlias(true);
    }

    @Override
    public void e(Canvas c) {
        // With no limit lines there is nothing to draw, so nothing is saved, clipped or reset.
        List<LimitLine> limitLines = g.n();
        if (limitLines == null || limitLines.size() <= 0)
            return;

        float[] p = this.p;
        p[0] = 0;
        p[1] = 0;

        Path limitLinePath = this.n;
        limitLinePath.reset();

        for (int index = 0; index < limitLines.size(); index++) {
            LimitLine l = limitLines.get(index);

            if (!l.z()) {
                continue;
            }

            // Each limit line gets its own save and restore, so one line's clip does not narrow
            // the area for the next.
            int clipRestoreCount = c.save();

            q.set(o.l());
            // The negative inset grows the clip upward and downward by the line width, so a stroke
            // lying on the edge is not cut in half.
            q.inset(0.f, -l.b());
            c.clipRect(q);

            f.setStyle(Paint.Style.STROKE);
            f.setColor(l.y());
            f.setStrokeWidth(l.b());
            f.setPathEffect(l.d());

            p[1] = l.a();

            b_3.a(p);

            // Every enabled limit line must carry a numeric label. parseDouble throws on a null or
            // non-numeric string.
            String value = NumberUtil.formatTrimmedDecimals(Double.parseDouble(l.g()));
            float textLineHeight = Utils.b(f, value);

            float center = p[1];

            // 横线位置限制在内容区域内，留出标签的高度
            float textLineTopY = center;
            // The line's y is held inside a band of half the label height plus 5 from both bounds.
            // With a label height of 20 the band is 15 in from each bound, and a center outside it
            // is pulled to the band's edge.
            if (center < (o.f() + textLineHeight / 2.f + 10.f / 2.f)) {
                textLineTopY = o.f() + textLineHeight / 2.f + 10.f / 2.f;
            }
            if (textLineTopY > (o.i() - textLineHeight / 2.f - 10.f / 2.f)) {
                textLineTopY = o.i() - textLineHeight / 2.f - 10.f / 2.f;
            }
            limitLinePath.moveTo(o.g(), textLineTopY);
            limitLinePath.lineTo(o.h(), textLineTopY);
            c.drawPath(limitLinePath, this.f);

            // Resetting after each draw keeps the next line from redrawing this line's segment.
            limitLinePath.reset();

            if (value != null && !value.equals("")) {
                f.setStyle(l.e());
                f.setPathEffect(null);
                f.setColor(0xffffffff);
                f.setTypeface(l.w());
                f.setStrokeWidth(0.5f);
                f.setTextSize(l.x());

                final float xOffset = Utils.a(4.f) + l.u();
                final float xOffset2 = 10;
                float textWidth = f.measureText(value);
                // The box is textWidth + 20 wide and ends at the same x as the line. With text 40
                // wide it starts 60 before that x.
                float left = o.h() - textWidth - (xOffset2 * 2);
                float top = p[1] - textLineHeight / 2 - 10 / 2;
                float right = o.h();
                float bottom = p[1] + textLineHeight / 2 + 10 / 2;
                float textLeft = o.h() - xOffset2;
                float textTop = p[1] - l.b() / 2f - measureTextHeight(value);

                final float yOffset = o.f() - measureTextHeight(value) + 10 / 2 + textLineHeight / 2 + l.b() / 2f;
                final float yOffset2 = o.i() - measureTextHeight(value) - 10 / 2 - textLineHeight / 2 - l.b() / 2f;

                // 标签背景框和文字都限制在内容区域内
                float delTB = bottom - top;
                if (top < o.f()) {
                    top = o.f();
                }
                if (top > o.i() - delTB) {
                    top = o.i() - delTB;
                }
                if (bottom > o.i()) {
                    bottom = o.i();
                }
                if (bottom < o.f() + delTB) {
                    bottom = o.f() + delTB;
                }
                if (textTop < yOffset) {
                    textTop = yOffset;
                }

                if (textTop > yOffset2) {
                    textTop = yOffset2;
                }

                backgroundPaint.setColor(l.c());
                c.drawRect(left, top, right, bottom, backgroundPaint);

                // Right-aligned at 10 before the box's right edge, which matches the 10 of padding
                // left on the other side.
                f.setTextAlign(Paint.Align.RIGHT);
                c.drawText(value, textLeft, textTop, this.f);

            }

            c.restoreToCount(clipRestoreCount);
        }
    }

    Rect textBounds;

    private float measureTextHeight(String text) {
        f.getTextBounds(text, 0, text.length(), textBounds);
        // The result is negative. Bounds with top -20 and bottom 4 give -12, so subtracting it
        // moves a y value down.
        return (textBounds.top - textBounds.bottom) / 2;
    }
}
