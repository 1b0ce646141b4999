/*
 * Represents one pending order read from the server, with most prices and counts kept as text and
 * a few as numbers. platform and showHeader can be changed after parsing. Equality and hashing use
 * suspendOrder alone, so lists and sets treat two beans with the same id as one order even when
 * their other fields differ.
 */
package com.kx.taojin.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A pending (挂单) order. suspendStatus "0" is open, "1" filled, "2"/"3" failed or cancelled;
 * flag 2 is 买涨. Prices and counts arrive as strings. Two beans are equal when they have the
 * same suspendOrder id, which the paged list relies on to drop repeats.
 */
public class PendingOrderInBean implements Serializable {
    /**
     * This is the bean's identity, since equals and hashCode read only this field. Because it has
     * no setter, a bean's hash stays stable while it sits in a set or map.
     */
    private String suspendOrder;
    private int platform;
    private String typeId;
    private String productName;
    private String productPrice;
    private String quantity;
    private int flag;
    private String suspendStatus;
    private String suspendPrice;
    private String floatPoint;
    private String fee;
    private double fluPrice;
    private String profitLimit;
    private String lossLimit;
    private String profitPoint;
    private String lossPoint;
    private String couponId;
    private String createTime;
    private String openPrice;
    private String openTime;
    private String reason;
    /**
     * Not part of the order data: showHeader and platform are the only fields with setters, so
     * they can be set after the bean is parsed.
     */
    private boolean showHeader;
    /**
     * currentPrice and fluPrice are doubles, so missing values read as 0.0, whereas the string
     * fields read as null.
     */
    private double currentPrice;
    private String growthSize;
    private String quotechange;

    public String getSuspendOrder() {
        return suspendOrder;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getQuantity() {
        return quantity;
    }

    public int getFlag() {
        return flag;
    }

    public String getSuspendStatus() {
        return suspendStatus;
    }

    public String getSuspendPrice() {
        return suspendPrice;
    }

    public String getFloatPoint() {
        return floatPoint;
    }

    public String getFee() {
        return fee;
    }

    public double getFluPrice() {
        return fluPrice;
    }

    public String getProfitLimit() {
        return profitLimit;
    }

    public String getLossLimit() {
        return lossLimit;
    }

    public String getProfitPoint() {
        return profitPoint;
    }

    public String getLossPoint() {
        return lossPoint;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getOpenPrice() {
        return openPrice;
    }

    public String getOpenTime() {
        return openTime;
    }

    public String getReason() {
        return reason;
    }

    public boolean isShowHeader() {
        return showHeader;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    public double getCurrentPrice() {
        return currentPrice;
    }

    public String getGrowthSize() {
        return growthSize;
    }

    public String getQuotechange() {
        return quotechange;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof rejects null and unrelated types, and it also lets a subclass instance
        // compare equal when the id matches.
        if (!(o instanceof PendingOrderInBean)) return false;
        // TextUtils.equals counts two null ids as equal. For example, two parsed rows that both
        // lack suspendOrder are equal, so a list that drops repeats keeps only one of them.
        return TextUtils.equals(suspendOrder, ((PendingOrderInBean) o).suspendOrder);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, matching equals, which treats two null ids as equal; equal beans
        // therefore always share a hash.
        return suspendOrder == null ? 0 : suspendOrder.hashCode();
    }
}
