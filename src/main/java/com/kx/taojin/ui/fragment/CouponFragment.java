/*
 * Coupon screen with three tabs of voucher lists (unused, used, expired), each a child fragment
 * given the same platform value taken from the arguments. The view is inflated and bound once and
 * then reused. The tabs are rebuilt in onActivityCreated, after the view exists: PagerBean entries
 * feed a TabAdapter that backs the ViewPager, and the SlidingTabLayout follows that pager.
 */
package com.kx.taojin.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.utils.ScreenUtils;
import com.kx.taojin.R;
import com.kx.taojin.adapter.TabAdapter;
import com.kx.taojin.base.CommonFragment;
import com.kx.taojin.entity.PagerBean;
import com.kx.taojin.ui.usercenter.ExpiredVouchersFragment;
import com.kx.taojin.ui.usercenter.UnusedVouchersFragment;
import com.kx.taojin.ui.usercenter.UsedVouchersFragment;
import com.kx.taojin.views.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class CouponFragment extends CommonFragment {
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;

    @BindView(R.id.content_vp)
    ViewPager mViewPager;

    /**
     * Cached view; a later onCreateView returns it without inflating or binding again.
     */
    View contentView;

    /**
     * Rebuilt by initTabs, and the order of its entries is the tab order.
     */
    private List<PagerBean> pagerBeans;

    public CouponFragment() {
        pagerBeans = new ArrayList<>();
    }

    public static Fragment newInstance() {
        return new CouponFragment();
    }

    /**
     * Stores the platform under "PLATFORM". The no-argument newInstance leaves the arguments
     * empty, so initTabs falls back to 1.
     */
    public static Fragment newInstance(int platform) {
        Bundle bundle = new Bundle();
        bundle.putInt("PLATFORM", platform);
        Fragment fragment = newInstance();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_coupon, null);
            ButterKnife.bind(this, contentView);
        }

        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound views are already set.
        initTabs();
    }

    /**
     * Each tab's width is the dp value from px2dp divided by three and truncated by the int cast;
     * if px2dp yields 361, each tab gets (int)(361 / 3f) = 120.
     */
    private void initTabs() {
        // 三个标签平分宽度
        int tabWidth = (int) (ScreenUtils.px2dp(getContext(),
                (float) ScreenUtils.getScreenWidth(getContext())) / 3f);
        // 设置SlidingTabLayout标题固定宽度
        mTabLayout.setTabWidth(tabWidth);
        // Marks the first tab as selected before the pager is attached.
        mTabLayout.onPageSelected(0);
        UnusedVouchersFragment unusedFragment =
                new UnusedVouchersFragment();
        UsedVouchersFragment usedFragment = new UsedVouchersFragment();
        ExpiredVouchersFragment expiredFragment = new ExpiredVouchersFragment();

        // Platform 1 is used when there are no arguments or the key is missing.
        int platform = getArguments() != null ? getArguments().getInt("PLATFORM", 1) : 1;
        unusedFragment.setPlatform(platform);
        usedFragment.setPlatform(platform);
        expiredFragment.setPlatform(platform);

        // Clearing first means a repeated onActivityCreated, for example when the cached view is
        // attached again, does not stack six or more tabs.
        pagerBeans.clear();
        pagerBeans.add(new PagerBean("未使用", unusedFragment));
        pagerBeans.add(new PagerBean("已使用", usedFragment));
        pagerBeans.add(new PagerBean("已过期", expiredFragment));
        TabAdapter adapter =
                new TabAdapter(getContext(), getChildFragmentManager(), pagerBeans);
        mViewPager.setAdapter(adapter);
        mTabLayout.setViewPager(mViewPager);

    }
}
