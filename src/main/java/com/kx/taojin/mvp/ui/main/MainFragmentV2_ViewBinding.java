/*
 * Binds MainFragmentV2 with ButterKnife. The constructor finds each view by id in the inflated
 * source and writes it into the fragment's package-visible fields, and unbind sets those same
 * fields back to null. The fragment must create this object after its layout is inflated and call
 * unbind once when its view goes away.
 */
package com.kx.taojin.mvp.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kx.taojin.R;
import com.kx.taojin.util.tab.FragmentHostTabGroup;

/**
 * Binds MainFragmentV2's tab bar, tab icons and floating images. All are required.
 */
public class MainFragmentV2_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields get filled. Unbind sets it to null, so null here means the bindings
   * are already cleared.
   */
  private MainFragmentV2 target;

  /**
   * source must contain every id listed. A missing id makes findRequiredView throw an
   * IllegalStateException naming the field from its description string, so a layout change breaks
   * here at bind time rather than later as a null field.
   */
  @UiThread
  public MainFragmentV2_ViewBinding(MainFragmentV2 target, View source) {
    this.target = target;

    target.tab1V = Utils.findRequiredView(source, R.id.tab1V, "field 'tab1V'");
    target.tab2V = Utils.findRequiredView(source, R.id.tab2V, "field 'tab2V'");
    // The AsType lookups also cast the view they find, so an id whose view is of another class
    // fails here in the same way.
    target.mainTabgroup = Utils.findRequiredViewAsType(source, R.id.main_tabgroup, "field 'mainTabgroup'", FragmentHostTabGroup.class);
    target.iv_trade = Utils.findRequiredViewAsType(source, R.id.iv_trade, "field 'iv_trade'", ImageView.class);
    target.iv_welfare = Utils.findRequiredViewAsType(source, R.id.iv_welfare, "field 'iv_welfare'", ImageView.class);
    target.iv_deal = Utils.findRequiredViewAsType(source, R.id.iv_deal, "field 'iv_deal'", ImageView.class);
    target.iv_transaction = Utils.findRequiredViewAsType(source, R.id.iv_transaction, "field 'iv_transaction'", ImageView.class);
    target.iv_mys = Utils.findRequiredViewAsType(source, R.id.iv_mys, "field 'iv_mys'", ImageView.class);
    target.imgVoucher = Utils.findRequiredViewAsType(source, R.id.img_voucher, "field 'imgVoucher'", ImageView.class);
    target.imgRegister = Utils.findRequiredViewAsType(source, R.id.img_register, "field 'imgRegister'", ImageView.class);
    target.imgRecharge = Utils.findRequiredViewAsType(source, R.id.img_recharge, "field 'imgRecharge'", ImageView.class);
    target.rl_tab1 = Utils.findRequiredViewAsType(source, R.id.rl_tab1, "field 'rl_tab1'", RelativeLayout.class);
    target.ll_tab1 = Utils.findRequiredView(source, R.id.ll_tab1, "field 'll_tab1'");
    target.ll_tab2 = Utils.findRequiredView(source, R.id.ll_tab2, "field 'll_tab2'");
    target.ll_tab3 = Utils.findRequiredView(source, R.id.ll_tab3, "field 'll_tab3'");
    target.view_tab1 = Utils.findRequiredView(source, R.id.view_tab1, "field 'view_tab1'");
    target.view_line1 = Utils.findRequiredView(source, R.id.view_line1, "field 'view_line1'");
    target.view_line2 = Utils.findRequiredView(source, R.id.view_line2, "field 'view_line2'");
    target.view_line3 = Utils.findRequiredView(source, R.id.view_line3, "field 'view_line3'");
    target.view_line4 = Utils.findRequiredView(source, R.id.view_line4, "field 'view_line4'");
    target.view_line5 = Utils.findRequiredView(source, R.id.view_line5, "field 'view_line5'");
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.main_root_layout, "field 'mRootLayout'", RelativeLayout.class);
  }

  /**
   * CallSuper means a subclass that overrides this must still call it so these fields get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainFragmentV2 target = this.target;
    // A second call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the check above stops any later call even if
    // clearing does not finish.
    this.target = null;

    // Nulling the fields keeps the fragment from holding views of a view tree that has been
    // destroyed.
    target.tab1V = null;
    target.tab2V = null;
    target.mainTabgroup = null;
    target.iv_trade = null;
    target.iv_welfare = null;
    target.iv_deal = null;
    target.iv_transaction = null;
    target.iv_mys = null;
    target.imgVoucher = null;
    target.imgRegister = null;
    target.imgRecharge = null;
    target.rl_tab1 = null;
    target.ll_tab1 = null;
    target.ll_tab2 = null;
    target.ll_tab3 = null;
    target.view_tab1 = null;
    target.view_line1 = null;
    target.view_line2 = null;
    target.view_line3 = null;
    target.view_line4 = null;
    target.view_line5 = null;
    target.mRootLayout = null;
  }
}
