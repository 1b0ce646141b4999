/*
 * Hosts two delivery-order pages in a ViewPager under a sliding tab strip, one page per fragment,
 * in the order they are added to the pager list.
 */
package com.kx.taojin.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kx.taojin.R;
import com.kx.taojin.adapter.TabAdapter;
import com.kx.taojin.base.BaseActivity;
import com.kx.taojin.entity.PagerBean;
import com.kx.taojin.ui.buywith.CompletedFragment;
import com.kx.taojin.ui.buywith.FailFragment;
import com.kx.taojin.views.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Delivery-order centre: completed (status "2") and failed (status "3") delivery orders, one tab
 * each.
 */
public class OderCenterActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;

    /**
     * TakeDeliveryGoodsActivity opens this screen through this factory after a delivery succeeds.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, OderCenterActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oder_center);
        ButterKnife.bind(this);

        // List order is tab order: "已完成" is the first tab and the one shown on entry.
        List<PagerBean> pagers = new ArrayList<>();
        pagers.add(new PagerBean("已完成", new CompletedFragment()));
        pagers.add(new PagerBean("提货失败", new FailFragment()));
        // The pager gets its adapter before the tab strip is tied to it, so the strip is linked to
        // a pager that already holds both pages.
        ViewPager viewPager = (ViewPager) findViewById(R.id.content_vp);
        viewPager.setAdapter(new TabAdapter(this, getSupportFragmentManager(), pagers));
        mTabLayout.setViewPager(viewPager);
    }
}
