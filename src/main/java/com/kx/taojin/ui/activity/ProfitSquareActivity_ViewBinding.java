/*
 * Binds ProfitSquareActivity's title bar, pull-to-refresh list and empty-state layout from a
 * source view, and clears them in unbind. The activity must be bound before initViews runs,
 * because initViews reads these fields straight away.
 */
package com.kx.taojin.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.commonlibrary.views.pulltorefresh.PullToRefreshListView;
import com.app.commonlibrary.views.titlebar.TitleBar;
import com.kx.taojin.R;

public class ProfitSquareActivity_ViewBinding implements Unbinder {
  private ProfitSquareActivity target;

  @UiThread
  public ProfitSquareActivity_ViewBinding(ProfitSquareActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or has the wrong view type; the quoted text names the
    // field in the message.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mPullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshListView, "field 'mPullToRefreshListView'", PullToRefreshListView.class);
    target.mEmptyRoot = Utils.findRequiredViewAsType(source, R.id.empty_root, "field 'mEmptyRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target null and throws instead of clearing again.
    ProfitSquareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mPullToRefreshListView = null;
    target.mEmptyRoot = null;
  }
}
