/*
 * Holds a user's balance snapshot together with their coupon list. The nested types also implement
 * Serializable because Java serialization of the outer object fails on any non-serializable field
 * it reaches.
 */
package com.kx.taojin.entity;

import java.io.Serializable;
import java.util.List;

public class UserBalanceBean implements Serializable{
    public BalanceBean balance;
    public List<CouponBean> coupon;

    /**
     * Total balance and the portion of it that may be withdrawn, both as double.
     */
    public static class BalanceBean implements Serializable {
        public double balance;
        public double canWithdrawBalance;

    }


    /**
     * One voucher. Its amount exists both as the string couponAmount and as the numeric couponVal
     * and amountValue, so callers pick the field that fits their use.
     */
    public static class CouponBean implements Serializable {

        public String couponId;
        public String couponName;
        public String couponType;                      // 券类型
        public String calculateType;
        public String couponAmount;                    // 代金券金额
        public String invalidTradeDay;                 // 失效天数
        public String effectTradeDay;
        public String couponSource;                    // 代金券来源
        public String couponSpecialType;               // 代金券特殊属性

        public String commissionFlag;
        public double couponVal;

        public String couponStatus;                   // 状态
        public String strCommissionFlag;
        public String strCouponType;

        public String tradeTime;                      // 交易时间
        public int platform;
        public String commodityId;
        public String commodityType;
        public String commodityName;
        /**
         * Starts as an empty string, so reads stay non-null unless null is assigned; the other
         * strings here start as null.
         */
        public String productId = "";
        public double plRatio;

        public double amountValue;
    }
}
