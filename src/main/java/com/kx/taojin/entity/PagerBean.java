package com.kx.taojin.entity;

import android.support.v4.app.Fragment;

/**
 * A tab of a pager: its title and its page.
 */
public class PagerBean {
    public String title;
    public Fragment fragment;

    public PagerBean(String title, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }
}
