/*
 * Binds OderCenterActivity's mTabLayout to the view with id tab_layout, and clears it again in
 * unbind. A second unbind throws, because target is already null.
 */
package com.kx.taojin.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kx.taojin.R;
import com.kx.taojin.views.tablayout.SlidingTabLayout;

public class OderCenterActivity_ViewBinding implements Unbinder {
  private OderCenterActivity target;

  @UiThread
  public OderCenterActivity_ViewBinding(OderCenterActivity target, View source) {
    this.target = target;

    // Throws if tab_layout is missing or is not a SlidingTabLayout.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OderCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
  }
}
