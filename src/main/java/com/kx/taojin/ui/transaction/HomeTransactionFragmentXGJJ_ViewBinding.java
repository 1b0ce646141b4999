/*
 * Connects a HomeTransactionFragmentXGJJ to its layout by looking up nine views by id into the
 * fragment's fields, throwing if one is missing or has the wrong type. It routes clicks on the
 * recharge text, the activity image and the coupon layout to the fragment's onClick through
 * debouncing listeners. unbind reverses both steps and can run only once per binding.
 */
package com.kx.taojin.ui.transaction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kx.taojin.R;
import com.kx.taojin.views.PlatformSelectedLayout;
import com.kx.taojin.views.ViewPagerEx;
import com.kx.taojin.views.tablayout.SlidingTabLayout;

public class HomeTransactionFragmentXGJJ_ViewBinding implements Unbinder {
    private HomeTransactionFragmentXGJJ target;

    /**
     * The three click sources are kept so that unbind can detach their listeners.
     */
    private View rechargeView;
    private View activityView;
    private View couponView;

    @UiThread
    public HomeTransactionFragmentXGJJ_ViewBinding(final HomeTransactionFragmentXGJJ target, View source) {
        this.target = target;

        target.txtAllFloatingMoney = Utils.findRequiredViewAsType(source, R.id.txt_all_floating_money, "field 'txtAllFloatingMoney'", TextView.class);
        target.txtAllMoney = Utils.findRequiredViewAsType(source, R.id.txt_all_money, "field 'txtAllMoney'", TextView.class);
        target.txtCouponCount = Utils.findRequiredViewAsType(source, R.id.txt_coupon_count, "field 'txtCouponCount'", TextView.class);
        // Fetched as a plain View first, so the same view fills txtRecharge after the cast and
        // also receives the click listener.
        rechargeView = Utils.findRequiredView(source, R.id.txt_transaction_recharge, "field 'txtRecharge' and method 'onClick'");
        target.txtRecharge = Utils.castView(rechargeView,R.id.txt_transaction_recharge, "field 'txtRecharge'", TextView.class);
        // The debouncing listener ignores repeated clicks until a re-enable posted to the main
        // thread has run, so a fast double tap reaches onClick once.
        rechargeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View a) {
                target.onClick(a);
            }
        });
        target.iv_first_recharge = Utils.findRequiredViewAsType(source, R.id.iv_first_recharge, "field 'iv_first_recharge'", ImageView.class);
        activityView = Utils.findRequiredView(source, R.id.img_have_activity, "field 'mImgHaveActivity' and method 'onClick'");
        target.mImgHaveActivity = Utils.castView(activityView, R.id.img_have_activity, "field 'mImgHaveActivity'", ImageView.class);
        activityView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View a) {
                target.onClick(a);
            }
        });
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPagerEx.class);
        target.platformSelectedLayout = Utils.findRequiredViewAsType(source, R.id.platform_layout, "field 'platformSelectedLayout'", PlatformSelectedLayout.class);

        // The coupon layout has no field; it is looked up only so that it can receive clicks.
        couponView = Utils.findRequiredView(source, R.id.coupon_layout, "method 'onClick'");
        couponView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View a) {
                target.onClick(a);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeTransactionFragmentXGJJ target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtAllFloatingMoney = null;
        target.txtAllMoney = null;
        target.txtCouponCount = null;
        target.txtRecharge = null;
        target.iv_first_recharge = null;
        target.mImgHaveActivity = null;
        target.mTabLayout = null;
        target.mViewPager = null;
        target.platformSelectedLayout = null;

        // Listeners are removed before the references are dropped, so these views no longer call
        // into the fragment.
        rechargeView.setOnClickListener(null);
        rechargeView = null;
        activityView.setOnClickListener(null);
        activityView = null;
        couponView.setOnClickListener(null);
        couponView = null;
    }
}
