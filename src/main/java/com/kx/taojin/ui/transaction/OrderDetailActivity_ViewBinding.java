/*
 * Wires an OrderDetailActivity's view fields to views looked up under a source view and routes
 * clicks on the back image to the activity's onClick. The constructor must finish before the
 * activity reads those fields. unbind reverses every assignment and may run only once.
 */
package com.kx.taojin.ui.transaction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kx.taojin.R;

/**
 * Binds OrderDetailActivity's views; the back image also sends its clicks to onClick.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  private OrderDetailActivity target;

  /**
   * Kept apart from target.imgBack so unbind can detach the click listener after the activity's
   * field has been nulled.
   */
  private View backView;

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    // findRequiredView throws if source has no img_back; the description string appears in that
    // error and names both the field and the click method that need the view.
    View view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    backView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled. This stops a double tap from calling onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Each lookup below fails with an exception if the id is missing under source or the view is
    // not of the given class, so a layout change surfaces at bind time.
    target.txtProductName = Utils.findRequiredViewAsType(source, R.id.txt_product_name, "field 'txtProductName'", TextView.class);
    target.imageHavedTraVoucher = Utils.findRequiredViewAsType(source, R.id.image_haved_tra_voucher, "field 'imageHavedTraVoucher'", ImageView.class);
    target.txtBuyType = Utils.findRequiredViewAsType(source, R.id.txt_buy_type, "field 'txtBuyType'", TextView.class);
    target.txtBuySize = Utils.findRequiredViewAsType(source, R.id.txt_buy_size, "field 'txtBuySize'", TextView.class);
    target.txtIncome = Utils.findRequiredViewAsType(source, R.id.txt_income, "field 'txtIncome'", TextView.class);
    target.txtHavedPrice = Utils.findRequiredViewAsType(source, R.id.txt_haved_price, "field 'txtHavedPrice'", TextView.class);
    target.txtClosePrice = Utils.findRequiredViewAsType(source, R.id.txt_close_price, "field 'txtClosePrice'", TextView.class);
    target.profitPriceTv = Utils.findRequiredViewAsType(source, R.id.profit_price_tv, "field 'profitPriceTv'", TextView.class);
    target.lossPriceTv = Utils.findRequiredViewAsType(source, R.id.loss_price_tv, "field 'lossPriceTv'", TextView.class);
    target.tvCloseType = Utils.findRequiredViewAsType(source, R.id.tv_close_type, "field 'tvCloseType'", TextView.class);
    target.txtCloseTime = Utils.findRequiredViewAsType(source, R.id.txt_close_time, "field 'txtCloseTime'", TextView.class);
    target.tvOpenPositionTime = Utils.findRequiredViewAsType(source, R.id.tv_open_position_time, "field 'tvOpenPositionTime'", TextView.class);
    target.tvCloseFee = Utils.findRequiredViewAsType(source, R.id.tv_close_fee, "field 'tvCloseFee'", TextView.class);
    target.tvHoldFee = Utils.findRequiredViewAsType(source, R.id.tv_hold_fee, "field 'tvHoldFee'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // Reading target into a local first lets the fields be nulled after this.target is cleared; a
    // second unbind call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtProductName = null;
    target.imageHavedTraVoucher = null;
    target.txtBuyType = null;
    target.txtBuySize = null;
    target.txtIncome = null;
    target.txtHavedPrice = null;
    target.txtClosePrice = null;
    target.profitPriceTv = null;
    target.lossPriceTv = null;
    target.tvCloseType = null;
    target.txtCloseTime = null;
    target.tvOpenPositionTime = null;
    target.tvCloseFee = null;
    target.tvHoldFee = null;

    // The anonymous listener captures the activity, so detaching it lets the back view stop
    // referencing the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
