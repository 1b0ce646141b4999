/*
 * Binds a UsermeTopItemLayout: fills its image and two text fields from the source view and gives
 * each of the withdraw, flow, coupon, bank_card and recharge views a debounced listener. Each
 * listener passes the clicked view to onClick, which switches on its id. Each clickable view is
 * stored so unbind can detach its listener. unbind runs once and then clears the target's fields
 * and the stored views.
 */
package com.kx.taojin.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kx.taojin.R;

public class UsermeTopItemLayout_ViewBinding implements Unbinder {
  private UsermeTopItemLayout target;

  private View withdrawView;

  private View flowView;

  private View couponView;

  private View bankCardView;

  private View rechargeView;

  @UiThread
  public UsermeTopItemLayout_ViewBinding(final UsermeTopItemLayout target, View source) {
    this.target = target;

    View view;
    target.bgIv = Utils.findRequiredViewAsType(source, R.id.userme_top_bg, "field 'bgIv'", ImageView.class);
    target.platformTv = Utils.findRequiredViewAsType(source, R.id.platform, "field 'platformTv'", TextView.class);
    target.balanceTv = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balanceTv'", TextView.class);
    // These views have no fields on the target; the binding keeps them only so unbind can reach
    // them.
    view = Utils.findRequiredView(source, R.id.withdraw, "method 'onClick'");
    withdrawView = view;
    // Passing v lets the single onClick tell the five views apart by id, and the debounce drops a
    // second tap that comes right after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.flow, "method 'onClick'");
    flowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.coupon, "method 'onClick'");
    couponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bank_card, "method 'onClick'");
    bankCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge, "method 'onClick'");
    rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UsermeTopItemLayout target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgIv = null;
    target.platformTv = null;
    target.balanceTv = null;

    // Listeners are removed before the stored views are dropped, since each listener holds the
    // target.
    withdrawView.setOnClickListener(null);
    withdrawView = null;
    flowView.setOnClickListener(null);
    flowView = null;
    couponView.setOnClickListener(null);
    couponView = null;
    bankCardView.setOnClickListener(null);
    bankCardView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;
  }
}
