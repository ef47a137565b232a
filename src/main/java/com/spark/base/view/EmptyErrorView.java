/*
 * Empty or error placeholder that inflates a layout with an image, a message and a button. Callers
 * fill all three from resource ids and can attach a click listener to the button.
 */
package com.spark.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.spark.browser.R;

/**
 * 通用空白View，公共用户,有图片、文字提示，有的话还有一个button
 */
public class EmptyErrorView extends LinearLayout {

    private TextView messageView, buttonView;
    private RatioImageView picView;

    public EmptyErrorView(Context context) {
        this(context, null);
    }

    public EmptyErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor path ends here, because the two shorter constructors delegate to this
        // one, so the layout is always inflated.
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.empty_layout_view, this);
        picView = findViewById(R.id.pic);
        messageView = findViewById(R.id.message);
        buttonView = findViewById(R.id.button);
    }

    /**
     * 设置Empty布局的内容
     *
     * @param picRes     背景图片
     * @param messageRes 提示信息
     * @param buttonRes  按钮文字
     */
    public void setContent(int picRes, int messageRes, int buttonRes) {
        // Each id must be a valid resource: setText with an int looks up a string resource and
        // throws if it is missing, so passing 0 for no button text fails instead of clearing the
        // text.
        picView.setImageResource(picRes);
        messageView.setText(messageRes);
        buttonView.setText(buttonRes);
    }

    public void setButtongOnclickListener(OnClickListener onClickListener) {
        // If the layout has no view with the button id, the listener is dropped without error.
        if (buttonView != null) {
            buttonView.setOnClickListener(onClickListener);
        }
    }
}
