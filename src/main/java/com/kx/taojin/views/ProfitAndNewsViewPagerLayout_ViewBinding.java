/*
 * Binds the tab layout and the height-adapting pager of a ProfitAndNewsViewPagerLayout to views
 * found in its source view. No click listeners are attached, so unbind only clears the two fields.
 */
package com.kx.taojin.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kx.taojin.R;
import com.kx.taojin.views.tablayout.SlidingTabLayoutNew;

public class ProfitAndNewsViewPagerLayout_ViewBinding implements Unbinder {
  private ProfitAndNewsViewPagerLayout target;

  @UiThread
  public ProfitAndNewsViewPagerLayout_ViewBinding(ProfitAndNewsViewPagerLayout target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the given description if the id is absent or the view has
    // another type, so a layout without tabLayout or vp cannot be bound.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", SlidingTabLayoutNew.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", WrapContentHeightViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfitAndNewsViewPagerLayout target = this.target;
    // A second unbind throws, since target is set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.viewPager = null;
  }
}
