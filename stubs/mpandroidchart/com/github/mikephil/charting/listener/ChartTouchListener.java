// Stand-in for MPAndroidChart 3.1.0 ChartTouchListener: only the members this app calls.
package com.github.mikephil.charting.listener;

/** Only the gesture kinds; the chart itself handles its touches. */
public abstract class ChartTouchListener {
    public enum ChartGesture {
        NONE, DRAG, LONG_PRESS
    }
}
