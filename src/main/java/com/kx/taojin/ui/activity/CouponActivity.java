/*
 * Builds a two-page pager. The first page is a CouponFragment for the platform from the intent,
 * the second a TakeProductCouponFragment, each paired with its tab title in a PagerBean. The pages
 * go to TabAdapter, and the sliding tab strip is then tied to that pager.
 */
package com.kx.taojin.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;

import com.app.commonlibrary.views.titlebar.TitleBar;
import com.kx.taojin.R;
import com.kx.taojin.adapter.TabAdapter;
import com.kx.taojin.base.BaseActivity;
import com.kx.taojin.entity.PagerBean;
import com.kx.taojin.ui.fragment.CouponFragment;
import com.kx.taojin.ui.fragment.TakeProductCouponFragment;
import com.kx.taojin.views.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The member's coupons: the cash vouchers of one platform (extra "PLATFORM", 1 by default) and the
 * take-product coupons, each with its unused, used and expired tabs.
 */
public class CouponActivity extends BaseActivity {

    public static Intent createIntent(Context context, int platform) {
        return new Intent(context, CouponActivity.class).putExtra("PLATFORM", platform);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the message center layout, which supplies the content_vp pager and the tab_layout
        // strip used below.
        setContentView(R.layout.activity_message_center);
        ((TitleBar) findViewById(R.id.title_bar)).setTitle("我的优惠券");

        List<PagerBean> pagers = new ArrayList<>();
        // List order sets tab order: vouchers first, take-product coupons second.
        pagers.add(new PagerBean("代金券", CouponFragment.newInstance(getIntent().getIntExtra("PLATFORM", 1))));
        pagers.add(new PagerBean("提货券", new TakeProductCouponFragment()));
        ViewPager viewPager = (ViewPager) findViewById(R.id.content_vp);
        viewPager.setAdapter(new TabAdapter(this, getSupportFragmentManager(), pagers));
        ((SlidingTabLayout) findViewById(R.id.tab_layout)).setViewPager(viewPager);
    }
}
