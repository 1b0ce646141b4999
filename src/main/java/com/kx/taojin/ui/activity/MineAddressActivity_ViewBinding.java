/*
 * Binds MineAddressActivity's view fields and its two click handlers to views found in a source
 * view. It also undoes that binding. The constructor assigns every field and keeps the two
 * clickable views. unbind clears the fields and those views' listeners, and may be called only
 * once.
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

public class MineAddressActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind call detects this and throws.
   */
  private MineAddressActivity target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View confirmView;

  private View selectView;

  @UiThread
  public MineAddressActivity_ViewBinding(MineAddressActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception if the id is missing or has the wrong type; the quoted
    // text names the field in that error.
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameEt'", EditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phoneEt'", EditText.class);
    target.mailEt = Utils.findRequiredViewAsType(source, R.id.mail, "field 'mailEt'", EditText.class);
    target.regionTv = Utils.findRequiredViewAsType(source, R.id.region, "field 'regionTv'", TextView.class);
    target.addressEt = Utils.findRequiredViewAsType(source, R.id.address, "field 'addressEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirmTv' and method 'onConfirmClick'");
    target.confirmTv = Utils.castView(view, R.id.confirm, "field 'confirmTv'", ShapeTextViewNew.class);
    confirmView = view;
    // The debouncing listener ignores rapid repeat clicks, so one tap does not start two submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmClick();
      }
    });
    target.descV = Utils.findRequiredView(source, R.id.desc, "field 'descV'");
    view = Utils.findRequiredView(source, R.id.select, "method 'onSelectClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectClick();
      }
    });
    selectView = view;
  }

  @Override
  @CallSuper
  public void unbind() {
    // The fields are cleared so the activity no longer holds views once bindings are released.
    MineAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEt = null;
    target.phoneEt = null;
    target.mailEt = null;
    target.regionTv = null;
    target.addressEt = null;
    target.confirmTv = null;
    target.descV = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
    selectView.setOnClickListener(null);
    selectView = null;
  }
}
