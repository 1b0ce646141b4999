/*
 * Groups what the withdrawal page reads from one reply: the withdrawable balance, a code for the
 * trade-password state, and a nested MemberInfo holding the bank card, full name, ID card and
 * mobile.
 */
package com.kx.taojin.entity;

import java.io.Serializable;

/**
 * The withdrawal page: the withdrawable balance, the trade-password state (code) and the
 * member's bank details.
 */
public class WithdrawInfoBean implements Serializable {
    /**
     * A double, so a missing balance reads as 0.0.
     */
    private double canWithdrawBalance;
    private String code;
    /**
     * Null when the reply omits it, so check it before reading the bank details through
     * getMemberInfo.
     */
    private MemberInfo memberInfo;

    public double getCanWithdrawBalance() {
        return canWithdrawBalance;
    }

    public String getCode() {
        return code;
    }

    public MemberInfo getMemberInfo() {
        return memberInfo;
    }

    public static class MemberInfo implements Serializable {
        private String bankCard;
        private String fullname;
        private String idCard;
        private String mobile;

        public String getBankCard() {
            return bankCard;
        }

        public String getFullname() {
            return fullname;
        }

        public String getIdCard() {
            return idCard;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
