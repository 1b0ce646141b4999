/*
 * Fills UsermeTopLayoutNew's pager and root layout fields from the inflated hierarchy when
 * ButterKnife.bind runs, and clears them again on unbind.
 */
package com.kx.taojin.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kx.taojin.R;

public class UsermeTopLayoutNew_ViewBinding implements Unbinder {
  private UsermeTopLayoutNew target;

  @UiThread
  public UsermeTopLayoutNew_ViewBinding(UsermeTopLayoutNew target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in the message.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", ViewGroup.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UsermeTopLayoutNew target = this.target;
    // A second unbind fails here because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.viewPager = null;
  }
}
