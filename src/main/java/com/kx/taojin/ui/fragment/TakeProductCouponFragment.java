/*
 * Builds the coupon screen once per fragment instance: three TakeProductCouponSubFragment pages in
 * a ViewPager under a sliding tab strip. The pages are children of this fragment, and the view is
 * cached in contentView so a later onCreateView returns the same pager.
 */
package com.kx.taojin.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kx.taojin.R;
import com.kx.taojin.adapter.TabAdapter;
import com.kx.taojin.base.CommonFragment;
import com.kx.taojin.entity.PagerBean;
import com.kx.taojin.views.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Take-product coupons in three tabs: unused, used and expired.
 */
public class TakeProductCouponFragment extends CommonFragment {
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;

    @BindView(R.id.content_vp)
    ViewPager mViewPager;

    /**
     * Cached root view. Because ButterKnife binds only on the first build, the bound fields always
     * point into this one view.
     */
    private View contentView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Built once per instance; a recreated view reuses the pages already loaded.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_coupon, container, false);
            ButterKnife.bind(this, contentView);
            List<PagerBean> pagers = new ArrayList<>();
            // Tab order follows insertion order: unused, used, expired, with the unused tab shown
            // first.
            pagers.add(new PagerBean("未使用", TakeProductCouponSubFragment.newUnusedInstance()));
            pagers.add(new PagerBean("已使用", TakeProductCouponSubFragment.newUsedInstance()));
            pagers.add(new PagerBean("已过期", TakeProductCouponSubFragment.newExpiredInstance()));
            // The child fragment manager ties the pages' lifecycle to this fragment, not to the
            // hosting activity.
            mViewPager.setAdapter(new TabAdapter(getContext(), getChildFragmentManager(), pagers));
            mTabLayout.setViewPager(mViewPager);
        }
        return contentView;
    }
}
