/*
 * Binds MessageCenterActivity's tab layout and view pager from the tab_layout and content_vp ids,
 * casting each to its field type, and clears both fields on unbind. Unbind succeeds only once,
 * because it nulls the stored target first.
 */
package com.kx.taojin.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kx.taojin.R;
import com.kx.taojin.views.tablayout.SlidingTabLayout;

public class MessageCenterActivity_ViewBinding implements Unbinder {
  private MessageCenterActivity target;

  @UiThread
  public MessageCenterActivity_ViewBinding(MessageCenterActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.content_vp, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCenterActivity target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of acting a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
