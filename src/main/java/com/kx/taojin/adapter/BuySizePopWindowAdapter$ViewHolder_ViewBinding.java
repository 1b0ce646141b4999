/*
 * Binds BuySizePopWindowAdapter's ViewHolder mTxtBuySize to the required TextView txt_buy_size.
 * unbind releases the holder and nulls the field; the target check makes a second unbind throw
 * IllegalStateException rather than pass silently.
 */
package com.kx.taojin.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kx.taojin.R;

public class BuySizePopWindowAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BuySizePopWindowAdapter.ViewHolder target;

  @UiThread
  public BuySizePopWindowAdapter$ViewHolder_ViewBinding(BuySizePopWindowAdapter.ViewHolder target, View source) {
    this.target = target;

    // The lookup fails if the item view has no txt_buy_size or it is not a TextView.
    target.mTxtBuySize = Utils.findRequiredViewAsType(source, R.id.txt_buy_size, "field 'mTxtBuySize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuySizePopWindowAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtBuySize = null;
  }
}
