package com.kx.taojin.adapter;

import android.content.Context;

/**
 * Used (type 1) or expired (type 2) take-product coupons: the rows of VoucherHistoryAdapter.
 */
public class CouponHistoryAdapter extends VoucherHistoryAdapter {

    public CouponHistoryAdapter(Context context, int type) {
        super(context, type);
    }
}
