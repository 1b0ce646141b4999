/*
 * A line chart built on MPAndroidChart's BarLineChartBase that supplies its own LineData to a
 * LineChartRenderer and adds a highlight marker. init installs a renderer whose highlight-line
 * pass also calls drawMarker. drawMarker boxes the highlighted point's time at the top of the
 * content area and its price at the right edge. onDraw runs the library's drawing steps in a fixed
 * order, so the highlight, and the marker with it, is painted over the data, grid lines, limit
 * lines and axis labels. The checkMode flag, set from outside, makes isFullyZoomedOut report true.
 */
package com.kx.taojin.ui.trade.minute_hour.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineScatterCandleRadarDataSet;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.Utils;
import com.kx.taojin.entity.OtherKlineBean;
import com.kx.taojin.util.NumberUtil;

import java.util.Calendar;

public class CustomLineChart extends BarLineChartBase<LineData> implements LineDataProvider {
    /**
     * Scratch bounds that measureTextHeight fills on every marker draw.
     */
    Rect textBounds;
    RectF labelRect;
    /**
     * Shared paint for the marker. drawMarker switches its colour and style between passes, so
     * each pass sets both before drawing.
     */
    Paint labelPaint;
    boolean checkMode;

    public CustomLineChart(Context context) {
        super(context);
    }

    public CustomLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        // The base class calls init during construction, so these fields and the replaced
        // mRenderer exist before any draw.
        super.init();

