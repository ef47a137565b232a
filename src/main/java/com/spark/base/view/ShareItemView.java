/*
 * Share entry that inflates a layout with an image and a text, shows the image cropped to a circle
 * from a resource id, and sets the text from a resource or a string.
 */
package com.spark.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.spark.browser.R;

public class ShareItemView extends LinearLayout {
    private RatioImageView shareImageView;
    private TextView shareTextView;

    public ShareItemView(Context context) {
        this(context, null);
    }

    public ShareItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.share_item_layout, this);
        initView(context);
    }

    private void initView(Context context) {
        shareImageView = findViewById(R.id.share_image);
        shareTextView = findViewById(R.id.share_text);
    }

    public void setShareImage(int res) {
        // Goes through BaseImageView's Glide circle crop rather than setting the resource
        // directly.
        shareImageView.setCircleImageRes(res);
    }

    public void setShareOnclickListener(final OnClickListener onClickListener){
        // Only the image receives the listener, so taps on the text or elsewhere in the row do
        // nothing.
        shareImageView.setOnClickListener(onClickListener);
    }

    public void setShareText(int res) {
        // The int overload looks up a string resource, so the id must exist.
        shareTextView.setText(res);
    }

    public void setShareText(String str) {
        shareTextView.setText(str);
    }
}
