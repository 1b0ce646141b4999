// Stand-in for MPAndroidChart 3.1.0 ComponentBase: only the members this app calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.utils.Utils;

public abstract class ComponentBase {
    protected boolean enabled = true;
    protected float xOffset = 5f;
    protected Typeface typeface;
    protected float textSize = Utils.convertDpToPixel(10f);
    protected int textColor = Color.BLACK;

    /** isEnabled */
    public boolean z() {
        return enabled;
    }

    /** setEnabled */
    public void c(boolean enabled) {
        this.enabled = enabled;
    }

    /** getTextColor */
    public int y() {
        return textColor;
    }

    /** setTextColor */
    public void d(int color) {
        textColor = color;
    }

    /** getTextSize, in pixels */
    public float x() {
        return textSize;
    }

    /** setTextSize, in dp, kept between 6 and 24 as the library does */
    public void f(float size) {
        textSize = Utils.convertDpToPixel(Math.max(6f, Math.min(24f, size)));
    }

    /** getTypeface */
    public Typeface w() {
        return typeface;
    }

    /** setTypeface */
    public void a(Typeface tf) {
        typeface = tf;
    }

    /** getXOffset, in pixels */
    public float u() {
        return xOffset;
    }

    /** setXOffset, in dp */
    public void e(float offset) {
        xOffset = Utils.convertDpToPixel(offset);
    }
}
