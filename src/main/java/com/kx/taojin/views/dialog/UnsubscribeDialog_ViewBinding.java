/*
 * Connects UnsubscribeDialog to its inflated layout. The constructor fills the dialog's seven
 * package-visible view fields by id, with type checks, and routes clicks on the close, remark and
 * recharge views to the dialog's three handlers through debouncing listeners. unbind reverses both
 * steps and can run only once.
 */
package com.kx.taojin.views.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kx.taojin.R;

public class UnsubscribeDialog_ViewBinding implements Unbinder {
  private UnsubscribeDialog target;

  /**
   * These three clickable views are held only so unbind can detach their listeners; the dialog
   * keeps no fields for them.
   */
  private View viewImageClose;

  private View viewSeeRemark;

  private View viewRecharge;

  @UiThread
  public UnsubscribeDialog_ViewBinding(final UnsubscribeDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the requested class, and the
    // message names the field.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.progressTipTv = Utils.findRequiredViewAsType(source, R.id.progress_tip, "field 'progressTipTv'", TextView.class);
    target.profitTv = Utils.findRequiredViewAsType(source, R.id.profit, "field 'profitTv'", TextView.class);
    target.profitLeftTv = Utils.findRequiredViewAsType(source, R.id.profit_left, "field 'profitLeftTv'", TextView.class);
    target.profitRightTv = Utils.findRequiredViewAsType(source, R.id.profit_right, "field 'profitRightTv'", TextView.class);
    target.profitpercentTv = Utils.findRequiredViewAsType(source, R.id.profit_percent, "field 'profitpercentTv'", TextView.class);
    target.profitTipTv = Utils.findRequiredViewAsType(source, R.id.profit_tip, "field 'profitTipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_close, "method 'onCloseClick'");
    viewImageClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_see_remark, "method 'onDetailClick'");
    viewSeeRemark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDetailClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge, "method 'onRechargeClick'");
    viewRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRechargeClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // The local copy lets the dialog's fields be cleared after this.target is set to null, which
    // marks the binding as cleared before any other work.
    UnsubscribeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Returns the dialog's view fields to the null state they hold before onCreate binds them.
    target.progressBar = null;
    target.progressTipTv = null;
    target.profitTv = null;
    target.profitLeftTv = null;
    target.profitRightTv = null;
    target.profitpercentTv = null;
    target.profitTipTv = null;

    viewImageClose.setOnClickListener(null);
    viewImageClose = null;
    viewSeeRemark.setOnClickListener(null);
    viewSeeRemark = null;
    viewRecharge.setOnClickListener(null);
    viewRecharge = null;
  }
}
