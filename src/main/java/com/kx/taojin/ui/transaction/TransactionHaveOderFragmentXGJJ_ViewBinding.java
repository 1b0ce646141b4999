/*
 * Looks up the pullToRefreshListView view in the given layout, assigns it to the fragment's
 * mPullToRefreshListView field, and nulls that field again on unbind.
 */
package com.kx.taojin.ui.transaction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.commonlibrary.views.pulltorefresh.PullToRefreshListView;
import com.kx.taojin.R;

public class TransactionHaveOderFragmentXGJJ_ViewBinding implements Unbinder {
  private TransactionHaveOderFragmentXGJJ target;

  @UiThread
  public TransactionHaveOderFragmentXGJJ_ViewBinding(TransactionHaveOderFragmentXGJJ target,
      View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is missing or the view has another type, so
    // binding fails at once and not on first use.
    target.mPullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshListView, "field 'mPullToRefreshListView'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionHaveOderFragmentXGJJ target = this.target;
    // Unbinding works once. The target is nulled right after this check, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullToRefreshListView = null;
  }
}
