/*
 * Binds the views of a TestFragment.BuyWinowds layout to that object's fields and routes taps on
 * eight of them to its OnClickView method. The constructor looks up each view by id in the given
 * source view, casting where the field has a concrete type, and sets a debouncing click listener
 * on the clickable ones. It keeps those eight views in its own fields because lin_buy_low and
 * dismiss_icon have no field on the target. unbind may be called only once: it nulls every target
 * field, then detaches each saved view's listener and drops the view.
 */
package com.kx.taojin.ui.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.commonlibrary.views.hlistview.HListView;
import com.kx.taojin.R;
import com.kx.taojin.views.CustomSeekbarLayout;
import com.kx.taojin.views.PlatformSelectedLayout;
import com.superluo.textbannerlibrary.TextBannerView;

/**
 * Implements Butter Knife's Unbinder, so the owner can release every binding through one unbind
 * call.
 */
public class TestFragment$BuyWinowds_ViewBinding implements Unbinder {
  /**
   * The bound object. It is set in the constructor and cleared in unbind, where a null value means
   * the bindings are already gone.
   */
  private TestFragment.BuyWinowds target;

  /**
   * Each of these views holds a click listener and is kept here so unbind can remove it, including
   * views the target has no field for.
   */
  private View linBuyUpView;

  private View linBuyLowView;

  private View imageCloseView;

  private View txtStartBuyView;

  private View commodityDetailsView;

  private View deferredStatementView;

  private View dismissIconView;

  private View couponLayoutView;

