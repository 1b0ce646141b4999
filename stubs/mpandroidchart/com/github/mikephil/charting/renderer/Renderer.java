// Stand-in for MPAndroidChart 3.1.0 Renderer: only the members this app calls.
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Renderer {
    /** mViewPortHandler */
    protected ViewPortHandler o;

    public Renderer(ViewPortHandler viewPortHandler) {
        this.o = viewPortHandler;
    }
}
