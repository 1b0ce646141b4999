package com.kx.taojin.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.kx.taojin.entity.PagerBean;

import java.util.List;

/**
 * Pager adapter over a list of title and fragment pairs. The title is read on each call, so a
 * title rewritten in its PagerBean shows once the tab strip refreshes.
 */
public class TabAdapter extends FragmentPagerAdapter {

    private final List<PagerBean> pagers;

    public TabAdapter(Context context, FragmentManager fm, List<PagerBean> pagers) {
        super(fm);
        this.pagers = pagers;
    }

    @Override
    public Fragment getItem(int position) {
        return pagers.get(position).fragment;
    }

    @Override
    public int getCount() {
        return pagers.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pagers.get(position).title;
    }
}
