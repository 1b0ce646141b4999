// Stand-in for MPAndroidChart 3.1.0 Transformer: only the members this app calls.
package com.github.mikephil.charting.utils;

/** Maps values to pixels of the content rectangle: the visible x window and the axis's y range. */
public class Transformer {
    private final ViewPortHandler viewPortHandler;
    private float xMin;
    private float xRange = 1f;
    private float yMin;
    private float yRange = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.viewPortHandler = viewPortHandler;
    }

    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        xMin = xChartMin;
        xRange = deltaX > 0 ? deltaX : 1f;
        yMin = yChartMin;
        yRange = deltaY > 0 ? deltaY : 1f;
    }

    /** Turns x,y value pairs into pixel pairs in place. */
    public void pointValuesToPixel(float[] pts) {
        for (int k = 0; k + 1 < pts.length; k += 2) {
            pts[k] = viewPortHandler.contentLeft() + (pts[k] - xMin) / xRange * viewPortHandler.contentWidth();
            pts[k + 1] = viewPortHandler.contentBottom() - (pts[k + 1] - yMin) / yRange * viewPortHandler.contentHeight();
        }
    }

    public float pixelToValueX(float px) {
        float width = viewPortHandler.contentWidth();
        return width > 0 ? xMin + (px - viewPortHandler.contentLeft()) / width * xRange : xMin;
    }
}
