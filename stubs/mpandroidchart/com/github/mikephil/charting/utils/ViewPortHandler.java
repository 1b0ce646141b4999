// Stand-in for MPAndroidChart 3.1.0 ViewPortHandler: only the members this app calls.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** The chart's size, the content rectangle inside the offsets, and the current zoom. */
public class ViewPortHandler {
    private final RectF contentRect = new RectF();
    private float chartWidth;
    private float chartHeight;
    private float scaleX = 1f;
    private float scaleY = 1f;

    public void setChartDimens(float width, float height) {
        chartWidth = width;
        chartHeight = height;
    }

    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        contentRect.set(offsetLeft, offsetTop, chartWidth - offsetRight, chartHeight - offsetBottom);
    }

    public float getChartHeight() {
        return chartHeight;
    }

    /** contentTop */
    public float f() {
        return contentRect.top;
    }

    /** contentLeft */
    public float g() {
        return contentRect.left;
    }

    /** contentRight */
    public float h() {
        return contentRect.right;
    }

    /** contentBottom */
    public float i() {
        return contentRect.bottom;
    }

    /** getContentRect */
    public RectF l() {
        return contentRect;
    }

    public float contentWidth() {
        return contentRect.width();
    }

    public float contentHeight() {
        return contentRect.height();
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setMinimumScaleX(float minScaleX) {
        scaleX = Math.max(scaleX, minScaleX);
    }

    public void setMinimumScaleY(float minScaleY) {
        scaleY = Math.max(scaleY, minScaleY);
    }

    /** isFullyZoomedOut */
    public boolean t() {
        return scaleX <= 1f && scaleY <= 1f;
    }
}
