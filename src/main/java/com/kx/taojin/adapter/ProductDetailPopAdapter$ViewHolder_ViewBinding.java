/*
 * Connects a ProductDetailPopAdapter.ViewHolder to its row view. The constructor looks up seven
 * views by id and stores them in the holder's fields, and unbind sets those same fields back to
 * null.
 */
package com.kx.taojin.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kx.taojin.R;

public class ProductDetailPopAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ProductDetailPopAdapter.ViewHolder target;

    @UiThread
    public ProductDetailPopAdapter$ViewHolder_ViewBinding(ProductDetailPopAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent or the view has another type. The
        // quoted field name is used in that error message.
        target.mTxtBuySize = Utils.findRequiredViewAsType(source, R.id.txt_buy_size, "field 'mTxtBuySize'", TextView.class);
        target.mTxtProfitAmount = Utils.findRequiredViewAsType(source, R.id.txt_profit_amount, "field 'mTxtProfitAmount'", TextView.class);
        target.mTxtType = Utils.findRequiredViewAsType(source, R.id.txt_type, "field 'mTxtType'", TextView.class);
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mLayout'", LinearLayout.class);
        target.mIsVip = Utils.findRequiredViewAsType(source, R.id.im_isVip, "field 'mIsVip'", ImageView.class);
        target.unitTv = Utils.findRequiredViewAsType(source, R.id.unit, "field 'unitTv'", TextView.class);
        target.couponIv = Utils.findRequiredViewAsType(source, R.id.icon_coupon, "field 'couponIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductDetailPopAdapter.ViewHolder target = this.target;
        // unbind can succeed only once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before the fields are nulled, which is what makes any
        // later unbind call throw.
        this.target = null;

        target.mTxtBuySize = null;
        target.mTxtProfitAmount = null;
        target.mTxtType = null;
        target.mLayout = null;
        target.mIsVip = null;
        target.unitTv = null;
        target.couponIv = null;
    }
}
