/*
 * Hosts the trade home screen: three child fragments in a pager that cannot be swiped, switched
 * through a sliding tab layout. The inflated view is kept in rootView and reused, so the tabs are
 * built only once, while the views are rebound on each onCreateView and unbound in onDestroyView.
 * Every tab except the first needs a login, and the tab listener, the pager scroll listener and
 * onResume each send a logged-out user back to tab 0. onResume and onEvent also switch tabs when
 * asked to by an intent extra, AppState flags or event codes.
 */
package com.kx.taojin.ui.transaction;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.commonlibrary.utils.EventTracker;
import com.kx.taojin.R;
import com.kx.taojin.adapter.TabAdapter;
import com.kx.taojin.base.CommonFragment;
import com.kx.taojin.cache.AppState;
import com.kx.taojin.entity.PagerBean;
import com.kx.taojin.ui.activity.user.LoginAndRegisterActivity;
import com.kx.taojin.util.BankCardUtil;
import com.kx.taojin.util.tools.AppHelper;
import com.kx.taojin.util.tools.DialogHelper;
import com.kx.taojin.util.tools.SpUtils;
import com.kx.taojin.views.ViewPagerEx;
import com.kx.taojin.views.tablayout.SlidingTabLayout;
import com.kx.taojin.views.tablayout.listener.TabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易---主页
 */
public class HomeTransactionFragment extends CommonFragment{
    /**
     * Replaced on each onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;

    @BindView(R.id.viewPager)
    ViewPagerEx mViewPager;

    private List<PagerBean> pagerItems = new ArrayList<>();
    private View rootView;
    /**
     * Set to 1 while the scroll listener forces tab 0, so that scroll callbacks raised by the
     * switch itself skip the check.
     */
    private int pageSwitchGuard = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first call inflates the view and builds the tabs; later calls reuse the same view,
        // so the adapter and child pages are not recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home_transaction_new, null);
            ButterKnife.bind(this, rootView);

            initTabs();
        }

        // Binds again on every call because unbind in onDestroyView nulls the view fields, even
        // though rootView is kept.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A one-shot request to open the third page; the extra is removed after use so that later
        // resumes do not jump again.
        if (getActivity().getIntent().getStringExtra("to_home_transaction_deal") != null) {
            if (getActivity().getIntent().getStringExtra("to_home_transaction_deal").equals("to_home_transaction_deal")) {
                getActivity().getIntent().removeExtra("to_home_transaction_deal");
                mViewPager.setCurrentItem(2);
            }
        }
        // 埋点
        EventTracker.post(4);
        resetTabIfNotLoggedIn();

        if (AppState.needShowTradeTip) {
            showTradeTip();
        }

        // 延迟切回第一个标签
        if (AppState.needResetTab) {
            // The flag is cleared first so the reset happens only once; tab 0 is selected 100 ms
            // later, and only if the tab layout is still bound.
            AppState.needResetTab = false;
            if (rootView != null)
                rootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mTabLayout != null)
                            mTabLayout.setCurrentTab(0);
                    }
                }, 100);
        }
    }

    /**
     * 弹出交易提醒
     */
    private void showTradeTip() {
        DialogHelper.showCloseOrderDialog(getActivity(), new DialogHelper.ActionCallback() {
            @Override
            public void onConfirm() {
                EventTracker.post(64);
            }
        });
        // Cleared right after the dialog is shown, so it appears once per set flag whether or not
        // the user confirms.
        AppState.needShowTradeTip = false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void resetTabIfNotLoggedIn() {
        if (!AppHelper.isLoggedIn()) {
            if (mTabLayout != null && mTabLayout.getCurrentTab() > 0)
                mTabLayout.setCurrentTab(0);
        }
    }


    /**
     * The order of pagerItems fixes the tab positions: titles arrays[0..2] pair with the three
     * fragments, and index 2 is the page that onResume and event 105 open.
     */
    private void initTabs() {
        // With swiping off, pages change only through the tabs or through code.
        mViewPager.setScrollEnabled(false);

        String[] arrays = BankCardUtil.getStringArray(R.array.transaction_arrays_new);

        TransactionHaveOderFragment homeTransactionHoldingFragment = new TransactionHaveOderFragment();
        PendingOrderFragment homeTransactionCommissionFragment = new PendingOrderFragment();
        TransactionDealFragment transactionDealFragment = new TransactionDealFragment();

        pagerItems.add(new PagerBean(arrays[0], homeTransactionHoldingFragment));
        pagerItems.add(new PagerBean(arrays[1], homeTransactionCommissionFragment));
        pagerItems.add(new PagerBean(arrays[2], transactionDealFragment));

        TabAdapter adapter = new TabAdapter(getActivity(),
                getChildFragmentManager(), pagerItems);
        mViewPager.setAdapter(adapter);
        mTabLayout.setViewPager(mViewPager);
        // The stored position starts as "0" and is rewritten as a string on each tab selection.
        SpUtils.putString(getActivity(), "get_home_transaction_position", "0");
        mTabLayout.setOnTabSelectListener(new TabSelectListener() {

            @Override
            public void onTabSelected(int position) {
                SpUtils.putString(getActivity(), "get_home_transaction_position", position + "");
                // A logged-out user who picks any tab but the first is sent back to tab 0 and to
                // the login screen; the position saved just above is left as it is.
                if (position != 0) {
                    //---------------- 用户没有登陆,跳转到登陆界面
                    if (!AppHelper.isLoggedIn()) {
                        mTabLayout.setCurrentTab(0);
                        openActivity(LoginAndRegisterActivity.class);
                    }
                }
                //埋点
                EventTracker.post(2);
            }

            @Override
            public void onTabReselected(int position) {

            }

            @Override
            public void onTabUnselected(int position) {

            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
                // Runs on any scroll report from position 0 and keeps a logged-out user on tab 0.
                if (i == 0 && pageSwitchGuard == 0) {

                    pageSwitchGuard = 1;
                    //---------------- 用户没有登陆,回到第一个标签
                    if(!AppHelper.isLoggedIn()){
                        mTabLayout.setCurrentTab(0);
                    }
                    pageSwitchGuard = 0;
                }
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }





    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * 事件
     */
    @Override
    public void onEvent(int what, Bundle bundle) {
        super.onEvent(what, bundle);
        // Event codes select tabs: 99 the first, 101 the second and 105 the third, each after 100
        // ms and only if the tab layout is still bound.
        switch (what) {
            case 99:
                rootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mTabLayout != null)
                            mTabLayout.setCurrentTab(0);
                    }
                }, 100);
                break;
            case 101:
                rootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mTabLayout != null)
                            mTabLayout.setCurrentTab(1);
                    }
                }, 100);
                break;
            case 105:
                rootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mTabLayout != null)
                            mTabLayout.setCurrentTab(2);
                    }
                }, 100);
                break;
        }
    }


}
