// Stand-in for MPAndroidChart 3.1.0 Renderer: only the members this app calls.
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.i.j;

public abstract class Renderer {
    /** mViewPortHandler */
    protected j o;

    public Renderer(j viewPortHandler) {
        this.o = viewPortHandler;
    }
}
