package com.kx.taojin.entity;

import java.io.Serializable;

/**
 * A bank offered for certification (api/authentic/bankList).
 */
public class BankListBean implements Serializable {
    private String bankName;

    public String getBankName() {
        return bankName;
    }
}
