/*
 * Holds one page of take-delivery orders. Each entry pairs the delivered goods (name, image,
 * quantity, amount) with the receiver's name, phone, region and address, plus the order number,
 * status and creation time. No field has a setter, so every value comes from the parsed reply.
 */
package com.kx.taojin.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A page of take-delivery orders.
 */
public class QueryDeliveryBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One delivery order: the goods of a closed-out holding and the address they go to. status
     * "2" completed, "3" failed.
     */
    public static class ListBean implements Serializable {
        private String orderNo;
        private String productName;
        private String productImg;
        /**
         * quantity and amount are numbers, so missing values read as 0 and 0.0. status stays a
         * string and is null when absent, which matches neither "2" nor "3".
         */
        private int quantity;
        private double amount;
        private String status;
        private String createTime;
        private String receivingName;
        private String receivingMobile;
        /**
         * region and receivingAddress are separate fields and are not joined here.
         */
        private String region;
        private String receivingAddress;

        public String getOrderNo() {
            return orderNo;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductImg() {
            return productImg;
        }

        public int getQuantity() {
            return quantity;
        }

        public double getAmount() {
            return amount;
        }

        public String getStatus() {
            return status;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getReceivingName() {
            return receivingName;
        }

        public String getReceivingMobile() {
            return receivingMobile;
        }

        public String getRegion() {
            return region;
        }

        public String getReceivingAddress() {
            return receivingAddress;
        }
    }
}
