package com.kx.taojin.entity;

import java.io.Serializable;

/**
 * Reply of an order (open price, value per point, direction, lots, margin) or of the purchase
 * limit check (limit).
 */
public class PurchaseBean implements Serializable {
    private String openPrice;
    private String fluPrice;
    private String flag;
    private String quantity;
    private String amount;
    private boolean limit;

    public String getOpenPrice() {
        return openPrice;
    }

    public String getFluPrice() {
        return fluPrice;
    }

    public String getFlag() {
        return flag;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getAmount() {
        return amount;
    }

    public boolean isLimit() {
        return limit;
    }
}
