/*
 * Binds the login screen's tab layout, pager, image and back icon to the activity's fields and
 * routes clicks on the back icon to onViewClicked. unbind undoes all of it and may run only once.
 */
package com.kx.taojin.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kx.taojin.R;
import com.kx.taojin.views.tablayout.LoginSlidingTabLayout;

public class LoginAndRegisterActivity_ViewBinding implements Unbinder {
  private LoginAndRegisterActivity target;

  /**
   * Kept apart from the activity's iv_back field so that unbind can still detach the click
   * listener after that field is cleared.
   */
  private View backView;

  @UiThread
  public LoginAndRegisterActivity_ViewBinding(final LoginAndRegisterActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", LoginSlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.ViewPager, "field 'mViewPager'", ViewPager.class);
    target.mImgActivity = Utils.findRequiredViewAsType(source, R.id.img_activity, "field 'mImgActivity'", ImageView.class);
    View view;
    // The view is found once as a plain View and then cast for the field, so one lookup serves
    // both the field and the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginAndRegisterActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mImgActivity = null;
    target.iv_back = null;

    // Removing the listener releases the anonymous class, which still references the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
