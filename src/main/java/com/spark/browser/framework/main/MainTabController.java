/*
 * Connects a MainBottomTabView to the fragment container. bindTabView must run first: it builds
 * one button per title and registers this controller as the view's selection listener. Each
 * selection hides the other ColumnFragments, shows or creates the chosen one, commits at once and
 * then reports the tab to the Callback. onHotSelected reloads the first tab's fragment, and
 * release detaches both listeners.
 */
package com.spark.browser.framework.main;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.spark.browser.R;

import java.util.ArrayList;

import lib.common.fragment.ColumnFragment;

/**
 * Builds the bottom tabs from the tab arrays and shows the selected tab's ColumnFragment (one per
 * tab, tagged with its page address) in the container, the others hidden.
 */
class MainTabController implements MainBottomTabView.OnItemSelectedListener {

    public interface Callback {
        void onTabSelected(String title, String target);
    }

    private final FragmentManager fragmentManager;
    private final Context context;
    private final int containerId;
    /**
     * May stay null; onItemSelected then skips the report.
     */
    private Callback callback;
    private MainBottomTabView tabView;
    private String firstUrl;

    MainTabController(FragmentManager fragmentManager, Context context, int containerId) {
        this.fragmentManager = fragmentManager;
        this.context = context;
        this.containerId = containerId;
    }

    void setCallback(Callback callback) {
        this.callback = callback;
    }

    void bindTabView(MainBottomTabView view) {
        tabView = view;
        String[] titles = context.getResources().getStringArray(R.array.main_tab_titles);
        String[] urls = context.getResources().getStringArray(R.array.main_tab_urls);
        // Remembered so that onHotSelected can find the first tab's fragment by its tag; an empty
        // urls array throws here.
        firstUrl = urls[0];
        ArrayList<MainBottomTabView.TabButtonData> buttons = new ArrayList<>();
        // The loop runs over titles, so urls needs at least as many entries as titles, or urls[i]
        // throws.
        for (int i = 0; i < titles.length; i++) {
            MainBottomTabView.TabButtonData button = new MainBottomTabView.TabButtonData();
            // Tab ids are array indices, e.g. the third title gets id 2.
            button.setTabId(i);
            button.setTitle(titles[i]);
            button.setUrl(urls[i]);
            button.setIconResId(R.drawable.ic_tab_normal);
            button.setSelectedIconResId(R.drawable.ic_tab_selected);
            button.setTextColorResId(R.color.tab_text_color);
            buttons.add(button);
        }
        view.setItemSelectedListener(this);
        view.setButtonList(buttons);
    }

    @Override
    public void onItemSelected(String name, String url) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (Fragment fragment : fragmentManager.getFragments()) {
            // Tags are page addresses, so every ColumnFragment except the chosen tab's is hidden;
            // fragments of other types are left alone.
            if (fragment instanceof ColumnFragment && !url.equals(fragment.getTag())) {
                ft.hide(fragment);
            }
        }
        // Reuses the fragment created by an earlier selection of the same address, so that tab
        // keeps its page instead of loading it again.
        Fragment fragment = fragmentManager.findFragmentByTag(url);
        if (fragment == null) {
            Bundle args = new Bundle();
            // ColumnFragment loads the page named by this "url" argument.
            args.putString("url", url);
            fragment = new ColumnFragment();
            fragment.setArguments(args);
            ft.add(containerId, fragment, url);
        } else {
            ft.show(fragment);
        }
        // commitNow applies the transaction before it returns, so a later findFragmentByTag, e.g.
        // in onHotSelected, already finds the new fragment.
        ft.commitNow();
        if (callback != null) {
            callback.onTabSelected(name, url);
        }
    }

    /**
     * The hot tab (the first) was asked for again: its page loads anew.
     */
    void onHotSelected() {
        Fragment fragment = fragmentManager.findFragmentByTag(firstUrl);
        // When the first tab was never shown, findFragmentByTag gives null, the instanceof test
        // fails and nothing reloads.
        if (fragment instanceof ColumnFragment) {
            ((ColumnFragment) fragment).reload();
        }
    }

    void release() {
        // Clears both links, so neither the tab view nor the caller is reached through this
        // controller after release.
        callback = null;
        if (tabView != null) {
            tabView.setItemSelectedListener(null);
        }
    }
}
