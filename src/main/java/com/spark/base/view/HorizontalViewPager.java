/*
 * ViewPager whose single-argument setCurrentItem jumps straight to the page without the
 * smooth-scroll animation.
 */
package com.spark.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 无平滑移动viewPager
 */
public class HorizontalViewPager extends ViewPager {

    public HorizontalViewPager(Context context) {
        super(context);
    }

    public HorizontalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        // Forces smoothScroll to false; callers can still animate by calling setCurrentItem(item,
        // true) directly.
        super.setCurrentItem(item, false);
    }
}
