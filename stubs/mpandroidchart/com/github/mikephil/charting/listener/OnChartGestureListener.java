// Stand-in for MPAndroidChart 3.1.0 OnChartGestureListener: only the members this app calls.
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;

public interface OnChartGestureListener {
    /** onChartGestureStart: a finger went down; the gesture is the one performed before. */
    void a(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture);

    /** onChartGestureEnd: the finger went up. */
    void b(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture);

    /** onChartLongPressed */
    void a(MotionEvent me);

    /** onChartDoubleTapped */
    void b(MotionEvent me);

    /** onChartSingleTapped */
    void c(MotionEvent me);

    /** onChartFling */
    void a(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY);

    /** onChartScale */
    void a(MotionEvent me, float scaleX, float scaleY);

    /** onChartTranslate: the chart was dragged by dX, dY pixels. */
    void b(MotionEvent me, float dX, float dY);
}
