package com.kx.taojin.ui.trade.minute_hour.entity;

/**
 * Where the touch cross of the intraday chart stands: its position, the price text, the change
 * against yesterday's close and the time label of that minute.
 */
public class CrossPoint {
    public float x;
    public float y;
    public String price;
    public double margin;
    public String time;

    public String getTimeText() {
        return time == null ? "" : time;
    }
}
