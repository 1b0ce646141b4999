package com.kx.taojin.entity;

import java.io.Serializable;

/**
 * A used or expired voucher (api/cashcoupon/getHasUsedOrInvalidCoupon).
 */
public class VouchersHistoryListBean implements Serializable {
}
