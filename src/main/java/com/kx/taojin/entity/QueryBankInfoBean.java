package com.kx.taojin.entity;

import java.io.Serializable;

/**
 * The member's bank-card signing state for UnionPay; signStatus "3" means signed.
 */
public class QueryBankInfoBean implements Serializable {
    private String signStatus;
    private String bankName;
    private String bankCard;

    public String getSignStatus() {
        return signStatus;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankCard() {
        return bankCard;
    }
}
