/*
 * Holds the voucher offer's display flag and its texts (coupon amount, product name and how to
 * receive it), all read-only after parsing.
 */
package com.kx.taojin.entity;

import java.io.Serializable;

/**
 * The voucher offer shown on the home page to logged-out users.
 */
public class VoucherConfigurationBean implements Serializable {
    /**
     * A missing value reads as false.
     */
    private boolean isShow;
    private String couponAmount;
    private String productName;
    private String receiveDescribe;

    public boolean isShow() {
        return isShow;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public String getProductName() {
        return productName;
    }

    public String getReceiveDescribe() {
        return receiveDescribe;
    }
}
