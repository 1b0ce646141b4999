/*
 * Assigns the pullToRefreshListView view of the given layout to the mPullToRefreshListView field
 * of a TransactionHaveOderFragment, and clears it on unbind.
 */
package com.kx.taojin.ui.transaction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.commonlibrary.views.pulltorefresh.PullToRefreshListView;
import com.kx.taojin.R;

public class TransactionHaveOderFragment_ViewBinding implements Unbinder {
  private TransactionHaveOderFragment target;

  @UiThread
  public TransactionHaveOderFragment_ViewBinding(TransactionHaveOderFragment target,
      View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws when the id is missing or has another type, so a layout
    // without this list fails right away.
    target.mPullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshListView, "field 'mPullToRefreshListView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionHaveOderFragment target = this.target;
    // Only one unbind is allowed, because the target reference is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullToRefreshListView = null;
  }
}
