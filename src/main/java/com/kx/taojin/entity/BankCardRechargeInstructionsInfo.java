/*
 * Wraps one serializable text string with a plain getter and setter; it is null until set.
 */
package com.kx.taojin.entity;

import java.io.Serializable;

public class BankCardRechargeInstructionsInfo implements Serializable {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
