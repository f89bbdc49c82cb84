/*
 * Adapts a fixed title to the tab layout's entry interface. Both icon methods return 0, meaning no
 * drawable resource id.
 */
package com.zenroro.smartone.domain;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * 只有标题、没有图标的分页签。
 */
public class TabBean implements CustomTabEntity {
    private final String title;

    public TabBean(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
