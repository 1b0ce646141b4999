package com.kx.taojin.entity;

import java.io.Serializable;

/**
 * A bank offered for certification (api/authentic/bankList).
 */
public class BankListBean implements Serializable {
}
