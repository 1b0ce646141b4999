// Stand-in for MPAndroidChart 3.1.0 LineDataSet: only the members this app calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/** Entries in x order with the look of their line; sizes are given in dp and kept in pixels. */
public class LineDataSet implements ILineDataSet {
    /**
     * Only two of the drawing modes exist here; MPAndroidChart's Mode also has STEPPED and
     * CUBIC_BEZIER.
     */
    public enum Mode {
        LINEAR, HORIZONTAL_BEZIER
    }

    private final List<Entry> entries;
    private final String label;
    private int color = Color.rgb(140, 234, 255);
    private float lineWidth = Utils.convertDpToPixel(2.5f);
    private int fillColor = Color.rgb(140, 234, 255);
    private int highLightColor = Color.rgb(255, 187, 115);
    private float highlightLineWidth = Utils.convertDpToPixel(0.5f);
    private boolean drawCircles = true;
    private boolean drawValues = true;
    private boolean drawFilled;
    private Mode mode = Mode.LINEAR;

    public LineDataSet(List<Entry> entries, String label) {
        // A null list is kept as null here, so the first count or lookup throws; MPAndroidChart
        // swaps in an empty list instead.
        this.entries = entries;
        this.label = label;
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }

    /** In dp. */
    public void setHighlightLineWidth(float width) {
        highlightLineWidth = Utils.convertDpToPixel(width);
    }

    /** In dp, kept between 0.2 and 10 as the library does. */
    public void setLineWidth(float width) {
        lineWidth = Utils.convertDpToPixel(Math.max(0.2f, Math.min(10f, width)));
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public Entry getEntryForIndex(int index) {
        return entries.get(index);
    }

    @Override
    public Entry getEntryForXValue(float xValue) {
        Entry closest = null;
        for (Entry entry : entries) {
            if (closest == null || Math.abs(entry.getX() - xValue) < Math.abs(closest.getX() - xValue)) {
                closest = entry;
            }
        }
        return closest;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    @Override
    public Mode getMode() {
        return mode;
    }

    @Override
    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    @Override
    public int getFillColor() {
        return fillColor;
    }

    /** The library's default fill alpha. */
    @Override
    public int getFillAlpha() {
        return 85;
    }

    @Override
    public boolean isDrawCirclesEnabled() {
        return drawCircles;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    @Override
    public int getHighLightColor() {
        return highLightColor;
    }

    @Override
    public float getHighlightLineWidth() {
        return highlightLineWidth;
    }
}
