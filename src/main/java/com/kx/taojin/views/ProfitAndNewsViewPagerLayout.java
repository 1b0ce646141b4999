/*
 * Builds a tab bar over a height-adapting pager whose pages are ProfitAndNewsLayout instances. The
 * IS_HIDE preference, which defaults to true, decides the page set: when true, the first title is
 * dropped and two pages of kinds 2 and 3 are made; otherwise three pages of kinds 1, 2 and 3 are
 * made. The adapter, the page-change listener and refresh all read the pages list and tabTitles
 * built in the constructor, and the pager height follows the selected page. refresh reloads the
 * first two pages, and the third only when IS_HIDE reads false.
 */
package com.kx.taojin.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kx.taojin.R;
import com.kx.taojin.util.tools.SpUtils;
import com.kx.taojin.views.tablayout.SlidingTabLayoutNew;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProfitAndNewsViewPagerLayout extends LinearLayout {
    private Context context;

    @BindView(R.id.tabLayout)
    SlidingTabLayoutNew mTabLayout;
    @BindView(R.id.vp)
    WrapContentHeightViewPager viewPager;

    /**
     * Holds the pages in tab order; an index here is the same pager position used by
     * instantiateItem and updateHeight.
     */
    List<ProfitAndNewsLayout> pages = new ArrayList<>();
    private static final String[] ALL_TAB_TITLES = {"盈利广场", "交易机会", "24小时快讯"};
    /**
     * Starts as all three titles and is replaced by a two-title array when the preference hides
     * the first tab.
     */
    private String[] tabTitles = ALL_TAB_TITLES;


    public ProfitAndNewsViewPagerLayout(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflating into this and binding must come before any use of viewPager or mTabLayout,
        // which stay null until bind fills them.
        LayoutInflater.from(context).inflate(R.layout.layout_profit_and_news_view_pager, this);
        ButterKnife.bind(this);

        //平台是否隐藏盈利广场
        if (SpUtils.getBoolean(context, "IS_HIDE", true)) {
            // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList before
            // remove(0); the result is the last two titles, in the same order as the two pages
            // built below.
            List<String> strings = Arrays.asList(ALL_TAB_TITLES);
            ArrayList<String> list = new ArrayList<>(strings);
            list.remove(0);
            String[] strarr = list.toArray(new String[list.size()]);
            tabTitles = strarr;
            //构建几个ProfitAndNewsLayout
            pages.add(new ProfitAndNewsLayout(context, 2));
            pages.add(new ProfitAndNewsLayout(context, 3));
            // Registers each page with the pager under the same position it has in pages and in
            // the adapter.
            viewPager.setPageView(pages.get(0), 0);
            viewPager.setPageView(pages.get(1), 1);
        } else {
            //构建几个ProfitAndNewsLayout
            pages.add(new ProfitAndNewsLayout(context, 1));
            pages.add(new ProfitAndNewsLayout(context, 2));
            pages.add(new ProfitAndNewsLayout(context, 3));
            viewPager.setPageView(pages.get(0), 0);
            viewPager.setPageView(pages.get(1), 1);
            viewPager.setPageView(pages.get(2), 2);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                //有盈利广场 3 没有盈利广场 2
                int num = 2;
                // The preference is read again here, so the count equals pages.size() only while
                // IS_HIDE keeps the value it had in the constructor, e.g. 2 pages built and 2
                // returned when it stays true.
                if (SpUtils.getBoolean(context, "IS_HIDE", true)) {
                    num = 2;
                } else {
                    num = 3;
                }
                return num;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Works because instantiateItem returns the page view itself as the key object.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages are reused: the same instance is added back whenever the pager
                // reinstantiates this position, and destroyItem only detaches it, so page state
                // survives being scrolled off.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Indexes tabTitles, whose length matches the page count; e.g. when IS_HIDE is
                // true, position 0 gives the second of the full titles.
                return tabTitles[position];
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                //viewpager显示高度为当前页的高度
                viewPager.updateHeight(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        //初始化viewPager高度
        viewPager.updateHeight(0);
        mTabLayout.setViewPager(viewPager);
    }

    public void refresh() {
        viewPager.getCurrentItem();
        // Pages 0 and 1 exist in both modes, but page 2 exists only when IS_HIDE is false, so its
        // refresh is guarded by the same check.
        pages.get(0).refresh();
        pages.get(1).refresh();
        if (!SpUtils.getBoolean(context, "IS_HIDE", true)) {
            pages.get(2).refresh();
        }
    }


}
