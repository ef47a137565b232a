package com.spark.base.viewpager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.A;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView.LayoutManager for ViewPager
 */

public class ViewPagerLayoutManager extends LinearLayoutManager {

    private RecyclerView recyclerView;

    private A snapHelper;


    /**
     * The layout is never reversed (third argument false). The snap helper is created here so it
     * already exists when the view is attached.
     */
    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        createSnapHelper();
    }

    private void createSnapHelper() {
        snapHelper = new A();
    }

    @Override
    public int a(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return super.a(dx, recycler, state);
    }

    OnPageChangeListener pageListener;

    public void setPageListener(OnPageChangeListener listener) {
        this.pageListener = listener;
    }

    @Override
    public int b(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return super.b(dy, recycler, state);
    }

    /**
     * Order: super first, then snapHelper gets the view, then the view is stored and
     * scrollListener registered on it. The page listener hears of the attach last.
     */
    @Override
    public void b(RecyclerView view) {
        super.b(view);
        snapHelper.a(view);
        this.recyclerView = view;
        recyclerView.a(scrollListener);
        if (pageListener != null) {
            pageListener.onAttached(view);
        }
    }

    /**
     * Removes the same scrollListener that attach added. It relies on an earlier attach having set
     * recyclerView.
     */
    @Override
    public void b(RecyclerView view, RecyclerView.Recycler recycler) {
        super.b(view, recycler);
        if (pageListener != null) {
            pageListener.onDetached(view);
        }
        recyclerView.b(scrollListener);
    }

    @Override
    public void e(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.e(recycler, state);
    }

    /**
     * Field initializers run before the constructor body, so this listener exists before any
     * attach, even though it is declared below the constructor.
     */
    private RecyclerView.k scrollListener = new ScrollListener(this);


    @Override
    public void g(int state) {
        // Once scrolling has stopped, report the snapped page and whether it is the last one
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // Nothing is reported when no view comes back.
            View view = snapHelper.c(this);

            if (view == null) {
                return;
            }
            int position = l(view);
            if (pageListener != null) {
                int orientation = e();
                // Only vertical orientation reports a page. The second argument is true when
                // position equals j() - 1, e.g. position 4 when j() returns 5.
                if (orientation == LinearLayoutManager.VERTICAL) {
                    pageListener.onPageSelected(position, position == j() - 1);
                }
            }
        }
    }

}
