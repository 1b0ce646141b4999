/*
 * Connects the money text and activity tag fields of a RechargeSizeSelectAdapter row holder to
 * their widgets by id, and unbind clears them. unbind must follow construction and can run only
 * once.
 */
package com.kx.taojin.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kx.taojin.R;

public class RechargeSizeSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RechargeSizeSelectAdapter.ViewHolder target;

  @UiThread
  public RechargeSizeSelectAdapter$ViewHolder_ViewBinding(RechargeSizeSelectAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTxtSizeMoney = Utils.findRequiredViewAsType(source, R.id.txt_size_money, "field 'mTxtSizeMoney'", TextView.class);
    target.mActivityTag = Utils.findRequiredViewAsType(source, R.id.tv_activity_tag, "field 'mActivityTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeSizeSelectAdapter.ViewHolder target = this.target;
    // A second call throws, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtSizeMoney = null;
    target.mActivityTag = null;
  }
}
