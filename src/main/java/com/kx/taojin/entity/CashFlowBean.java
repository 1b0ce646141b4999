package com.kx.taojin.entity;

import java.io.Serializable;

/**
 * Cash-flow page of api/rechargePayment/queryCashAndRecharge as declared by getCashFlow.
 */
public class CashFlowBean implements Serializable {
}
