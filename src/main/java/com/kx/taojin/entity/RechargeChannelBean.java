package com.kx.taojin.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The recharge channels for an amount. ylPayType "form" means UnionPay pays through a posted form.
 */
public class RechargeChannelBean implements Serializable {
    private String payWay;
    private String ylPayWay;
    private String ylPayType;
    private List<PaymentTypeBean> paymentType;

    public String getPayWay() {
        return payWay;
    }

    public String getYlPayWay() {
        return ylPayWay;
    }

    public String getYlPayType() {
        return ylPayType;
    }

    public List<PaymentTypeBean> getPaymentType() {
        return paymentType;
    }

    /**
     * paymentType "aliPay", "weChatPay" or "quick"; recommendLabel "1" marks the recommended one.
     */
    public static class PaymentTypeBean implements Serializable {
        private String paymentType;
        private String recommendLabel;
        private String remark;
        private String startTime;

        public String getPaymentType() {
            return paymentType;
        }

        public String getRecommendLabel() {
            return recommendLabel;
        }

        public String getRemark() {
            return remark;
        }

        public String getStartTime() {
            return startTime;
        }
    }
}
