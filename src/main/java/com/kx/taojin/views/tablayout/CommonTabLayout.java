/*
 * setTabData makes one TextView per tab entry and, in one transaction, adds the fragment at the
 * same index to the container, hiding all but the first. A tab click calls setCurrentTab, which
 * shows that fragment and hides every other one in a new transaction. updateTabs then restyles the
 * tabs from currentTab. Tabs and fragments are matched by index, so the fragment list needs at
 * least as many items as the tab list, and setTabData has to run before any click because it sets
 * fragmentManager.
 */
package com.kx.taojin.views.tablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kx.taojin.views.tablayout.entity.CustomTabEntity;

import java.util.ArrayList;

/**
 * Tab strip without a pager: each tab shows its fragment in a container of the activity and hides
 * the others. The first tab is current after setTabData.
 */
public class CommonTabLayout extends LinearLayout {

    private static final int SELECTED_COLOR = 0xFF373748;
    private static final int NORMAL_COLOR = 0xFF959AA0;

    private FragmentManager fragmentManager;
    private ArrayList<Fragment> fragments;
    /**
     * Index of the shown fragment and the highlighted tab.
     */
    private int currentTab;

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabs, FragmentActivity activity, @IdRes int containerId, ArrayList<Fragment> fragments) {
        this.fragmentManager = activity.getSupportFragmentManager();
        this.fragments = fragments;
        removeAllViews();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (int i = 0; i < tabs.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabs.get(i).getTabTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            int pad = (int) (16 * getResources().getDisplayMetrics().density);
            tab.setPadding(pad, 0, pad, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(position);
                }
            });
            addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            // The fragment at index i belongs to tab i.
            ft.add(containerId, fragments.get(i));
            if (i != 0) {
                ft.hide(fragments.get(i));
            }
        }
        // Commits even after the activity has saved its state, accepting that this change may be
        // lost on restore.
        ft.commitAllowingStateLoss();
        currentTab = 0;
        updateTabs();
    }

    private void setCurrentTab(int position) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Walks the fragment list rather than the tabs, so every fragment added in setTabData ends
        // up either shown or hidden.
        for (int i = 0; i < fragments.size(); i++) {
            if (i == position) {
                ft.show(fragments.get(i));
            } else {
                ft.hide(fragments.get(i));
            }
        }
        ft.commitAllowingStateLoss();
        currentTab = position;
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            // Casts every child to TextView, which holds for the tabs added in setTabData.
            TextView tab = (TextView) getChildAt(i);
            tab.setTextColor(i == currentTab ? SELECTED_COLOR : NORMAL_COLOR);
            tab.setTypeface(i == currentTab ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }
}
