/*
 * Assigns ProductDetailActivity_KXGJJ's titleBar from the view with id titlebar in the
 * constructor, and clears it in unbind. Calling unbind twice throws, since the target is already
 * null.
 */
package com.kx.taojin.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.commonlibrary.views.titlebar.TitleBar;
import com.kx.taojin.R;

public class ProductDetailActivity_KXGJJ_ViewBinding implements Unbinder {
  private ProductDetailActivity_KXGJJ target;

  @UiThread
  public ProductDetailActivity_KXGJJ_ViewBinding(ProductDetailActivity_KXGJJ target, View source) {
    this.target = target;

    // Throws if the titlebar id is absent or the view is not a TitleBar.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailActivity_KXGJJ target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
  }
}
