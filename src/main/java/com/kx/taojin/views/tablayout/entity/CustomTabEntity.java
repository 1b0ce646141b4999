package com.kx.taojin.views.tablayout.entity;

/**
 * One tab of a tab strip.
 */
public interface CustomTabEntity {
    String getTabTitle();
}
