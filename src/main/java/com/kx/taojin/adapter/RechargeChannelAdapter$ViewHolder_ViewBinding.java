/*
 * Connects the five view fields of a RechargeChannelAdapter row holder to widgets found by id in
 * the row layout, and unbind clears them. Construction must come before unbind, and unbind can run
 * only once per binding.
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

public class RechargeChannelAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RechargeChannelAdapter.ViewHolder target;

  @UiThread
  public RechargeChannelAdapter$ViewHolder_ViewBinding(RechargeChannelAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // If the layout is missing any of these ids, the lookup throws with the quoted field name, so
    // the failure happens at row creation.
    target.mRechargeChannel = Utils.findRequiredViewAsType(source, R.id.tv_recharge_channel, "field 'mRechargeChannel'", TextView.class);
    target.mCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'mCheck'", ImageView.class);
    target.mImgRechargeChannel = Utils.findRequiredViewAsType(source, R.id.icon_channel, "field 'mImgRechargeChannel'", ImageView.class);
    target.txtTimeValue = Utils.findRequiredViewAsType(source, R.id.txt_timeValue, "field 'txtTimeValue'", TextView.class);
    target.mTjian = Utils.findRequiredViewAsType(source, R.id.tv_cz_tjian, "field 'mTjian'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeChannelAdapter.ViewHolder target = this.target;
    // A repeated unbind is rejected because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRechargeChannel = null;
    target.mCheck = null;
    target.mImgRechargeChannel = null;
    target.txtTimeValue = null;
    target.mTjian = null;
  }
}
