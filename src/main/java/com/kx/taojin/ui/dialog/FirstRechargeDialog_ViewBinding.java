/*
 * Connects FirstRechargeDialog's R.id.iv and R.id.close views to its imageView and closeIv fields
 * and sends taps on them to onAdvClick and onCloseClick. The constructor does the setup, and
 * unbind detaches the listeners and clears the fields; unbind may run only once.
 */
package com.kx.taojin.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kx.taojin.R;

public class FirstRechargeDialog_ViewBinding implements Unbinder {
  private FirstRechargeDialog target;

  private View advClickView;

  private View closeClickView;

  @UiThread
  public FirstRechargeDialog_ViewBinding(final FirstRechargeDialog target, View source) {
    this.target = target;

    View view;
    // Throws, naming the field and handler, if R.id.iv is absent from the dialog's view tree.
    view = Utils.findRequiredView(source, R.id.iv, "field 'imageView' and method 'onAdvClick'");
    target.imageView = Utils.castView(view, R.id.iv, "field 'imageView'", ImageView.class);
    advClickView = view;
    // The listener captures the final target, so a tap calls the dialog's protected handler
    // directly; this works because both classes share a package.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdvClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "field 'closeIv' and method 'onCloseClick'");
    target.closeIv = Utils.castView(view, R.id.close, "field 'closeIv'", ImageView.class);
    closeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstRechargeDialog target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.closeIv = null;

    advClickView.setOnClickListener(null);
    advClickView = null;
    closeClickView.setOnClickListener(null);
    closeClickView = null;
  }
}
