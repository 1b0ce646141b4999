package com.kx.taojin.entity;

import java.io.Serializable;

/**
 * A used or expired voucher (api/cashcoupon/getHasUsedOrInvalidCoupon) or take-product coupon
 * (api/cashcoupon/usedOrInvalidTakeCoupon): the coupon's fields, with tradeTime set once used.
 */
public class VouchersHistoryListBean implements Serializable {
    public String couponName;
    public String couponAmount;
    public String commodityName;
    public String effectTradeDay;
    public String invalidTradeDay;
    public String tradeTime;
}
