/*
 * Draws the Y-axis limit lines as horizontal lines, each with a filled label box at the right edge
 * that shows the limit's label formatted as a number. renderLimitLines walks the enabled limit
 * lines and converts each value to a pixel y with the transformer. It then clamps the line, the
 * box and the text so they stay inside the content area before drawing them. The shared limit-line
 * paint is restyled twice for each line, once for the stroke and once for the text.
 * measureTextHeight uses that same paint and the textBounds rectangle.
 */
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

    /**
     * Fill for the label box; it takes each limit line's line color just before drawing.
     */
    Paint backgroundPaint = new Paint();

    public LimitLineRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
        backgroundPaint.setAntiAlias(true);
        // Created once here because measureTextHeight writes into it on every call.
        textBounds = new Rect();
        mZeroLinePaint.setAntiAlias(true);
    }

    @Override
    public void renderLimitLines(Canvas c) {
        List<LimitLine> limitLines = mYAxis.getLimitLines();
        if (limitLines == null || limitLines.size() <= 0)
            return;

        float[] p = this.mRenderLimitLinesBuffer;
        p[0] = 0;
        p[1] = 0;

        Path limitLinePath = this.mRenderLimitLines;
        limitLinePath.reset();

        for (int index = 0; index < limitLines.size(); index++) {
            LimitLine l = limitLines.get(index);

            if (!l.isEnabled()) {
                continue;
            }

            // Saved for each line and restored at the end of the loop body, so one line's clip
            // never narrows the next.
            int clipRestoreCount = c.save();

            mLimitLineClippingRect.set(mViewPortHandler.getContentRect());
            // A negative inset grows the clip up and down by the line width, so a line clamped at
            // a content edge is not cut in half.
            mLimitLineClippingRect.inset(0.f, -l.getLineWidth());
            c.clipRect(mLimitLineClippingRect);

            mLimitLinePaint.setStyle(Paint.Style.STROKE);
            mLimitLinePaint.setColor(l.getTextColor());
            mLimitLinePaint.setStrokeWidth(l.getLineWidth());
            mLimitLinePaint.setPathEffect(l.getDashPathEffect());

            p[1] = l.getLimit();

            // Converts p in place; from here on, p[1] is the pixel y of the limit value.
            mTrans.pointValuesToPixel(p);

            // The label must parse as a number, or parseDouble throws.
            String value = NumberUtil.formatTrimmedDecimals(Double.parseDouble(l.getLabel()));
            float textLineHeight = Utils.calcTextHeight(mLimitLinePaint, value);

            float center = p[1];

            // 横线位置限制在内容区域内，留出标签的高度
            float textLineTopY = center;
            // Keeps the line within [contentTop + h/2 + 5, contentBottom - h/2 - 5]. For example,
            // with contentTop 20 and text height h 12, a limit at y 25 is drawn at 31, which
            // leaves room for half the label box above it.
            if (center < (mViewPortHandler.contentTop() + textLineHeight / 2.f + 10.f / 2.f)) {
                textLineTopY = mViewPortHandler.contentTop() + textLineHeight / 2.f + 10.f / 2.f;
            }
            if (textLineTopY > (mViewPortHandler.contentBottom() - textLineHeight / 2.f - 10.f / 2.f)) {
                textLineTopY = mViewPortHandler.contentBottom() - textLineHeight / 2.f - 10.f / 2.f;
            }
            limitLinePath.moveTo(mViewPortHandler.contentLeft(), textLineTopY);
            limitLinePath.lineTo(mViewPortHandler.contentRight(), textLineTopY);
            c.drawPath(limitLinePath, this.mLimitLinePaint);

            // Cleared after drawing so the next line's path does not repaint this one with the new
            // paint.
            limitLinePath.reset();

            if (value != null && !value.equals("")) {
                mLimitLinePaint.setStyle(l.getTextStyle());
                mLimitLinePaint.setPathEffect(null);
                mLimitLinePaint.setColor(0xffffffff);
                mLimitLinePaint.setTypeface(l.getTypeface());
                mLimitLinePaint.setStrokeWidth(0.5f);
                mLimitLinePaint.setTextSize(l.getTextSize());

                final float xOffset = Utils.convertDpToPixel(4.f) + l.getXOffset();
                final float xOffset2 = 10;
                float textWidth = mLimitLinePaint.measureText(value);
                // The box spans textWidth + 20 leftward from the right edge, and the right-aligned
                // text ends at contentRight - 10, giving 10 px of padding on each side.
                float left = mViewPortHandler.contentRight() - textWidth - (xOffset2 * 2);
                float top = p[1] - textLineHeight / 2 - 10 / 2;
                float right = mViewPortHandler.contentRight();
                float bottom = p[1] + textLineHeight / 2 + 10 / 2;
                float textLeft = mViewPortHandler.contentRight() - xOffset2;
                // measureTextHeight returns a negative value, so this places the baseline half a
                // text height below the line's centre, roughly centring the text on the line.
                float textTop = p[1] - l.getLineWidth() / 2f - measureTextHeight(value);

                final float yOffset = mViewPortHandler.contentTop() - measureTextHeight(value) + 10 / 2 + textLineHeight / 2 + l.getLineWidth() / 2f;
                final float yOffset2 = mViewPortHandler.contentBottom() - measureTextHeight(value) - 10 / 2 - textLineHeight / 2 - l.getLineWidth() / 2f;

                // 标签背景框和文字都限制在内容区域内
                float delTB = bottom - top;
                // The box is h + 10 tall. Both of its edges are pushed back between contentTop and
                // contentBottom while keeping that height.
                if (top < mViewPortHandler.contentTop()) {
                    top = mViewPortHandler.contentTop();
                }
                if (top > mViewPortHandler.contentBottom() - delTB) {
                    top = mViewPortHandler.contentBottom() - delTB;
                }
                if (bottom > mViewPortHandler.contentBottom()) {
                    bottom = mViewPortHandler.contentBottom();
                }
                if (bottom < mViewPortHandler.contentTop() + delTB) {
                    bottom = mViewPortHandler.contentTop() + delTB;
                }
                // Limits the baseline to a band derived from the content edges, the text height
                // and the line width, so the label text stays inside the content area.
                if (textTop < yOffset) {
                    textTop = yOffset;
                }

                if (textTop > yOffset2) {
                    textTop = yOffset2;
                }

                backgroundPaint.setColor(l.getLineColor());
                c.drawRect(left, top, right, bottom, backgroundPaint);

                mLimitLinePaint.setTextAlign(Paint.Align.RIGHT);
                c.drawText(value, textLeft, textTop, this.mLimitLinePaint);

            }

            c.restoreToCount(clipRestoreCount);
        }
    }

    Rect textBounds;

    /**
     * Because a bounds rectangle's top lies above its bottom, this returns minus half the text's
     * bound height at the paint's current text size.
     */
    private float measureTextHeight(String text) {
        mLimitLinePaint.getTextBounds(text, 0, text.length(), textBounds);
        return (textBounds.top - textBounds.bottom) / 2;
    }
}
