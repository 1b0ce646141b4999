/*
 * Shows unused coupons as CouponAdapter cards. The select-listener setter just forwards to
 * setOnCouponClickListener, since CouponSelectListener adds no methods.
 */
package com.kx.taojin.adapter;

import android.content.Context;

/**
 * Unused take-product coupons: the coupon cards of CouponAdapter.
 */
public class UnusedCouponAdapter extends CouponAdapter {

    public UnusedCouponAdapter(Context context) {
        super(context);
    }

    public void setCouponSelectListener(CouponSelectListener listener) {
        setOnCouponClickListener(listener);
    }

    public interface CouponSelectListener extends CouponClickListener {
    }
}