        labelPaint = new Paint();
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(Utils.convertDpToPixel(11f));
        labelPaint.setAntiAlias(true);
        // Loads the font from the app's assets for every chart instance.
        labelPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/DIN-Medium.ttf"));
        textBounds = new Rect();
        labelRect = new RectF();
        this.mRenderer = new LineChartRenderer(this, this.mAnimator, this.mViewPortHandler) {
            @Override
            protected void drawHighlightLines(Canvas c, float x, float y, ILineScatterCandleRadarDataSet highlight) {
                super.drawHighlightLines(c, x, y, highlight);
                // The library draws the crosshair lines first, and the marker boxes and text are
                // then painted on top at the same pixel coordinates.
                drawMarker(c, x, y, highlight);
            }
        };
    }


    /**
     * The object from entry.getData() is cast to OtherKlineBean, so every entry must carry one. Its
     * uptime is shown as zero-padded HH:mm in the device time zone, so 9:05 becomes "09:05".
     */
    private void drawMarker(Canvas canvas, float x, float y, ILineScatterCandleRadarDataSet highlight) {
        // x and y are the highlight's pixel position, so the entry is looked up again from those
        // coordinates.
        Entry entry = getEntryByTouchPoint(x, y);
        String t1 = NumberUtil.formatTrimmedDecimals(entry.getY());
        OtherKlineBean bean = (OtherKlineBean) entry.getData();
        long uptime = bean.uptime;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(uptime);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        String t2 = (hour < 10 ? "0" + hour : String.valueOf(hour))+ ":"+ (minutes < 10 ? "0" + minutes : String.valueOf(minutes));
        float priceTextWidth = labelPaint.measureText(t1, 0, t1.length());
        float priceTextHeight = Utils.calcTextHeight(labelPaint, t1);
        float timeTextWidth = labelPaint.measureText(t2, 0, t2.length());
        float timeTextHeight = Utils.calcTextHeight(labelPaint, t2);
        // tHeight is a negative half text height from measureTextHeight. It shifts both texts
        // vertically.
        float tHeight = measureTextHeight(labelPaint,t1);
        labelPaint.setColor(getResources().getColor(com.kx.taojin.R.color.color_F1391C));
        labelPaint.setStyle(Paint.Style.FILL);
        // Time box: the text width plus 10 px on each side, and the text height plus 10, hanging
        // from mViewPortHandler.contentTop().
        labelRect.set(x - timeTextWidth/2- 10, this.mViewPortHandler.contentTop(), timeTextWidth/2 + x + 10, this.mViewPortHandler.contentTop() + timeTextHeight+10);
        canvas.drawRect(labelRect, labelPaint);
        labelPaint.setColor(getResources().getColor(com.kx.taojin.R.color.color_F1391C));
        labelPaint.setStyle(Paint.Style.FILL);
        // Price box: the text width plus 20, ending at mViewPortHandler.contentRight() and centred on y with 5 px above and
        // below.
        labelRect.set(this.mViewPortHandler.contentRight() - priceTextWidth - 20,y - priceTextHeight / 2 - 5, this.mViewPortHandler.contentRight(), y + priceTextHeight / 2 + 5);
        canvas.drawRect(labelRect, labelPaint);

        labelPaint.setColor(Color.WHITE);
        labelPaint.setStyle(Paint.Style.STROKE);
        // Text uses the CENTER alignment set in init, so the time is centred on x.
        canvas.drawText(t2, x, this.mViewPortHandler.contentTop() - tHeight + 5 + timeTextHeight / 2, labelPaint);

        labelPaint.setColor(Color.WHITE);
        labelPaint.setStyle(Paint.Style.STROKE);
        // Centred 10 px plus half its width left of contentRight, which is the middle of the price
        // box. Subtracting the negative tHeight moves the baseline down: bounds top -12 and bottom
        // 2 give tHeight -7, so the baseline is at y + 7.
        canvas.drawText(t1,  this.mViewPortHandler.contentRight()-10-priceTextWidth/2, y - tHeight, labelPaint);

    }

    @Override
    public LineData getLineData() {
        return this.mData;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the bitmap LineChartRenderer draws into before the view detaches.
        if (this.mRenderer != null && this.mRenderer instanceof LineChartRenderer) {
            ((LineChartRenderer)this.mRenderer).releaseBitmap();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With no data, only the base drawing runs.
        if (this.mData == null )
            return;

        System.currentTimeMillis();

        drawGridBackground(canvas);

        if (this.mAutoScaleMinMaxEnabled) {
            // autoScale recomputes the axis range for the visible entries before the axes are
            // computed from it.
            autoScale();
        }

        // Each enabled axis recomputes its label values from its current minimum and maximum. The
        // axis-line, grid, label and limit-line steps below render from these values.
        if (this.mAxisLeft.isEnabled()) {
            this.mAxisRendererLeft.computeAxis(this.mAxisLeft.mAxisMinimum, this.mAxisLeft.mAxisMaximum, this.mAxisLeft.isInverted());
        }
        if (this.mAxisRight.isEnabled()) {
            this.mAxisRendererRight.computeAxis(this.mAxisRight.mAxisMinimum, this.mAxisRight.mAxisMaximum, this.mAxisRight.isInverted());
        }
        if (this.mXAxis.isEnabled()) {
            this.mXAxisRenderer.computeAxis(this.mXAxis.mAxisMinimum, this.mXAxis.mAxisMaximum, false);
        }

        this.mXAxisRenderer.renderAxisLine(canvas);
        this.mAxisRendererLeft.renderAxisLine(canvas);
        this.mAxisRendererRight.renderAxisLine(canvas);

        // Grid and limit lines flagged to sit behind the data are drawn before it. The others are
        // drawn after the data further down.
        if (mXAxis.isDrawGridLinesBehindDataEnabled()) {
            mXAxisRenderer.renderGridLines(canvas);
        }
        if (mAxisLeft.isDrawGridLinesBehindDataEnabled()) {
            mAxisRendererLeft.renderGridLines(canvas);
        }
        if (mAxisRight.isDrawGridLinesBehindDataEnabled()) {
            mAxisRendererRight.renderGridLines(canvas);
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawLimitLinesBehindDataEnabled()) {
            mXAxisRenderer.renderLimitLines(canvas);
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLimitLinesBehindDataEnabled()) {
            mAxisRendererLeft.renderLimitLines(canvas);
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawLimitLinesBehindDataEnabled()) {
            mAxisRendererRight.renderLimitLines(canvas);
        }

        // Every step until restoreToCount is clipped to mViewPortHandler.getContentRect(); the steps after it are not.
        int clipRestoreCount = canvas.save();
        canvas.clipRect(this.mViewPortHandler.getContentRect());

        this.mRenderer.drawData(canvas);

        if (!mXAxis.isDrawGridLinesBehindDataEnabled()) {
            mXAxisRenderer.renderGridLines(canvas);
        }
        if (!mAxisLeft.isDrawGridLinesBehindDataEnabled()) {
            mAxisRendererLeft.renderGridLines(canvas);
        }

        if (!mAxisRight.isDrawGridLinesBehindDataEnabled()) {
            mAxisRendererRight.renderGridLines(canvas);
        }

        canvas.restoreToCount(clipRestoreCount);

        // Extras come after the clip is restored, so they are not limited to the content rect.
        this.mRenderer.drawExtras(canvas);

        mXAxisRenderer.renderAxisLabels(canvas);
        mAxisRendererLeft.renderAxisLabels(canvas);
        mAxisRendererRight.renderAxisLabels(canvas);

        if (mXAxis.isEnabled() && !mXAxis.isDrawLimitLinesBehindDataEnabled()) {
            mXAxisRenderer.renderLimitLines(canvas);
        }
        if (mAxisLeft.isEnabled() && !mAxisLeft.isDrawLimitLinesBehindDataEnabled()) {
            mAxisRendererLeft.renderLimitLines(canvas);
        }
        if (mAxisRight.isEnabled() && !mAxisRight.isDrawLimitLinesBehindDataEnabled()) {
            mAxisRendererRight.renderLimitLines(canvas);
        }

        // The highlight runs after the labels and limit lines, so the crosshair and the marker
        // from drawMarker cover them.
        if (valuesToHighlight())
            mRenderer.drawHighlighted(canvas, mIndicesToHighlight);

        // When isClipValuesToContentEnabled() is true this pass is clipped too; otherwise it draws unclipped.
        if (isClipValuesToContentEnabled()) {
            int clipRestoreHighlightCount = canvas.save();
            canvas.clipRect(mViewPortHandler.getContentRect());
            mRenderer.drawValues(canvas);
            canvas.restoreToCount(clipRestoreHighlightCount);
        } else {
            mRenderer.drawValues(canvas);
        }

        mLegendRenderer.renderLegend(canvas);

        drawDescription(canvas);
        drawMarkers(canvas);
    }

    @Override
    public boolean isFullyZoomedOut() {
        // While checkMode is set this always returns true; otherwise it defers to mViewPortHandler.isFullyZoomedOut().
        return checkMode?checkMode:mViewPortHandler.isFullyZoomedOut();
    }


    /**
     * The layout sets this on a long press and clears it when the gesture ends.
     */
    public void setCheckMode(boolean b) {
        checkMode = b;
    }


    /**
     * Returns half the text's bounds height as a negative number, because Rect top lies above
     * bottom. The halving is integer division on ints, so a height of 15 gives -7.
     */
    private float measureTextHeight(Paint paint, String str) {
        paint.getTextBounds(str, 0, str.length(), textBounds);
        return (textBounds.top - textBounds.bottom) / 2;
    }
}
