/*
 * The setters only store state and post a redraw. Each onDraw first runs measureChart, which
 * recomputes the price range and the plot geometry from the current data. It then draws the grid,
 * the labels, both lines through drawLine and getPriceY, and the dashed latest-price line.
 * onTouchEvent reuses that same geometry (left label width and xUnit) to map a touch to a minute,
 * sends a CrossPoint to the bound CrossView, and clears it on release. The geometry getters expose
 * those measured sizes, which hold values only after a first draw.
 */
package com.kx.taojin.ui.trade.minute_hour.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.kx.taojin.R;
import com.kx.taojin.ui.trade.minute_hour.data.ChartUtils;
import com.kx.taojin.ui.trade.minute_hour.entity.CrossPoint;
import com.kx.taojin.ui.trade.minute_hour.entity.MinuteHourBean;
import com.kx.taojin.util.NumberUtil;
import com.kx.taojin.views.lightning.LightningView;

import java.util.ArrayList;
import java.util.List;

/**
 * The intraday chart drawn on a canvas: price labels on the left, the time axis at the bottom, the
 * minute prices, their running average and a dashed line at the latest price. One x unit is one
 * label of the time axis (which runs to the session's close), so the line stops where trading has
 * reached. Touching shows the cross of the nearest minute on the bound CrossView.
 */
public class MinuteHourView extends View {

    /**
     * One Paint serves every drawing step, and its style, colour, alignment and path effect carry
     * over between steps. Each step therefore sets what it needs, and the dash effect is removed
     * after use.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float textSize;
    /**
     * Half the text size; it is used as padding above and below the plot and on both sides of the
     * price labels.
     */
    private final float gap;

    private List<MinuteHourBean> mMinuteHourBeans = new ArrayList<>();
    private List<String> timeLabels = new ArrayList<>();
    private double latestPrice;
    private double maxPrice;
    private double minPrice;
    private boolean nightMode;
    private boolean rest;
    private String contract;
    private LightningView lightningView;
    private CrossView crossView;

    private float mLeftPriceTextWidth;
    private float mTrueWidth;
    private float mExcludeTimeHeight;
    private float xUnit;

