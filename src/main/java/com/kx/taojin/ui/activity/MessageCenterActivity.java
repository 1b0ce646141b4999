package com.kx.taojin.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.views.titlebar.TitleBar;
import com.kx.taojin.R;
import com.kx.taojin.adapter.TabAdapter;
import com.kx.taojin.base.BaseActivity;
import com.kx.taojin.entity.PagerBean;
import com.kx.taojin.views.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Message centre: the member's system messages. The extras "to_message_center_system" and
 * "to_message_center_activity" of a push tap both land on this one list, which holds every
 * message the server keeps for the member.
 */
public class MessageCenterActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;

    @BindView(R.id.content_vp)
    ViewPager mViewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        ButterKnife.bind(this);
        ((TitleBar) findViewById(R.id.title_bar)).setTitle("消息中心");

        List<PagerBean> pagers = new ArrayList<>();
        pagers.add(new PagerBean("系统消息", MessageSystemFragment.createSystemMessageFragment()));
        mViewPager.setAdapter(new TabAdapter(this, getSupportFragmentManager(), pagers));
        mTabLayout.setViewPager(mViewPager);
    }
}
