package com.kx.taojin.ui.usercenter;

import com.kx.taojin.ui.activity.CouponActivity;

/**
 * The coupon screen as the web pages open it (bridge call startVouchers): CouponActivity without a
 * platform, so its vouchers are those of platform 1.
 */
public class VouchersActivity extends CouponActivity {
}
