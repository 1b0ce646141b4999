package com.kx.taojin.views.tablayout.listener;

/**
 * Told when the user taps a tab of a tab strip.
 */
public interface TabSelectListener {
    /** A tab other than the current one was tapped; the pager is already moving to it. */
    void onTabSelected(int position);

    /** The current tab was tapped again. */
    void onTabReselected(int position);

    /** The tab that was current until another one was tapped. */
    void onTabUnselected(int position);
}
