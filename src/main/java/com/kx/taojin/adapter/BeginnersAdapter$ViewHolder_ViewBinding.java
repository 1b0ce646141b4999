/*
 * Binds BeginnersAdapter's ViewHolder mTitle to the required TextView tv_title, failing at binding
 * time if the row lacks it; unbind nulls the field and drops the holder reference.
 */
package com.kx.taojin.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kx.taojin.R;

public class BeginnersAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BeginnersAdapter.ViewHolder target;

  @UiThread
  public BeginnersAdapter$ViewHolder_ViewBinding(BeginnersAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BeginnersAdapter.ViewHolder target = this.target;
    // Clearing target first makes any repeat unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
  }
}
