/*
 * The clicked view must be a TabItemView. Its button's url is the key handed to setSelectedTab, so
 * tabs are found by address, not by id.
 */
package com.spark.browser.framework.main;

import android.view.View;

import lib.core.feature.tab.view.TabItemView;

/**
 * Selects the tab of the clicked item.
 */
class TabItemClickListener implements View.OnClickListener {

    private final MainBottomTabView view;

    TabItemClickListener(MainBottomTabView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.setSelectedTab(((TabItemView) v).getButton().getUrl());
    }
}
