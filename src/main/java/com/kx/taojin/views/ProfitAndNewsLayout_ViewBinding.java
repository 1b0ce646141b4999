/*
 * Binds a ProfitAndNewsLayout to views found in its source view: it fills the recycler view, three
 * text fields and two divider views, and routes clicks on the ylgc and zxzx tabs to onTabClick and
 * clicks on more to onMoreClick. The three clickable views are kept in fields so unbind can detach
 * their listeners. unbind may run only once; after it, the target and those fields are null.
 */
package com.kx.taojin.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kx.taojin.R;

public class ProfitAndNewsLayout_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ProfitAndNewsLayout target;

  private View ylgcView;

  private View zxzxView;

  private View moreView;

  @UiThread
  public ProfitAndNewsLayout_ViewBinding(final ProfitAndNewsLayout target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    // One lookup serves both the field and the click listener, so the description names both and a
    // missing view reports every binding that needed it.
    view = Utils.findRequiredView(source, R.id.ylgc, "field 'ylgcTv' and method 'onTabClick'");
    target.ylgcTv = Utils.castView(view, R.id.ylgc, "field 'ylgcTv'", TextView.class);
    ylgcView = view;
    // DebouncingOnClickListener drops a second tap that comes right after the first, so rapid taps
    // reach onTabClick once; the clicked view is passed on so the target can tell ylgc from zxzx.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabClick(v);
      }
    });
    target.ylgcDivideV = Utils.findRequiredView(source, R.id.ylgc_divide, "field 'ylgcDivideV'");
    view = Utils.findRequiredView(source, R.id.zxzx, "field 'zxzxTv' and method 'onTabClick'");
    target.zxzxTv = Utils.castView(view, R.id.zxzx, "field 'zxzxTv'", TextView.class);
    zxzxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabClick(v);
      }
    });
    target.zxzxDivideV = Utils.findRequiredView(source, R.id.zxzx_divide, "field 'zxzxDivideV'");
    view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'onMoreClick'");
    target.more = Utils.castView(view, R.id.more, "field 'more'", TextView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfitAndNewsLayout target = this.target;
    // Unbinding twice throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ylgcTv = null;
    target.ylgcDivideV = null;
    target.zxzxTv = null;
    target.zxzxDivideV = null;
    target.more = null;

    // Listeners are removed before the stored views are dropped, since each anonymous listener
    // holds the target and would keep it reachable from the view.
    ylgcView.setOnClickListener(null);
    ylgcView = null;
    zxzxView.setOnClickListener(null);
    zxzxView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
