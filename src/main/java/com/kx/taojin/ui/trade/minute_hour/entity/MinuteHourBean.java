package com.kx.taojin.ui.trade.minute_hour.entity;

/**
 * One minute of the intraday line: the price text, its time label, the change against
 * yesterday's close, and the running sum and mean of prices up to this minute.
 */
public class MinuteHourBean {
    public String price;
    public String time;
    public double percent;
    public double total;
    public double average;

    /**
     * The price as a number; a price that does not parse throws.
     */
    public double getPrice() {
        return Double.parseDouble(price);
    }
}
