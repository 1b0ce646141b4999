package com.kx.taojin.entity;

import java.io.Serializable;

/**
 * The member's bank-card signing state for UnionPay; signStatus "3" means signed.
 */
public class QueryBankInfoBean implements Serializable {
    private String signStatus;

    public String getSignStatus() {
        return signStatus;
    }
}
