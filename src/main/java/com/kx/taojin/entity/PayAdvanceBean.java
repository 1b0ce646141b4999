package com.kx.taojin.entity;

import java.io.Serializable;

/**
 * Reply of api/rechargePayment/payAdvance.
 */
public class PayAdvanceBean implements Serializable {
}
