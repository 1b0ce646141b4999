/*
 * Binds a TitleBarMenuLayout: fills its menuLayout field from the source view and sends debounced
 * clicks on the back view to onBackClick. The back view has no field on the target, so it is kept
 * here only for unbind to remove its listener. unbind may run once and then clears the target and
 * that view.
 */
package com.kx.taojin.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kx.taojin.R;

public class TitleBarMenuLayout_ViewBinding implements Unbinder {
  private TitleBarMenuLayout target;

  private View backView;

  @UiThread
  public TitleBarMenuLayout_ViewBinding(final TitleBarMenuLayout target, View source) {
    this.target = target;

    View view;
    target.menuLayout = Utils.findRequiredViewAsType(source, R.id.menu_layout, "field 'menuLayout'", LinearLayout.class);
    // The description names only the method because the back view has no matching field.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleBarMenuLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuLayout = null;

    // Removing the listener drops the reference from the back view to the target through the click
    // handler.
    backView.setOnClickListener(null);
    backView = null;
  }
}
