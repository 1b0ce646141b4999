/*
 * Models the recharge page reply as two lists, the offered amounts and the payment types. Either
 * list is null when the reply omits it.
 */
package com.kx.taojin.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The recharge page: the offered amounts and the payment types.
 */
public class PaymentBean implements Serializable {
    private List<ActivityListBean> activityList;
    private List<PaymentTypeBean> paymentType;

    public List<ActivityListBean> getActivityList() {
        return activityList;
    }

    public List<PaymentTypeBean> getPaymentType() {
        return paymentType;
    }

    /**
     * An offered amount; -1 stands for "other amount".
     */
    public static class ActivityListBean implements Serializable {
        private int activityAmount;

        public int getActivityAmount() {
            return activityAmount;
        }

        /**
         * This is the only setter in the file, so an entry's amount can be replaced after parsing.
         * Because the field is an int, a missing amount reads as 0 rather than the -1 "other
         * amount" marker.
         */
        public void setActivityAmount(int activityAmount) {
            this.activityAmount = activityAmount;
        }
    }

    public static class PaymentTypeBean implements Serializable {
    }
}
