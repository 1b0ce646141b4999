package com.kx.taojin.entity;

import java.io.Serializable;

/**
 * Real-name / bank-card certification of the member. verStatus "0" means verified.
 */
public class CertifiedInfoBean implements Serializable {
    private String bankCard;
    private String idCard;
    private String verStatus;

    public String getBankCard() {
        return bankCard;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getVerStatus() {
        return verStatus;
    }
}
