/*
 * Holds one page of recharge records read from the server. No field has a setter, so values are
 * set only when the reply is parsed, and the list is null when the reply omits it.
 */
package com.kx.taojin.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the member's recharges (api/rechargePayment/queryCashAndRecharge).
 */
public class MyCapitalFlowBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * channel "aliPay", "weChatPay" or "quick"; paid 1 succeeded, 2 failed.
     */
    public static class ListBean implements Serializable {
        private String amount;
        private String channel;
        /**
         * An int, so a missing paid value reads as 0, which is neither the succeeded code 1 nor
         * the failed code 2.
         */
        private int paid;
        private String createTime;

        public String getAmount() {
            return amount;
        }

        public String getChannel() {
            return channel;
        }

        public int getPaid() {
            return paid;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
