/*
 * Frame layout whose only behaviour is inflating the base loading layout into itself. Each
 * constructor delegates down to the three-argument one, so the content is always added.
 */
package com.spark.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.spark.browser.R;

public class LoadingView extends FrameLayout {

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Attaching to this view makes the inflated views its children.
        LayoutInflater.from(context).inflate(R.layout.base_loading_view, this);
    }
}
