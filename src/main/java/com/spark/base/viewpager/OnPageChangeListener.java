/*
 * Callbacks a pager sends when its RecyclerView is attached or detached and when a page is
 * selected, with a flag for the last page.
 */
package com.spark.base.viewpager;

import androidx.recyclerview.widget.RecyclerView;

public interface OnPageChangeListener {

    void onAttached(RecyclerView view);

    void onDetached(RecyclerView view);

    void onPageSelected(int position, boolean isLast);
}
