/*
 * setViewPager registers the strip as the pager's page-change listener and builds the tabs through
 * refreshTitles. currentTab is the one value the tabs, the underline and the pager share. A tap
 * goes through onTabClick to setCurrentTab, which moves the pager, and a swipe arrives in
 * onPageSelected. Both paths end in updateTabs, which recolours the tabs, scrolls the current one
 * toward the centre and asks for a redraw so onDraw moves the underline. The tabs live in a single
 * LinearLayout child.
 */
package com.kx.taojin.views.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kx.taojin.views.tablayout.listener.TabSelectListener;

/**
 * Tab strip over a ViewPager: one tab per page titled with the adapter's page title, the current
 * one coloured and underlined. Tapping a tab moves the pager and tells the TabSelectListener;
 * swiping the pager moves the current tab.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private static final int SELECTED_COLOR = 0xFFFF424A;
    private static final int NORMAL_COLOR = 0xFF666666;

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private ViewPager viewPager;
    private TabSelectListener listener;
    private int currentTab;
    /** Fixed tab width in dp; 0 lets each tab take its text width and share the spare room. */
    private int tabWidthDp;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab container to at least the strip's width, so weighted tabs can share
        // any spare room.
        setFillViewport(true);
        // Without this the layout would skip onDraw, and the underline would never be painted.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(SELECTED_COLOR);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Removing first keeps a repeated call from registering the strip twice.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        // Read before the tabs are built, so the first styling already marks the pager's page.
        currentTab = viewPager.getCurrentItem();
        refreshTitles();
    }

    /** Rebuilds the tabs from the adapter, reading every page title afresh. */
    public void refreshTitles() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // With no adapter the strip is left empty.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            tab.setPadding(dp(16), 0, dp(16), 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
            tabsContainer.addView(tab, tabParams());
        }
        updateTabs();
    }

    public void setCurrentTab(int position) {
        currentTab = position;
        if (viewPager != null) {
            // If the page changes, the pager calls onPageSelected, which sets currentTab again and
            // repeats updateTabs.
            viewPager.setCurrentItem(position);
        }
        updateTabs();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setOnTabSelectListener(TabSelectListener listener) {
        this.listener = listener;
    }

    public void setTabWidth(int dp) {
        tabWidthDp = dp;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setLayoutParams(tabParams());
        }
    }

    private void onTabClick(int position) {
        // Tapping the current tab only reports a reselect; nothing moves.
        if (position == currentTab) {
            if (listener != null) listener.onTabReselected(position);
            return;
        }
        int previous = currentTab;
        setCurrentTab(position);
        if (listener != null) {
            // Both callbacks fire after the pager has moved, unselected before selected.
            listener.onTabUnselected(previous);
            listener.onTabSelected(position);
        }
    }

    private LinearLayout.LayoutParams tabParams() {
        // A fixed width gives every tab the same size, e.g. 80 dp is 160 px at density 2;
        // otherwise each tab wraps its text and takes an equal share of the space left over.
        return tabWidthDp > 0 ? new LinearLayout.LayoutParams(dp(tabWidthDp), ViewGroup.LayoutParams.MATCH_PARENT)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
    }

    private void updateTabs() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextColor(i == currentTab ? SELECTED_COLOR : NORMAL_COLOR);
            tab.setTypeface(i == currentTab ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab != null) {
            // Aims to centre the tab, e.g. a tab at left 300 with width 100 in a 400-wide strip
            // gives scroll 150, which puts it at 150 to 250.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    private int dp(int value) {
        // Rounds to the nearest pixel, e.g. 2 dp at density 2.75 gives 5.5 + 0.5 = 6.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab != null) {
            // The underline covers the middle half of the tab and is 2 dp high at the bottom, e.g.
            // a 200 px tab gets a 100 px line starting 50 px from its left edge.
            int inset = tab.getWidth() / 4;
            canvas.drawRect(tab.getLeft() + inset, getHeight() - dp(2), tab.getRight() - inset, getHeight(), indicatorPaint);
        }
    }

    /**
     * Left empty, so the underline jumps when a page is selected rather than following the drag.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Swipes and page changes made in code land here without calling the TabSelectListener,
        // which only taps notify.
        currentTab = position;
        updateTabs();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
