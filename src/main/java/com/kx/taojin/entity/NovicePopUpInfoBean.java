/*
 * Carries the novice coupon offer read from the server: popup says whether to show it, and the
 * rest describes the coupon and its product. Everything is kept as received text except popup,
 * diffAbsolute and platform.
 */
package com.kx.taojin.entity;

import java.io.Serializable;

/**
 * The novice coupon offer. high/low are percent texts such as "65%"; profit/loss are the
 * take-profit and stop-loss percents; point is a whole number of points.
 */
public class NovicePopUpInfoBean implements Serializable {
    /**
     * A missing popup value reads as false.
     */
    private boolean popup;
    private String couponId;
    private String typeId;
    private String typeName;
    private String productId;
    private String point;
    private String profit;
    private String loss;
    private String faceValue;
    /**
     * Both keep their percent sign, so strip it before parsing a number; for example "65%" gives
     * 65.
     */
    private String high;
    private String low;
    /**
     * diffAbsolute and platform read as 0 when the reply omits them.
     */
    private double diffAbsolute;
    private int platform;

    public boolean getPopup() {
        return popup;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getProductId() {
        return productId;
    }

    public String getPoint() {
        return point;
    }

    public String getProfit() {
        return profit;
    }

    public String getLoss() {
        return loss;
    }

    public String getFaceValue() {
        return faceValue;
    }

    public String getHigh() {
        return high;
    }

    public String getLow() {
        return low;
    }

    public double getDiffAbsolute() {
        return diffAbsolute;
    }

    public int getPlatform() {
        return platform;
    }
}
