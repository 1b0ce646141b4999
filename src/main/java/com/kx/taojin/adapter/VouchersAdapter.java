package com.kx.taojin.adapter;

import android.content.Context;

/**
 * Expired vouchers (type 2) of CouponFragment: the rows of VoucherHistoryAdapter.
 */
public class VouchersAdapter extends VoucherHistoryAdapter {

    public VouchersAdapter(Context context, int type) {
        super(context, type);
    }
}
