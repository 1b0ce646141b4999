/*
 * Connects UserMeFragment to its layout. The constructor finds each required view by id and stores
 * it in the fragment's fields. It then attaches one shared click listener to every id in
 * CLICK_IDS, keeping those views so unbind can later detach the listener and drop all references.
 * The field list and the click list overlap, so several views are both stored in the fragment and
 * clickable. Binding must precede unbind, and the fragment's onViewClicked receives the clicks of
 * all thirteen ids.
 */
package com.kx.taojin.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.kx.taojin.R;
import com.kx.taojin.views.AutoPollRecyclerView;
import com.kx.taojin.views.MineMenuLayout;
import com.kx.taojin.views.ScaleImageView;
import com.kx.taojin.views.UsermeTopLayout;
import com.ms.banner.Banner;

/**
 * Binds UserMeFragment's views and routes the clicks of its @OnClick list to onViewClicked.
 * ButterKnife also uses it for subclasses that have no binding of their own
 * (UserMeFragmentHide_XG). unbind may run only once.
 */
public class UserMeFragment_ViewBinding implements Unbinder {
  /**
   * Every id in this list must exist in the layout and be handled in onViewClicked. Adding an id
   * here adds a click target with no other change, since the constructor and unbind both walk this
   * array.
   */
  private static final int[] CLICK_IDS = {R.id.unlogin_layout, R.id.me_user_icon,
      R.id.iv_modify_user_information, R.id.tv_message, R.id.tv_address, R.id.tv_phone_kefu,
      R.id.ly_check_version, R.id.tv_about_us, R.id.login_out_bg, R.id.lijilingqu,
      R.id.tv_online_service, R.id.tv_online_service_login_out, R.id.image_setting};

  private UserMeFragment target;

  /**
   * Parallel to CLICK_IDS: slot i holds the view found for CLICK_IDS[i], which unbind needs to
   * remove the listener.
   */
  private final View[] clickViews = new View[CLICK_IDS.length];

  @UiThread
  public UserMeFragment_ViewBinding(final UserMeFragment target, View source) {
    this.target = target;

    target.unloginLayout = Utils.findRequiredViewAsType(source, R.id.unlogin_layout, "field 'unloginLayout'", RelativeLayout.class);
    target.meUserIcon = Utils.findRequiredViewAsType(source, R.id.me_user_icon, "field 'meUserIcon'", CircleImageView.class);
    target.txtLoginName = Utils.findRequiredViewAsType(source, R.id.txt_login_name, "field 'txtLoginName'", TextView.class);
    target.loginLayout = Utils.findRequiredViewAsType(source, R.id.login_layout, "field 'loginLayout'", RelativeLayout.class);
    target.unmeUserIcon = Utils.findRequiredViewAsType(source, R.id.unme_user_icon, "field 'unmeUserIcon'", ImageView.class);
    target.loginOutLayoutBgIb = Utils.findRequiredViewAsType(source, R.id.login_out_layout, "field 'loginOutLayoutBgIb'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.iv_modify_user_information = Utils.findRequiredViewAsType(source, R.id.iv_modify_user_information, "field 'iv_modify_user_information'", ImageView.class);
    target.unloginTv = Utils.findRequiredViewAsType(source, R.id.unlogin_tv, "field 'unloginTv'", TextView.class);
    target.shape_bg_mine_top = Utils.findRequiredViewAsType(source, R.id.shape_bg_mine_top, "field 'shape_bg_mine_top'", ScaleImageView.class);
    target.usermeTopLayout = Utils.findRequiredViewAsType(source, R.id.usermeTopLayout, "field 'usermeTopLayout'", UsermeTopLayout.class);
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", ViewGroup.class);
    // bannerLayout and lijilingquIv are stored as plain View with no cast, so any view type with
    // these ids fits.
    target.bannerLayout = Utils.findRequiredView(source, R.id.banner_layout, "field 'bannerLayout'");
    target.mIvBanner = Utils.findRequiredViewAsType(source, R.id.mIvBanner, "field 'mIvBanner'", Banner.class);
    target.mVfFlipper = Utils.findRequiredViewAsType(source, R.id.vf_flipper, "field 'mVfFlipper'", AutoPollRecyclerView.class);
    target.checkVersionLayout = Utils.findRequiredViewAsType(source, R.id.ly_check_version, "field 'checkVersionLayout'", MineMenuLayout.class);
    target.lijilingquIv = Utils.findRequiredView(source, R.id.lijilingqu, "field 'lijilingquIv'");

    // One debouncing listener serves every view of the @OnClick list: a rapid double tap on any of
    // them reaches onViewClicked once.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    for (int i = 0; i < CLICK_IDS.length; i++) {
      // Views such as unlogin_layout are looked up a second time here, and the lookup returns the
      // same view already stored in the fragment's field.
      clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onViewClicked'");
      clickViews[i].setOnClickListener(listener);
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    UserMeFragment target = this.target;
    // target is nulled before the fields, so a repeated unbind throws here instead of walking
    // clickViews a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the fragment holds no views from a layout that is being torn down.
    target.unloginLayout = null;
    target.meUserIcon = null;
    target.txtLoginName = null;
    target.loginLayout = null;
    target.unmeUserIcon = null;
    target.loginOutLayoutBgIb = null;
    target.scrollView = null;
    target.iv_modify_user_information = null;
    target.unloginTv = null;
    target.shape_bg_mine_top = null;
    target.usermeTopLayout = null;
    target.layoutTop = null;
    target.bannerLayout = null;
    target.mIvBanner = null;
    target.mVfFlipper = null;
    target.checkVersionLayout = null;
    target.lijilingquIv = null;

    // The listener captures the fragment, so detaching it keeps a view held elsewhere from keeping
    // the fragment reachable.
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
