/*
 * Fills the ten view fields of HomeProductAdapter.ViewHolder from a row view when it is built, and
 * nulls them again in unbind. The constructor must receive a view inflated from a layout that
 * holds every listed id. unbind may run only once per binding, and afterwards the holder's fields
 * are null.
 */
package com.kx.taojin.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kx.taojin.R;

public class HomeProductAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeProductAdapter.ViewHolder target;

  @UiThread
  public HomeProductAdapter$ViewHolder_ViewBinding(HomeProductAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails right away if the id is absent or the view is of another type, and names
    // the field in its message. A missing view is therefore reported here rather than as a later
    // null dereference.
    target.imageProblemDetail = Utils.findRequiredViewAsType(source, R.id.image_problem_detail, "field 'imageProblemDetail'", ImageView.class);
    target.txtProductName = Utils.findRequiredViewAsType(source, R.id.txt_product_name, "field 'txtProductName'", TextView.class);
    target.txtProductPrice = Utils.findRequiredViewAsType(source, R.id.txt_product_price, "field 'txtProductPrice'", TextView.class);
    target.tvMarketRoseCounter = Utils.findRequiredViewAsType(source, R.id.tv_market_rose_counter, "field 'tvMarketRoseCounter'", TextView.class);
    target.tvMarketRose = Utils.findRequiredViewAsType(source, R.id.tv_market_rose, "field 'tvMarketRose'", TextView.class);
    target.txtAddtype = Utils.findRequiredViewAsType(source, R.id.txt_add_type, "field 'txtAddtype'", TextView.class);
    target.mLinMogolianLayer = Utils.findRequiredViewAsType(source, R.id.lin_mongolian_layer, "field 'mLinMogolianLayer'", LinearLayout.class);
    target.rootRl = Utils.findRequiredViewAsType(source, R.id.layout, "field 'rootRl'", RelativeLayout.class);
    target.mItemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'mItemLayout'", RelativeLayout.class);
    target.mIvHot = Utils.findRequiredViewAsType(source, R.id.iv_hot, "field 'mIvHot'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeProductAdapter.ViewHolder target = this.target;
    // A cleared target marks this binding as already unbound, so a second call throws instead of
    // acting silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the holder is released even though the local
    // copy is used below.
    this.target = null;

    target.imageProblemDetail = null;
    target.txtProductName = null;
    target.txtProductPrice = null;
    target.tvMarketRoseCounter = null;
    target.tvMarketRose = null;
    target.txtAddtype = null;
    target.mLinMogolianLayer = null;
    target.rootRl = null;
    target.mItemLayout = null;
    target.mIvHot = null;
  }
}
