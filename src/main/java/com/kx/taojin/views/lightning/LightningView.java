package com.kx.taojin.views.lightning;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.kx.taojin.util.NumberUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The live "lightning" over the intraday chart: the latest tick prices of one product as a short
 * bright line across the right quarter of the view, scaled to their own high and low, with a dot
 * on the newest price.
 */
public class LightningView extends View {

    private static final int MAX_PRICES = 30;

    private final List<Double> prices = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private String typeCode;

    public LightningView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.parseColor("#FF7400"));
        linePaint.setStrokeWidth(2f);
    }

    /** A new product starts with no prices. */
    public void setTypeCode(String typeCode) {
        if (this.typeCode != null && !this.typeCode.equals(typeCode)) {
            prices.clear();
        }
        this.typeCode = typeCode;
        postInvalidate();
    }

    public void addPrice(double price) {
        prices.add(price);
        if (prices.size() > MAX_PRICES) {
            prices.remove(0);
        }
        postInvalidate();
    }

    /** Starts over from these prices (numeric strings; others are skipped). */
    public void addPrices(List<String> list) {
        prices.clear();
        for (String s : list) {
            double price = NumberUtil.parseDouble(s);
            if (price != 0) {
                addPrice(price);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (prices.isEmpty() || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        double max = prices.get(0);
        double min = max;
        for (double p : prices) {
            max = Math.max(max, p);
            min = Math.min(min, p);
        }
        float left = getWidth() * 0.75f;
        float step = (getWidth() - left) / MAX_PRICES;
        float top = getHeight() * 0.25f;
        float span = getHeight() * 0.5f;
        path.reset();
        float x = 0;
        float y = 0;
        for (int i = 0; i < prices.size(); i++) {
            x = left + step * (i + MAX_PRICES - prices.size());
            y = max == min ? top + span / 2 : top + (float) ((max - prices.get(i)) / (max - min)) * span;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        linePaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, linePaint);
        linePaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(x, y, 4f, linePaint);
    }
}
