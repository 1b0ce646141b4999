// Stand-in for MPAndroidChart 3.1.0 AxisBase: only the members this app calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
    /** mAxisMinimum */
    public float u;
    /** mAxisMaximum */
    public float t;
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

    /** setDrawGridLines */
    public void a(boolean enabled) {
        drawGridLines = enabled;
    }

    /** setGridColor */
    public void a(int color) {
        gridColor = color;
    }

    /** setGridLineWidth, in dp */
    public void a(float width) {
        gridLineWidth = Utils.convertDpToPixel(width);
    }

    /** setDrawAxisLine */
    public void b(boolean enabled) {
        drawAxisLine = enabled;
    }

    /** setLabelCount, kept between 2 and 25 as the library does */
    public void b(int count) {
        labelCount = Math.max(2, Math.min(25, count));
    }

    /** setAxisMaximum */
    public void b(float max) {
        customAxisMax = true;
        t = max;
    }

    /** setValueFormatter */
    public void a(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /** addLimitLine */
    public void a(LimitLine limitLine) {
        limitLines.add(limitLine);
    }

    /** removeAllLimitLines */
    public void m() {
        limitLines.clear();
    }

    /** getLimitLines */
    public List<LimitLine> n() {
        return limitLines;
    }

    /** isDrawLimitLinesBehindDataEnabled: off, as in the library; no caller turns it on. */
    public boolean o() {
        return false;
    }

    /** isDrawGridLinesBehindDataEnabled: on, as in the library; no caller turns it off. */
    public boolean p() {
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

    /** Sets the axis range from the data's range; a maximum set with b(float) is kept. */
    public void calculate(float dataMin, float dataMax) {
        u = dataMin;
        if (!customAxisMax) {
            t = dataMax;
        }
    }
}
