// Stand-in for MPAndroidChart 3.1.0 AxisBase: only the members this app calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
    public float mAxisMinimum;
    public float mAxisMaximum;
    /** The values that get a label and a grid line, set by the axis renderer. */
    public float[] entries = new float[0];
    protected int labelCount = 6;
    protected int gridColor = Color.GRAY;
    protected float gridLineWidth = 1f;
    protected int axisLineColor = Color.GRAY;
    protected float axisLineWidth = 1f;
    protected boolean drawGridLines = true;
    protected boolean drawAxisLine = true;
    protected boolean customAxisMax;
    private final List<LimitLine> limitLines = new ArrayList<>();
    private ValueFormatter valueFormatter = new ValueFormatter() {
    };

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    /** In dp. */
    public void setGridLineWidth(float width) {
        gridLineWidth = Utils.convertDpToPixel(width);
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    /** Kept between 2 and 25 as the library does. */
    public void setLabelCount(int count) {
        labelCount = Math.max(2, Math.min(25, count));
    }

    public void setAxisMaximum(float max) {
        customAxisMax = true;
        mAxisMaximum = max;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void addLimitLine(LimitLine limitLine) {
        limitLines.add(limitLine);
    }

    public void removeAllLimitLines() {
        limitLines.clear();
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }

    /** Off, as in the library; no caller turns it on. */
    public boolean isDrawLimitLinesBehindDataEnabled() {
        return false;
    }

    /** On, as in the library; no caller turns it off. */
    public boolean isDrawGridLinesBehindDataEnabled() {
        return true;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public int getGridColor() {
        return gridColor;
    }

    public float getGridLineWidth() {
        return gridLineWidth;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public float getAxisLineWidth() {
        return axisLineWidth;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    /** Sets the axis range from the data's range; a maximum set with setAxisMaximum is kept. */
    public void calculate(float dataMin, float dataMax) {
        mAxisMinimum = dataMin;
        if (!customAxisMax) {
            mAxisMaximum = dataMax;
        }
    }
}
