/*
 * Makes a RecyclerView scroll one item at a time by pairing a LinearLayoutManager with a
 * PagerSnapHelper, and reports the item it settles on to an OnPageChangeListener. The snap helper
 * is created in the constructor and attached, together with a scroll listener, when the
 * RecyclerView is attached to a window. On detach the scroll listener is removed again. When
 * scrolling comes to rest, onScrollStateChanged asks the snap helper for the aligned view and
 * passes its position to the listener.
 */
package com.spark.base.viewpager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView.LayoutManager for ViewPager
 */

public class ViewPagerLayoutManager extends LinearLayoutManager {

    /**
     * Set in onAttachedToWindow and used on detach to remove the scroll listener; it is null until
     * the first attach.
     */
    private RecyclerView recyclerView;

    private PagerSnapHelper snapHelper;


    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        createSnapHelper();
    }

    private void createSnapHelper() {
        snapHelper = new PagerSnapHelper();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    /**
     * Optional, and every call site checks it for null. If it is set after the view is attached,
     * onAttached is not called for that attach.
     */
    OnPageChangeListener pageListener;

    public void setPageListener(OnPageChangeListener listener) {
        this.pageListener = listener;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Attaching the snap helper makes drags and flings settle with one item aligned, which
        // findSnapView relies on when scrolling stops.
        snapHelper.attachToRecyclerView(view);
        this.recyclerView = view;
        recyclerView.addOnScrollListener(scrollListener);
        if (pageListener != null) {
            pageListener.onAttached(view);
        }
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        if (pageListener != null) {
            pageListener.onDetached(view);
        }
        // Uses the view stored by onAttachedToWindow, so a detach must follow an attach.
        recyclerView.removeOnScrollListener(scrollListener);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }

    /**
     * A field initializer, so it is created before the constructor body runs and exists before any
     * attach.
     */
    private RecyclerView.OnScrollListener scrollListener = new ScrollListener(this);


    @Override
    public void onScrollStateChanged(int state) {
        // Once scrolling has stopped, report the snapped page and whether it is the last one
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            View view = snapHelper.findSnapView(this);

            // findSnapView can return null, for example when no children are laid out; then there
            // is no page to report.
            if (view == null) {
                return;
            }
            int position = getPosition(view);
            if (pageListener != null) {
                int orientation = getOrientation();
                // Only vertical orientation reports a page. The second argument is true when
                // position equals getItemCount() - 1, e.g. position 4 of 5 items.
                if (orientation == LinearLayoutManager.VERTICAL) {
                    pageListener.onPageSelected(position, position == getItemCount() - 1);
                }
            }
        }
    }

}
