/*
 * Carries a UnionPay payment request: the amount, a request flow id and a parameter string,
 * exposed through plain getters and setters.
 */
package com.kx.taojin.entity;

public class UnionPayPaymentBean {

    /**
     * 金额
     */
    private double amount;
    /**
     * 请求流水ID
     */
    private String flowId;
    /**
     * 银联参数
     */
    private String payInfo;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    /**
     * getFlowld and setFlowld read and write flowId, and getPayinfo and setPayinfo do the same for
     * payInfo, despite the differing spelling.
     */
    public String getFlowld() {
        return flowId;
    }

    public void setFlowld(String flowId) {
        this.flowId = flowId;
    }

    public String getPayinfo() {
        return payInfo;
    }

    public void setPayinfo(String payInfo) {
        this.payInfo = payInfo;
    }

}
