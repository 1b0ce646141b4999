package com.kx.taojin.entity;

import java.io.Serializable;

/**
 * Take-profit and stop-loss rates of a coupon, as whole-number texts; isNovice "yes" marks a
 * novice coupon.
 */
public class StopLossRatioBean implements Serializable {
    private String isNovice;
    private String surplusRate;
    private String lossRate;

    public String getIsNovice() {
        return isNovice;
    }

    public String getSurplusRate() {
        return surplusRate;
    }

    public String getLossRate() {
        return lossRate;
    }
}
