/*
 * Connects each view field of a HomeProductRvAdapter.BaseViewHolder to its view in a row layout,
 * and can later clear them. The constructor looks up every field's view by id in the given source
 * view. unbind() sets all nine fields to null and may run only once per instance.
 */
package com.kx.taojin.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kx.taojin.R;

public class HomeProductRvAdapter$BaseViewHolder_ViewBinding implements Unbinder {
  private HomeProductRvAdapter.BaseViewHolder target;

  /**
   * Each lookup throws if the id is missing from source or the view has the wrong type. The quoted
   * field name is used only in that error message, so a row layout must contain all nine ids.
   */
  @UiThread
  public HomeProductRvAdapter$BaseViewHolder_ViewBinding(HomeProductRvAdapter.BaseViewHolder target,
      View source) {
    this.target = target;

    target.imageProblemDetail = Utils.findRequiredViewAsType(source, R.id.image_problem_detail, "field 'imageProblemDetail'", ImageView.class);
    target.txtProductName = Utils.findRequiredViewAsType(source, R.id.txt_product_name, "field 'txtProductName'", TextView.class);
    target.txtProductPrice = Utils.findRequiredViewAsType(source, R.id.txt_product_price, "field 'txtProductPrice'", TextView.class);
    target.tvMarketRoseCounter = Utils.findRequiredViewAsType(source, R.id.tv_market_rose_counter, "field 'tvMarketRoseCounter'", TextView.class);
    target.tvMarketRose = Utils.findRequiredViewAsType(source, R.id.tv_market_rose, "field 'tvMarketRose'", TextView.class);
    target.txtAddtype = Utils.findRequiredViewAsType(source, R.id.txt_add_type, "field 'txtAddtype'", TextView.class);
    target.rootRl = Utils.findRequiredViewAsType(source, R.id.layout, "field 'rootRl'", RelativeLayout.class);
    target.mItemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'mItemLayout'", RelativeLayout.class);
    target.mIvHot = Utils.findRequiredViewAsType(source, R.id.iv_hot, "field 'mIvHot'", ImageView.class);
  }

  /**
   * target is cleared before the fields, so a second call finds null and throws instead of
   * clearing an already released holder.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeProductRvAdapter.BaseViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageProblemDetail = null;
    target.txtProductName = null;
    target.txtProductPrice = null;
    target.tvMarketRoseCounter = null;
    target.tvMarketRose = null;
    target.txtAddtype = null;
    target.rootRl = null;
    target.mItemLayout = null;
    target.mIvHot = null;
  }
}