  /**
   * Must run on the UI thread. Every lookup uses a required helper that throws an
   * IllegalStateException naming the field or method when the id is missing from source, so the
   * layout must contain all the ids below.
   */
  @UiThread
  public TestFragment$BuyWinowds_ViewBinding(final TestFragment.BuyWinowds target, View source) {
    this.target = target;

    // One temporary, reused for each view that needs a listener as well as, or instead of, a
    // field.
    View view;
    // Finds and casts in one step. A view of the wrong class fails with an exception that names
    // the field.
    target.seekBarLess = Utils.findRequiredViewAsType(source, R.id.seekBar_less, "field 'seekBarLess'", SeekBar.class);
    target.seekBarAdd = Utils.findRequiredViewAsType(source, R.id.seekBar_add, "field 'seekBarAdd'", SeekBar.class);
    target.rel_once_recharge = Utils.findRequiredViewAsType(source, R.id.rel_once_recharge, "field 'rel_once_recharge'", RelativeLayout.class);
    target.txt_once_show_content = Utils.findRequiredViewAsType(source, R.id.txt_once_show_content, "field 'txt_once_show_content'", TextView.class);
    target.txt_OrderWindows_Price = Utils.findRequiredViewAsType(source, R.id.txt_OrderWindows_Price, "field 'txt_OrderWindows_Price'", TextView.class);
    target.txt_hold_fee = Utils.findRequiredViewAsType(source, R.id.txt_hold_fee, "field 'txt_hold_fee'", TextView.class);
    // Views that are both fields and click targets are fetched as a plain View first and cast
    // afterwards, so the same reference can then take the listener.
    view = Utils.findRequiredView(source, R.id.lin_buy_up, "field 'mLinBuyUp' and method 'OnClickView'");
    target.mLinBuyUp = Utils.castView(view, R.id.lin_buy_up, "field 'mLinBuyUp'", LinearLayout.class);
    linBuyUpView = view;
    // Butter Knife's debouncing listener ignores rapid repeat clicks, so a fast double tap reaches
    // OnClickView once. Every handler passes the tapped view, so OnClickView has to tell them
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickView(v);
      }
    });
    target.mTxtBuyUp = Utils.findRequiredViewAsType(source, R.id.txt_buy_up, "field 'mTxtBuyUp'", TextView.class);
    target.mTxtBuyUpNumPercentage = Utils.findRequiredViewAsType(source, R.id.txt_buy_up_num_percentage, "field 'mTxtBuyUpNumPercentage'", TextView.class);
    target.mTxtBuyLow = Utils.findRequiredViewAsType(source, R.id.txt_buy_low, "field 'mTxtBuyLow'", TextView.class);
    target.mTxtBuyLowNumPercentage = Utils.findRequiredViewAsType(source, R.id.txt_buy_low_num_percentage, "field 'mTxtBuyLowNumPercentage'", TextView.class);
    target.txt_product_name = Utils.findRequiredViewAsType(source, R.id.txt_product_name, "field 'txt_product_name'", TextView.class);
    target.txt_hint_loss_profit = Utils.findRequiredViewAsType(source, R.id.txt_hint_loss_profit, "field 'txt_hint_loss_profit'", TextView.class);
    target.txt_construction_fee = Utils.findRequiredViewAsType(source, R.id.txt_construction_fee, "field 'txt_construction_fee'", TextView.class);
    target.txt_allneed_money = Utils.findRequiredViewAsType(source, R.id.txt_allneed_money, "field 'txt_allneed_money'", TextView.class);
    target.txt_coupon_size = Utils.findRequiredViewAsType(source, R.id.txt_coupon_size, "field 'txt_coupon_size'", TextView.class);
    target.mCheckboxCoupon = Utils.findRequiredViewAsType(source, R.id.checkbox_coupon, "field 'mCheckboxCoupon'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.image_close, "field 'imageClose' and method 'OnClickView'");
    // Stored without a cast because the target field is declared as a plain View.
    target.imageClose = view;
    imageCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_start_buy, "field 'txtStartBuy' and method 'OnClickView'");
    target.txtStartBuy = Utils.castView(view, R.id.txt_start_buy, "field 'txtStartBuy'", TextView.class);
    txtStartBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickView(v);
      }
    });
    target.txtSeekBarAddPosition = Utils.findRequiredViewAsType(source, R.id.txt_seekBar_add_position, "field 'txtSeekBarAddPosition'", TextView.class);
    target.txtSeekBarLessPosition = Utils.findRequiredViewAsType(source, R.id.txt_seekBar_less_position, "field 'txtSeekBarLessPosition'", TextView.class);
    target.txtProfitMoney = Utils.findRequiredViewAsType(source, R.id.txt_profit_money, "field 'txtProfitMoney'", TextView.class);
    target.txtLossMoney = Utils.findRequiredViewAsType(source, R.id.txt_loss_money, "field 'txtLossMoney'", TextView.class);
    target.mHListView = Utils.findRequiredViewAsType(source, R.id.HListView, "field 'mHListView'", HListView.class);
    view = Utils.findRequiredView(source, R.id.tv_commodity_details, "field 'mCommodityDetails' and method 'OnClickView'");
    target.mCommodityDetails = view;
    commodityDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gd_yq, "field 'mDeferredStatement' and method 'OnClickView'");
    target.mDeferredStatement = Utils.castView(view, R.id.tv_gd_yq, "field 'mDeferredStatement'", TextView.class);
    deferredStatementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickView(v);
      }
    });
    target.gdTipTv = Utils.findRequiredViewAsType(source, R.id.gd_tip, "field 'gdTipTv'", TextView.class);
    target.priceRightTv = Utils.findRequiredViewAsType(source, R.id.price_right, "field 'priceRightTv'", TextView.class);
    target.lin_Bottom = Utils.findRequiredViewAsType(source, R.id.lin_Bottom, "field 'lin_Bottom'", LinearLayout.class);
    target.tipQuantityTv = Utils.findRequiredViewAsType(source, R.id.tip_quantity, "field 'tipQuantityTv'", TextView.class);
    target.customSeekbar = Utils.findRequiredViewAsType(source, R.id.custom_seekBar, "field 'customSeekbar'", CustomSeekbarLayout.class);
    target.tv_Number = Utils.findRequiredViewAsType(source, R.id.tv_Number, "field 'tv_Number'", TextView.class);
    target.platformSelectedLayout = Utils.findRequiredViewAsType(source, R.id.platform_layout, "field 'platformSelectedLayout'", PlatformSelectedLayout.class);
    // The coupon row is likewise a plain View, both on the target and in couponLayoutView.
    view = Utils.findRequiredView(source, R.id.lin_coupon, "field 'couponLayout' and method 'OnClickView'");
    target.couponLayout = view;
    couponLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickView(v);
      }
    });
    target.notiTv = Utils.findRequiredViewAsType(source, R.id.buy_noti, "field 'notiTv'", TextBannerView.class);
    // Found with the untyped helper, so no cast is checked.
    target.notiLayout = Utils.findRequiredView(source, R.id.noti_layout, "field 'notiLayout'");
    target.iv_rechargeguidance = Utils.findRequiredViewAsType(source, R.id.iv_rechargeguidance, "field 'iv_rechargeguidance'", ImageView.class);
    // The target has no field for this view; only the listener is wired, and linBuyLowView is the
    // only reference that lets unbind remove it.
    view = Utils.findRequiredView(source, R.id.lin_buy_low, "method 'OnClickView'");
    linBuyLowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickView(v);
      }
    });
    // Like lin_buy_low, this view is bound only for its click, with no target field.
    view = Utils.findRequiredView(source, R.id.dismiss_icon, "method 'OnClickView'");
    dismissIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickView(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TestFragment.BuyWinowds target = this.target;
    // A second call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the guard above trips on any later call.
    this.target = null;

    // Drops every view reference from the target so it no longer holds the layout after unbinding.
    target.seekBarLess = null;
    target.seekBarAdd = null;
    target.rel_once_recharge = null;
    target.txt_once_show_content = null;
    target.txt_OrderWindows_Price = null;
    target.txt_hold_fee = null;
    target.mLinBuyUp = null;
    target.mTxtBuyUp = null;
    target.mTxtBuyUpNumPercentage = null;
    target.mTxtBuyLow = null;
    target.mTxtBuyLowNumPercentage = null;
    target.txt_product_name = null;
    target.txt_hint_loss_profit = null;
    target.txt_construction_fee = null;
    target.txt_allneed_money = null;
    target.txt_coupon_size = null;
    target.mCheckboxCoupon = null;
    target.imageClose = null;
    target.txtStartBuy = null;
    target.txtSeekBarAddPosition = null;
    target.txtSeekBarLessPosition = null;
    target.txtProfitMoney = null;
    target.txtLossMoney = null;
    target.mHListView = null;
    target.mCommodityDetails = null;
    target.mDeferredStatement = null;
    target.gdTipTv = null;
    target.priceRightTv = null;
    target.lin_Bottom = null;
    target.tipQuantityTv = null;
    target.customSeekbar = null;
    target.tv_Number = null;
    target.platformSelectedLayout = null;
    target.couponLayout = null;
    target.notiTv = null;
    target.notiLayout = null;
    target.iv_rechargeguidance = null;

    // Each listener holds the target, so it is removed before the view reference is dropped. These
    // views were found as required in the constructor, so none is null here.
    linBuyUpView.setOnClickListener(null);
    linBuyUpView = null;
    imageCloseView.setOnClickListener(null);
    imageCloseView = null;
    txtStartBuyView.setOnClickListener(null);
    txtStartBuyView = null;
    commodityDetailsView.setOnClickListener(null);
    commodityDetailsView = null;
    deferredStatementView.setOnClickListener(null);
    deferredStatementView = null;
    couponLayoutView.setOnClickListener(null);
    couponLayoutView = null;
    linBuyLowView.setOnClickListener(null);
    linBuyLowView = null;
    dismissIconView.setOnClickListener(null);
    dismissIconView = null;
  }
}
