/*
 * Binds RechargeActivity's recharge views from a source view: channel list, amount input, grid,
 * activity layout, hint views, scroll view and title bar. Two views, the activity layout and the
 * recharge button, also send clicks to the same onViewClicked(View). That method must tell them
 * apart by the view it receives. unbind clears every field, removes both listeners and throws if
 * called twice.
 */
package com.kx.taojin.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.commonlibrary.views.NoScrollGridView.NoScrollGridView;
import com.app.commonlibrary.views.clearedittext.ClearAbleEditText;
import com.app.commonlibrary.views.titlebar.TitleBar;
import com.kx.taojin.R;
import com.kx.taojin.views.NoListView.NoListView;
import com.kx.taojin.views.SmartScrollView;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  /**
   * These two views are kept only so unbind can remove the listeners set on them.
   */
  private View rechargeLayoutView;

  private View toRechargeView;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target, View source) {
    this.target = target;

    View view;
    target.mListRechargeChannel = Utils.findRequiredViewAsType(source, R.id.list_recharge_channel, "field 'mListRechargeChannel'", NoListView.class);
    target.mEditMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'mEditMoney'", ClearAbleEditText.class);
    target.noGridView = Utils.findRequiredViewAsType(source, R.id.noGridView, "field 'noGridView'", NoScrollGridView.class);
    // This view is both a field and a click source, so it is looked up once, cast for the field
    // and given the listener.
    view = Utils.findRequiredView(source, R.id.layout_recharge_activity, "field 'mLayoutRechargeActivity' and method 'onViewClicked'");
    target.mLayoutRechargeActivity = Utils.castView(view, R.id.layout_recharge_activity, "field 'mLayoutRechargeActivity'", LinearLayout.class);
    rechargeLayoutView = view;
    // The debouncing listener ignores rapid repeat clicks; the clicked view is passed on so
    // onViewClicked can check which one it is.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mActivityDesc = Utils.findRequiredViewAsType(source, R.id.tv_recharge_activity_desc, "field 'mActivityDesc'", TextView.class);
    target.mTvRechargeMoney = Utils.findRequiredViewAsType(source, R.id.tv_recharge_money, "field 'mTvRechargeMoney'", TextView.class);
    target.mCheckBoxMoney = Utils.findRequiredViewAsType(source, R.id.cb_money, "field 'mCheckBoxMoney'", CheckBox.class);
    target.mLayoutOtherMoney = Utils.findRequiredViewAsType(source, R.id.layout_other_money, "field 'mLayoutOtherMoney'", LinearLayout.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", SmartScrollView.class);
    target.relRechargeHint = Utils.findRequiredViewAsType(source, R.id.rel_Recharge_hint, "field 'relRechargeHint'", RelativeLayout.class);
    target.txtRechargeHintContent = Utils.findRequiredViewAsType(source, R.id.txt_recharge_hint_content, "field 'txtRechargeHintContent'", TextView.class);
    // The button is stored as a plain View without a cast, so any view type with this id is
    // accepted.
    view = Utils.findRequiredView(source, R.id.to_recharge_btn, "field 'mToRechargeBtn' and method 'onViewClicked'");
    target.mToRechargeBtn = view;
    toRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_congzhi_shuoming = Utils.findRequiredViewAsType(source, R.id.tv_congzhi_shuoming, "field 'tv_congzhi_shuoming'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling the target first makes a second unbind throw instead of clearing twice.
    RechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListRechargeChannel = null;
    target.mEditMoney = null;
    target.noGridView = null;
    target.mLayoutRechargeActivity = null;
    target.mActivityDesc = null;
    target.mTvRechargeMoney = null;
    target.mCheckBoxMoney = null;
    target.mLayoutOtherMoney = null;
    target.mTitleBar = null;
    target.scrollView = null;
    target.relRechargeHint = null;
    target.txtRechargeHintContent = null;
    target.mToRechargeBtn = null;
    target.tv_congzhi_shuoming = null;

    // Removing the listeners drops their references to the activity.
    rechargeLayoutView.setOnClickListener(null);
    rechargeLayoutView = null;
    toRechargeView.setOnClickListener(null);
    toRechargeView = null;
  }
}
