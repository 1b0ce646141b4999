/*
 * Binds a BBSFilterAdapter row's two views into its ViewHolder: mMarketName comes from the view
 * with id tv_identity and mLayout from root. Both lookups are required, so a row layout lacking
 * either id, or holding a view of another type there, fails at binding time; unbind nulls both
 * fields.
 */
package com.kx.taojin.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kx.taojin.R;

public class BBSFilterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BBSFilterAdapter.ViewHolder target;

  @UiThread
  public BBSFilterAdapter$ViewHolder_ViewBinding(BBSFilterAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mMarketName = Utils.findRequiredViewAsType(source, R.id.tv_identity, "field 'mMarketName'", TextView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.root, "field 'mLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BBSFilterAdapter.ViewHolder target = this.target;
    // A second unbind throws, because target is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMarketName = null;
    target.mLayout = null;
  }
}
