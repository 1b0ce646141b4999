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

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
