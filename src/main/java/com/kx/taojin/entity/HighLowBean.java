package com.kx.taojin.entity;

import java.io.Serializable;

/**
 * Share of buy-up (high) and buy-down (low) orders of a product, as percent texts.
 */
public class HighLowBean implements Serializable {
    private String high;
    private String low;

    public String getHigh() {
        return high;
    }

    public String getLow() {
        return low;
    }
}
