/*
 * Connects each view field of a MarketForecastAdapter.ViewHolder to its view in a row layout, and
 * can later clear them. The constructor looks up all nine views by id in the given source view and
 * stores them on the holder. unbind() nulls those same fields and may be called only once.
 */
package com.kx.taojin.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kx.taojin.R;

public class MarketForecastAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MarketForecastAdapter.ViewHolder target;

  /**
   * A lookup throws if its id is absent from source or the view is not of the requested type. The
   * quoted field name is used only in that error message, so the row layout must hold all nine
   * ids.
   */
  @UiThread
  public MarketForecastAdapter$ViewHolder_ViewBinding(MarketForecastAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContent'", TextView.class);
    target.mAdvancingValue = Utils.findRequiredViewAsType(source, R.id.tv_advancing_value, "field 'mAdvancingValue'", TextView.class);
    target.mPredictedValue = Utils.findRequiredViewAsType(source, R.id.tv_predicted_value, "field 'mPredictedValue'", TextView.class);
    target.mPublishedValue = Utils.findRequiredViewAsType(source, R.id.tv_published_value, "field 'mPublishedValue'", TextView.class);
    target.mAffect = Utils.findRequiredViewAsType(source, R.id.tv_affect, "field 'mAffect'", TextView.class);
    target.mGuess = Utils.findRequiredViewAsType(source, R.id.tv_guess, "field 'mGuess'", TextView.class);
    target.mGuessIntegral = Utils.findRequiredViewAsType(source, R.id.tv_guess_integral, "field 'mGuessIntegral'", TextView.class);
    target.mImgGuess = Utils.findRequiredViewAsType(source, R.id.img_guess, "field 'mImgGuess'", ImageView.class);
    target.mLayoutCalender = Utils.findRequiredViewAsType(source, R.id.layout_calender, "field 'mLayoutCalender'", FrameLayout.class);
  }

  /**
   * target is nulled before the fields, so a repeated call sees null and throws instead of
   * touching a released holder.
   */
  @Override
  @CallSuper
  public void unbind() {
    MarketForecastAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
    target.mAdvancingValue = null;
    target.mPredictedValue = null;
    target.mPublishedValue = null;
    target.mAffect = null;
    target.mGuess = null;
    target.mGuessIntegral = null;
    target.mImgGuess = null;
    target.mLayoutCalender = null;
  }
}
