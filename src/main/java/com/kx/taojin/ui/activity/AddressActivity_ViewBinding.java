/*
 * Binds AddressActivity with ButterKnife. The constructor fills the activity's view fields from
 * source and gives the region, cancel and confirm views a click listener, keeping each of those
 * three views in its own field. unbind nulls the activity fields and takes those listeners off
 * again. It must be created after the layout is inflated and unbound once.
 */
package com.kx.taojin.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kx.taojin.R;
import com.kx.taojin.views.ShapeTextViewNew;

/**
 * Binds AddressActivity's views and its three click handlers: the region row opens the picker,
 * cancel closes the form, confirm submits it.
 */
public class AddressActivity_ViewBinding implements Unbinder {
  private AddressActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view. cancelView and confirmView serve
   * the same purpose.
   */
  private View regionView;

  private View cancelView;

  private View confirmView;

  @UiThread
  public AddressActivity_ViewBinding(final AddressActivity target, View source) {
    this.target = target;

    // Reused for each view that has both a field and a click handler: the view is found once, cast
    // for the field, then given its listener.
    View view;
    target.descTv = Utils.findRequiredViewAsType(source, R.id.descTv, "field 'descTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", EditText.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phoneTv, "field 'phoneTv'", EditText.class);
    view = Utils.findRequiredView(source, R.id.regionTv, "field 'regionTv' and method 'onSelectClick'");
    target.regionTv = Utils.castView(view, R.id.regionTv, "field 'regionTv'", TextView.class);
    regionView = view;
    // The listener captures the final target and calls the activity method directly. Being a
    // debouncing listener, it drops repeated taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectClick();
      }
    });
    target.addressEt = Utils.findRequiredViewAsType(source, R.id.addressEt, "field 'addressEt'", EditText.class);
    target.mailEt = Utils.findRequiredViewAsType(source, R.id.mailEt, "field 'mailEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cancelTv, "field 'cancelTv' and method 'onCancelClick'");
    target.cancelTv = Utils.castView(view, R.id.cancelTv, "field 'cancelTv'", ShapeTextViewNew.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirmTv, "field 'confirmTv' and method 'onConfirmClick'");
    target.confirmTv = Utils.castView(view, R.id.confirmTv, "field 'confirmTv'", ShapeTextViewNew.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressActivity target = this.target;
    // A second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.descTv = null;
    target.nameTv = null;
    target.phoneTv = null;
    target.regionTv = null;
    target.addressEt = null;
    target.mailEt = null;
    target.cancelTv = null;
    target.confirmTv = null;

    // Removing the listeners drops the activity references they captured, which the views would
    // otherwise keep alive.
    regionView.setOnClickListener(null);
    regionView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
