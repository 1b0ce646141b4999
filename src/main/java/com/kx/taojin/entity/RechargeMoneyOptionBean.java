package com.kx.taojin.entity;

import java.io.Serializable;

/**
 * Recharge amount options; the recharge page keeps a list of its ActivityListBean.
 */
public class RechargeMoneyOptionBean implements Serializable {

    public static class ActivityListBean implements Serializable {
    }
}
