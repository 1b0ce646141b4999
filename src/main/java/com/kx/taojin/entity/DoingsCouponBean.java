package com.kx.taojin.entity;

import java.io.Serializable;

/**
 * Reply of the running-coupon check; couponId is empty when none applies.
 */
public class DoingsCouponBean implements Serializable {
    public String couponId;
}
