/*
 * A RecyclerView scroll listener that keeps the ViewPagerLayoutManager it was created with, for
 * the manager to register on its view.
 */
package com.spark.base.viewpager;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Registered on the attached RecyclerView by ViewPagerLayoutManager.
 */
class ScrollListener extends RecyclerView.OnScrollListener {

    private final ViewPagerLayoutManager manager;

    ScrollListener(ViewPagerLayoutManager manager) {
        this.manager = manager;
    }
}
