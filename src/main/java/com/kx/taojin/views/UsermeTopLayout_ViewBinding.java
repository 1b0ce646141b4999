/*
 * Connects UsermeTopLayout to its inflated views: seven fields are filled by id, and seven
 * clickable views are wired up. The two tab views call onZiyingClick and onDatongClick, while the
 * five action buttons all call onClick, which tells them apart by view id. Each clickable view is
 * kept in a field so unbind can detach its listener. unbind also nulls the target's fields and can
 * run only once.
 */
package com.kx.taojin.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kx.taojin.R;

public class UsermeTopLayout_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the binding as already cleared.
   */
  private UsermeTopLayout target;

  private View ziyingView;

  private View datongView;

  private View withdrawView;

  private View flowView;

  private View couponView;

  private View bankCardView;

  private View rechargeView;

  @UiThread
  public UsermeTopLayout_ViewBinding(final UsermeTopLayout target, View source) {
    this.target = target;

    View view;
    target.ziyingLayout = Utils.findRequiredView(source, R.id.layout_ziying_p, "field 'ziyingLayout'");
    target.datongLayout = Utils.findRequiredView(source, R.id.layout_datong_p, "field 'datongLayout'");
    target.ziyingMoneyTv = Utils.findRequiredViewAsType(source, R.id.ziying_money, "field 'ziyingMoneyTv'", TextView.class);
    target.datongMoneyTv = Utils.findRequiredViewAsType(source, R.id.datong_money, "field 'datongMoneyTv'", TextView.class);
    target.balanceTv = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balanceTv'", TextView.class);
    target.firstRechargeIcon = Utils.findRequiredView(source, R.id.first_recharge_icon, "field 'firstRechargeIcon'");
    target.rechargeTv = Utils.findRequiredViewAsType(source, R.id.recharge_tv, "field 'rechargeTv'", TextView.class);
    // The tappable tab containers use ids other than the layout_ziying_p and layout_datong_p views
    // bound above, whose visibility setPlatform toggles.
    view = Utils.findRequiredView(source, R.id.layout_ziying, "method 'onZiyingClick'");
    ziyingView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap starts only one switch, screen or request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onZiyingClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_datong, "method 'onDatongClick'");
    datongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDatongClick(v);
      }
    });
    // Withdraw, flow, coupon, bank card and recharge all route to the single onClick, which
    // switches on the view id.
    view = Utils.findRequiredView(source, R.id.withdraw, "method 'onClick'");
    withdrawView = view;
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
    UsermeTopLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ziyingLayout = null;
    target.datongLayout = null;
    target.ziyingMoneyTv = null;
    target.datongMoneyTv = null;
    target.balanceTv = null;
    target.firstRechargeIcon = null;
    target.rechargeTv = null;

    // Detaching the listeners stops later taps from reaching a target whose view fields are now
    // null.
    ziyingView.setOnClickListener(null);
    ziyingView = null;
    datongView.setOnClickListener(null);
    datongView = null;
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
