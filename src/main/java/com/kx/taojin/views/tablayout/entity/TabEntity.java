package com.kx.taojin.views.tablayout.entity;

/**
 * A tab with a title only.
 */
public class TabEntity implements CustomTabEntity {

    private final String title;

    public TabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }
}
