/*
 * Row view that inflates a layout with a left image, a title, a subtitle and a right image, then
 * fills the left image, title and right image from XML attributes. An image missing from XML is
 * hidden, and setters let code change the title, subtitle and right image later.
 */
package com.spark.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.spark.browser.R;

public class ItemClickView extends LinearLayout {

    private Drawable leftImage, rightImage;
    private String title;
    private TextView titleView, subTitleView;
    private RatioImageView leftImageView, rightImageView;

    public ItemClickView(Context context) {
        this(context, null);
    }

    public ItemClickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemClickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout must be inflated before initViews, which looks up its children.
        LayoutInflater.from(getContext()).inflate(R.layout.item_click_view, this);

        // 根据xml配置的信息，初始化view
        TypedArray typedArray = getContext()
                .obtainStyledAttributes(attrs, R.styleable.ItemClickView);
        // 从自己定义的属性集合当中获取值
        leftImage = typedArray.getDrawable(R.styleable.ItemClickView_leftImage);
        // Stays null when the attribute is absent, which the title check below treats as empty.
        title = typedArray.getString(R.styleable.ItemClickView_title);
        rightImage = typedArray.getDrawable(R.styleable.ItemClickView_rightImage);

        initViews();

        // The drawable is applied as the background, not the image content, so it stretches to the
        // view's bounds. Without the attribute the view is GONE and takes no space.
        if (leftImage != null) {
            leftImageView.setBackground(leftImage);
        } else {
            leftImageView.setVisibility(View.GONE);
        }
        // An empty or absent title attribute keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        // Follows the same rule as the left image.
        if (rightImage != null) {
            rightImageView.setBackground(rightImage);
        } else {
            rightImageView.setVisibility(View.GONE);
        }

        // 由于从集合当中获取值完毕，将其回归
        typedArray.recycle();
    }

    public void initViews() {
        leftImageView = findViewById(R.id.item_click_left_image);
        titleView = findViewById(R.id.item_click_title);
        subTitleView = findViewById(R.id.item_click_subTitle);
        rightImageView = findViewById(R.id.item_click_right_image);
    }

    public void setRightImage(int res) {
        // Sets the image content, while the Drawable overload and the XML path set the background.
        // Neither setter undoes the GONE visibility applied when XML gave no right image.
        rightImageView.setImageResource(res);
    }

    public void setRightImage(Drawable drawable) {
        rightImageView.setBackground(drawable);
    }

    public void setSubTitle(int resId) {
        // The int overload looks up a string resource, so the id must exist.
        subTitleView.setText(resId);
    }

    public void setSubTitle(String subTitle) {
        subTitleView.setText(subTitle);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
