// Stand-in for MPAndroidChart 3.1.0 Legend: only the members this app calls.
package com.github.mikephil.charting.components;

/** Drawn by LegendRenderer while enabled. */
public class Legend extends ComponentBase {
}
