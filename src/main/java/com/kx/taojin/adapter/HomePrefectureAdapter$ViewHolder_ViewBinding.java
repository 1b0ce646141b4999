/*
 * Binds the three view fields of HomePrefectureAdapter.ViewHolder to their views in the row,
 * looking them up by id. unbind nulls them and may be called only once.
 */
package com.kx.taojin.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kx.taojin.R;

public class HomePrefectureAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomePrefectureAdapter.ViewHolder target;

  @UiThread
  public HomePrefectureAdapter$ViewHolder_ViewBinding(HomePrefectureAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has a different type, naming
    // the field in its message.
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'mIcon'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mImageViewHot = Utils.findRequiredViewAsType(source, R.id.iv_actions_hot_live, "field 'mImageViewHot'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePrefectureAdapter.ViewHolder target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mTitle = null;
    target.mImageViewHot = null;
  }
}
