/*
 * Presents the two platforms as pages of a ViewPager that can be swiped without end in both
 * directions, reusing seven item views. Each page's platform comes from its distance to a fixed
 * start position, so neighbouring pages alternate between 2 and 1, and the pager starts there on
 * platform 2. A page change reports the new page's platform to the listener and copies the stored
 * balances into the current and following item. setPosition re-attaches the pager to jump a given
 * number of pages from the start.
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

import java.util.ArrayList;
import java.util.List;

public class UsermeTopLayoutNew extends LinearLayout {
    @BindView(R.id.vp)
    ViewPager viewPager;
    @BindView(R.id.root_layout)
    ViewGroup rootLayout;
    double ziyingBalance;
    double datongBalance;
    List<UsermeTopItemLayout> items = new ArrayList<>();
    PagerAdapter adapter;
    int platform = 1;
    /**
     * Halfway through the adapter's count, so there is room to swipe far in either direction.
     */
    int startPosition = Integer.MAX_VALUE / 2;

    OnPlatformChangeListener listener;


    public UsermeTopLayoutNew(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_userme_top_new, this);
        ButterKnife.bind(this);

        // Seven views cover the pages the pager holds at once; page p uses view p % 7.
        for (int i = 0; i < 7; i++) {
            UsermeTopItemLayout userView = new UsermeTopItemLayout(context
                    , 1);
            items.add(userView);
        }

        adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return Integer.MAX_VALUE;
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                int realPosition = wrapIndex(position);
                UsermeTopItemLayout item = items.get(realPosition);
                // pages alternate between the two platforms, counted from the start position
                int distance = Math.abs(startPosition - position);
                // Example: the start page has distance 0 and gets type 2, while the pages on
                // either side have distance 1 and get type 1.
                item.setType(distance % 2 == 0 ? 2 : 1);
                if (item.getType() == 1) item.setBalance(datongBalance);
                if (item.getType() == 2) item.setBalance(ziyingBalance);
                container.addView(item);
                // The item view itself is the page key, which is why isViewFromObject compares by
                // identity.
                return items.get(realPosition);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        };
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (listener != null) {
                    UsermeTopItemLayout item = items.get(wrapIndex(position));
                    listener.onPlatformChanged(item.getType());
                }
                // Also refreshes the next page so it already shows the other platform's figure
                // when swiped in.
                syncBalances();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentItem(startPosition, false);
    }

    private int wrapIndex(int position) {
        return position % items.size();
    }

    private void syncBalances() {
        int currentPosition = viewPager.getCurrentItem();
        UsermeTopItemLayout item = items.get(wrapIndex(currentPosition));
        if (item.getType() == 1) {
            item.setBalance(datongBalance);
            UsermeTopItemLayout nextItem = items.get(wrapIndex(currentPosition + 1));
            nextItem.setBalance(ziyingBalance);
        }
        if (item.getType() == 2) {
            item.setBalance(ziyingBalance);
            UsermeTopItemLayout nextItem = items.get(wrapIndex(currentPosition + 1));
            nextItem.setBalance(datongBalance);
        }
    }

    public int getPlatform() {
        // Derived from page parity with the same rule as instantiateItem, not from the item's
        // stored type.
        return Math.abs(startPosition - viewPager.getCurrentItem()) % 2 == 0 ? 2 : 1;
    }

    public void setOnPlatformChangeListener(OnPlatformChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Example: setPosition(1) moves to the page after the start, which is platform 1; an even
     * offset lands on platform 2.
     */
    public void setPosition(int position) {
        try {
            // Takes the pager to be the first child of rootLayout: it is detached, given the
            // adapter again and re-added at the end. Any exception is only printed.
            rootLayout.removeViewAt(0);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(startPosition + position);
            rootLayout.addView(viewPager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnPlatformChangeListener {
        void onPlatformChanged(int platform);
    }
}
