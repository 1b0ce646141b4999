// Stand-in for MPAndroidChart 3.1.0 Entry: only the members this app calls.
package com.github.mikephil.charting.data;

/** One point: x, y and an object the app hangs on it. */
public class Entry {
    private final float x;
    private float y;
    private Object data;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** getX */
    public float i() {
        return x;
    }

    /** getY */
    public float b() {
        return y;
    }

    /** setY */
    public void a(float y) {
        this.y = y;
    }

    /** getData */
    public Object h() {
        return data;
    }

    /** setData */
    public void a(Object data) {
        this.data = data;
    }
}
