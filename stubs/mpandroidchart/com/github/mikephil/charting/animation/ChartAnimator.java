// Stand-in for MPAndroidChart 3.1.0 ChartAnimator: only the members this app calls.
package com.github.mikephil.charting.animation;

/** Handed to the data renderer; no caller animates a chart, so every entry is always drawn in full. */
public class ChartAnimator {
}
