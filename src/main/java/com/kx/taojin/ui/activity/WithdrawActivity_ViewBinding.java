/*
 * Looks up each widget of the withdraw screen in the source view by resource id and stores it in
 * the matching field of WithdrawActivity, then clears those fields again in unbind. The
 * constructor has to run on the UI thread once the layout holding all these ids is inflated.
 * unbind may be called once: it drops the activity reference first, so a second call throws
 * instead of repeating the work.
 */
package com.kx.taojin.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.commonlibrary.views.titlebar.TitleBar;
import com.kx.taojin.R;

public class WithdrawActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind; null here means the bindings were already
   * cleared.
   */
  private WithdrawActivity target;

  /**
   * Every lookup is required: if et_money or any other id is absent from source, or the view is
   * not of the stated class, an IllegalStateException carrying the quoted field description is
   * thrown and the later fields stay unset. The layout and these ids therefore have to change
   * together.
   */
  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target, View source) {
    this.target = target;

    target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'mEtMoney'", EditText.class);
    target.mPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mPwd'", EditText.class);
    target.mVerify = Utils.findRequiredViewAsType(source, R.id.et_verify, "field 'mVerify'", EditText.class);
    target.mObtainVerifyCdTV = Utils.findRequiredViewAsType(source, R.id.test_sendVoice, "field 'mObtainVerifyCdTV'",
        TextView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mAvailableAmount = Utils.findRequiredViewAsType(source, R.id.tv_available_amount, "field 'mAvailableAmount'",
        TextView.class);
    target.mFullCashWithdrawal = Utils.findRequiredViewAsType(source, R.id.tv_full_cash_withdrawal, "field 'mFullCashWithdrawal'",
        TextView.class);
    target.tvRechargeMoney = Utils.findRequiredViewAsType(source, R.id.tv_recharge_money, "field 'tvRechargeMoney'", TextView.class);
    target.relHavedBankcard = Utils.findRequiredViewAsType(source, R.id.rel_haved_bankcard, "field 'relHavedBankcard'", RelativeLayout.class);
    target.txtBankCardNum = Utils.findRequiredViewAsType(source, R.id.txt_bankcard_num, "field 'txtBankCardNum'", TextView.class);
    target.mTransactionPassword = Utils.findRequiredViewAsType(source, R.id.tv_transaction_password, "field 'mTransactionPassword'", TextView.class);
    target.mUntyingBack = Utils.findRequiredViewAsType(source, R.id.iv_untying_back, "field 'mUntyingBack'", ImageView.class);
    target.txtFeeDescription = Utils.findRequiredViewAsType(source, R.id.txt_Fee_description, "field 'txtFeeDescription'", TextView.class);
    target.rechargeBtn = Utils.findRequiredViewAsType(source, R.id.to_recharge_btn, "field 'rechargeBtn'", Button.class);
    target.addBankCradTv = Utils.findRequiredViewAsType(source, R.id.add_bank_card, "field 'addBankCradTv'", TextView.class);
    target.pwdTipTv = Utils.findRequiredViewAsType(source, R.id.pwd_tip, "field 'pwdTipTv'", TextView.class);
    // findRequiredView is used with no type here and for arrowIcon, so these fields get the view
    // as a plain View with no cast check.
    target.resetMoneyV = Utils.findRequiredView(source, R.id.reset_money, "field 'resetMoneyV'");
    // Typed only as ViewGroup, so any container layout under set_pwd passes the cast.
    target.setPswLayout = Utils.findRequiredViewAsType(source, R.id.set_pwd, "field 'setPswLayout'", ViewGroup.class);
    target.arrowIcon = Utils.findRequiredView(source, R.id.icon_arrow, "field 'arrowIcon'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawActivity target = this.target;
    // The field is copied to a local and nulled before the views are cleared, so a repeated unbind
    // fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is nulled so the activity no longer holds views after unbind; touching any of
    // them afterwards gives a NullPointerException.
    target.mEtMoney = null;
    target.mPwd = null;
    target.mVerify = null;
    target.mObtainVerifyCdTV = null;
    target.mTitleBar = null;
    target.mAvailableAmount = null;
    target.mFullCashWithdrawal = null;
    target.tvRechargeMoney = null;
    target.relHavedBankcard = null;
    target.txtBankCardNum = null;
    target.mTransactionPassword = null;
    target.mUntyingBack = null;
    target.txtFeeDescription = null;
    target.rechargeBtn = null;
    target.addBankCradTv = null;
    target.pwdTipTv = null;
    target.resetMoneyV = null;
    target.setPswLayout = null;
    target.arrowIcon = null;
  }
}
