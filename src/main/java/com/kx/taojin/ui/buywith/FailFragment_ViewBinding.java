/*
 * Assigns the failed-deliveries fragment's pull-to-refresh list and empty-state text from the
 * source view, then nulls them in unbind. Binding throws if either id is missing or has the wrong
 * type, and unbind throws if called again.
 */
package com.kx.taojin.ui.buywith;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.commonlibrary.views.pulltorefresh.PullToRefreshListView;
import com.kx.taojin.R;

public class FailFragment_ViewBinding implements Unbinder {
  private FailFragment target;

  @UiThread
  public FailFragment_ViewBinding(FailFragment target, View source) {
    this.target = target;

    target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshListView, "field 'pullToRefreshListView'", PullToRefreshListView.class);
    target.mViewEmpty = Utils.findRequiredViewAsType(source, R.id.view_empty, "field 'mViewEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the fragment's references to the views, so they can be released
    // once unbind has run.
    target.pullToRefreshListView = null;
    target.mViewEmpty = null;
  }
}
