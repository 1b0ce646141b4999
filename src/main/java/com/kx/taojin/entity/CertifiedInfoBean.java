/*
 * Carries the member's certification record as five strings with getters and no setters, so no
 * method here changes them once the object holds its values.
 */
package com.kx.taojin.entity;

import java.io.Serializable;

/**
 * Real-name / bank-card certification of the member. verStatus "0" means verified.
 */
public class CertifiedInfoBean implements Serializable {
    private String bankCard;
    private String idCard;
    private String verStatus;
    private String fullname;
    private String bankName;

    public String getBankCard() {
        return bankCard;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getVerStatus() {
        return verStatus;
    }

    public String getFullname() {
        return fullname;
    }

    public String getBankName() {
        return bankName;
    }
}