    public MinuteHourView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = getResources().getDimension(R.dimen.dimen_10sp);
        gap = textSize / 2;
        paint.setTextSize(textSize);
    }

    public void setLightingView(LightningView lightningView) {
        this.lightningView = lightningView;
    }

    public void bindCrossView(CrossView crossView, String typeCode) {
        this.crossView = crossView;
        crossView.setTypeCode(typeCode);
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        postInvalidate();
    }

    /** Another product drops the drawn minutes and the lightning until its data is set. */
    public void setContract(String contract) {
        // Data is cleared only when one non-null contract is replaced by a different one. The
        // first call keeps any data that was already set.
        if (this.contract != null && !this.contract.equals(contract)) {
            mMinuteHourBeans = new ArrayList<>();
            timeLabels = new ArrayList<>();
            if (lightningView != null) {
                lightningView.setTypeCode(contract);
            }
        }
        this.contract = contract;
        postInvalidate();
    }

    public void setData(ArrayList<MinuteHourBean> beans, String typeCode, ArrayList<String> labels, double latestPrice) {
        // The given lists are kept as they are, not copied, and are read again on every draw.
        mMinuteHourBeans = beans;
        timeLabels = labels;
        this.latestPrice = latestPrice;
        if (crossView != null) {
            crossView.setTypeCode(typeCode);
        }
        postInvalidate();
    }

    public void setIsRest(boolean rest) {
        this.rest = rest;
        postInvalidate();
    }

    public List<MinuteHourBean> getmMinuteHourBeans() {
        return mMinuteHourBeans;
    }

    public float getTrueWidth() {
        return mTrueWidth;
    }

    public float getExcludeTimeHeight() {
        return mExcludeTimeHeight;
    }

    public float getxUnit() {
        return xUnit;
    }

    public float getmLeftPriceTextWidth() {
        return mLeftPriceTextWidth;
    }

    /** y of a price in the plot area (0 at the top). */
    public float getPriceY(double price) {
        // Example: height 200 and gap 5 give a usable height of 190. With max 110 and min 100,
        // price 105 maps to 5 + 0.5 × 190 = 100. A flat range puts every price at mid-height.
        float usable = mExcludeTimeHeight - 2 * gap;
        return maxPrice == minPrice ? mExcludeTimeHeight / 2 : gap + (float) ((maxPrice - price) / (maxPrice - minPrice)) * usable;
    }

    /** Price range and plot sizes of the current data. */
    private void measureChart() {
        // Seeding with latestPrice keeps the dashed latest-price line inside the range.
        maxPrice = latestPrice;
        minPrice = latestPrice;
        for (MinuteHourBean bean : mMinuteHourBeans) {
            double price = bean.getPrice();
            // If the range is still 0 to 0 (latestPrice 0), the first minute's price reseeds it so
            // the zero does not stretch the axis.
            if (maxPrice == 0 && minPrice == 0) {
                maxPrice = minPrice = price;
            }
            maxPrice = Math.max(maxPrice, Math.max(price, bean.average));
            minPrice = Math.min(minPrice, Math.min(price, bean.average));
        }
        // The label column is sized by the text of maxPrice, plus one gap on each side.
        mLeftPriceTextWidth = ChartUtils.getTextWidth(paint, NumberUtil.formatTrimmedDecimals(maxPrice)) + gap * 2;
        mTrueWidth = getWidth() - mLeftPriceTextWidth;
        mExcludeTimeHeight = getHeight() - ChartUtils.getFontHeight(textSize) - gap;
        // The divisor is the larger of the label count and the minute count, and at least 1.
        // Example: 300 px wide with 240 labels and 60 minutes gives 1.25 px per minute, so the
        // line covers the first quarter.
        xUnit = mTrueWidth / Math.max(1, Math.max(timeLabels.size(), mMinuteHourBeans.size()));
        if (crossView != null) {
            crossView.setLeftPriceTextWidth(mLeftPriceTextWidth);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(nightMode ? Color.parseColor("#1B1B24") : Color.WHITE);
        // Measuring inside onDraw means new data or a new view size takes effect on the next
        // frame.
        measureChart();
        int textColor = Color.parseColor(nightMode ? "#8A8A99" : "#999999");
        float ascent = ChartUtils.getFontAscent(textSize);

        // grid and price labels: top, middle, bottom
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i <= 2; i++) {
            // i = 0, 1, 2 give the top, middle and bottom rows, matching getPriceY for maxPrice,
            // the midpoint and minPrice. Adding half the ascent centres each label on its grid
            // line.
            float y = gap + (mExcludeTimeHeight - 2 * gap) * i / 2;
            paint.setColor(Color.parseColor("#33CCCCCC"));
            canvas.drawLine(mLeftPriceTextWidth, y, getWidth(), y, paint);
            paint.setColor(textColor);
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(NumberUtil.formatTrimmedDecimals(maxPrice - (maxPrice - minPrice) * i / 2), gap, y + ascent / 2, paint);
        }
        // time labels: first, middle, last
        int n = timeLabels.size();
        float baseline = mExcludeTimeHeight + gap + ascent;
        for (int i = 0; n > 0 && i <= 2; i++) {
            // Example: n = 5 picks labels 0, 2 and 4, drawn left-, centre- and right-aligned.
            int index = i == 0 ? 0 : i == 1 ? n / 2 : n - 1;
            paint.setTextAlign(i == 0 ? Paint.Align.LEFT : i == 1 ? Paint.Align.CENTER : Paint.Align.RIGHT);
            canvas.drawText(timeLabels.get(index), i == 0 ? mLeftPriceTextWidth : i == 1 ? mLeftPriceTextWidth + mTrueWidth / 2 : getWidth(), baseline, paint);
        }
        if (!mMinuteHourBeans.isEmpty()) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2f);
            drawLine(canvas, false, Color.parseColor("#2462F5"));
            drawLine(canvas, true, Color.parseColor("#FF7400"));
            paint.setStrokeWidth(1f);
            paint.setColor(Color.parseColor("#DC0009"));
            // The dash effect is cleared after this line; if it stayed, the next frame's grid
            // would also be dashed.
            paint.setPathEffect(new DashPathEffect(new float[]{10f, 10f}, 0));
            float y = getPriceY(latestPrice);
            canvas.drawLine(mLeftPriceTextWidth, y, getWidth(), y, paint);
            paint.setPathEffect(null);
        }
        if (rest) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(textColor);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("休市中", mLeftPriceTextWidth + mTrueWidth / 2, mExcludeTimeHeight / 2, paint);
        }
    }

    private void drawLine(Canvas canvas, boolean average, int color) {
        path.reset();
        for (int i = 0; i < mMinuteHourBeans.size(); i++) {
            MinuteHourBean bean = mMinuteHourBeans.get(i);
            float x = mLeftPriceTextWidth + i * xUnit;
            // The same x steps serve both lines; only the value switches between the running
            // average and the price.
            float y = getPriceY(average ? bean.average : bean.getPrice());
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        paint.setColor(color);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The default handling is used when there is no cross target, no data, or no measured
        // geometry yet (xUnit is 0 before the first draw).
        if (crossView == null || mMinuteHourBeans.isEmpty() || xUnit == 0) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            crossView.setCrossPoint(null);
            return true;
        }
        // The touch x is rounded to the nearest minute, then clamped to the drawn minutes.
        // Example: left width 40 and xUnit 2 turn x = 45 into 2.5, which rounds to 3.
        int index = Math.round((event.getX() - mLeftPriceTextWidth) / xUnit);
        index = Math.max(0, Math.min(index, mMinuteHourBeans.size() - 1));
        MinuteHourBean bean = mMinuteHourBeans.get(index);
        CrossPoint point = new CrossPoint();
        // x is measured from the plot's left edge, not the view's. CrossView gets the label width
        // separately from measureChart.
        point.x = index * xUnit;
        point.y = getPriceY(bean.getPrice());
        point.price = bean.price;
        point.margin = bean.percent;
        point.time = bean.time;
        crossView.setCrossPoint(point);
        // Returning true keeps move events coming, so the cross follows the finger.
        return true;
    }
}
