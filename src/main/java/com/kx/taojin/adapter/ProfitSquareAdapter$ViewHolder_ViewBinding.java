/*
 * Connects each view field of a ProfitSquareAdapter list row holder to its widget in the row
 * layout, and disconnects them again. The constructor fills the holder's fields by id lookup under
 * the source view. unbind later nulls those fields and drops the holder reference, so it must
 * follow construction and can run only once per binding.
 */
package com.kx.taojin.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.kx.taojin.R;

public class ProfitSquareAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It is set in the constructor and cleared by unbind, which treats null here
   * as a sign that unbind was already called.
   */
  private ProfitSquareAdapter.ViewHolder target;

  @UiThread
  public ProfitSquareAdapter$ViewHolder_ViewBinding(ProfitSquareAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the view to the given class. The quoted
    // field description is used in the error when a required view is absent, so a layout lacking
    // any of these ids fails at row creation rather than later, at first use.
    target.mImgHead = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mImgHead'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvProfit = Utils.findRequiredViewAsType(source, R.id.tv_profit, "field 'mTvProfit'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.mCommodityName = Utils.findRequiredViewAsType(source, R.id.ic_commodity_name, "field 'mCommodityName'", TextView.class);
    target.mFlag = Utils.findRequiredViewAsType(source, R.id.tv_flag, "field 'mFlag'", TextView.class);
    target.mEarnestMoney = Utils.findRequiredViewAsType(source, R.id.tv_earnest_money, "field 'mEarnestMoney'", TextView.class);
    target.mUseTime = Utils.findRequiredViewAsType(source, R.id.tv_use_time, "field 'mUseTime'", TextView.class);
    target.tv_home_yl_time = Utils.findRequiredViewAsType(source, R.id.tv_home_yl_time, "field 'tv_home_yl_time'", TextView.class);
    target.mPlaceOrder = Utils.findRequiredViewAsType(source, R.id.tv_home_place_order, "field 'mPlaceOrder'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.ll_center, "field 'contentLayout'", LinearLayout.class);
    target.tv_mai_type = Utils.findRequiredViewAsType(source, R.id.tv_mai_type, "field 'tv_mai_type'", TextView.class);
    target.tv_yuan = Utils.findRequiredViewAsType(source, R.id.tv_yuan, "field 'tv_yuan'", TextView.class);
    target.tv_yuan_1 = Utils.findRequiredViewAsType(source, R.id.tv_yuan_1, "field 'tv_yuan_1'", TextView.class);
    target.progress_bar_h = Utils.findRequiredViewAsType(source, R.id.progress_bar_h, "field 'progress_bar_h'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfitSquareAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the row's views from the holder, so the holder no longer keeps
    // them reachable.
    target.mImgHead = null;
    target.mTvName = null;
    target.mTvProfit = null;
    target.tvDesc = null;
    target.mCommodityName = null;
    target.mFlag = null;
    target.mEarnestMoney = null;
    target.mUseTime = null;
    target.tv_home_yl_time = null;
    target.mPlaceOrder = null;
    target.contentLayout = null;
    target.tv_mai_type = null;
    target.tv_yuan = null;
    target.tv_yuan_1 = null;
    target.progress_bar_h = null;
  }
}
