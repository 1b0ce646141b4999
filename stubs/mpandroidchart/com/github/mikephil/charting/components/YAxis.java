// Stand-in for MPAndroidChart 3.1.0 YAxis: only the members this app calls.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency {
        LEFT, RIGHT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    private final AxisDependency axisDependency;
    private YAxisLabelPosition labelPosition = YAxisLabelPosition.OUTSIDE_CHART;

    public YAxis(AxisDependency position) {
        this.axisDependency = position;
    }

    public AxisDependency getAxisDependency() {
        return axisDependency;
    }

    public void setPosition(YAxisLabelPosition pos) {
        labelPosition = pos;
    }

    public YAxisLabelPosition getLabelPosition() {
        return labelPosition;
    }

    /** No caller inverts an axis. */
    public boolean isInverted() {
        return false;
    }

    /** Leaves 10% of the range free above and below the data, as the library's defaults do. */
    @Override
    public void calculate(float dataMin, float dataMax) {
        if (dataMax - dataMin == 0f) {
            dataMax += 1f;
            dataMin -= 1f;
        }
        float space = (dataMax - dataMin) * 0.1f;
        mAxisMinimum = dataMin - space;
        if (!customAxisMax) {
            mAxisMaximum = dataMax + space;
        }
    }
}
