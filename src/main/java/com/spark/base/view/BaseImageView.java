/*
 * Image view that loads drawables, resource ids or URL strings into itself through Glide, either
 * cropped to a circle or with a placeholder shown while loading.
 */
package com.spark.base.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import com.spark.browser.R;

public class BaseImageView extends AppCompatImageView {

    public BaseImageView(Context context) {
        super(context);
    }

    public BaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCircleImageRes(int resId) {
        // The resource is first resolved to a drawable so that it takes the same Glide circle-crop
        // path as setCircleDrawable.
        setCircleDrawable(getResources().getDrawable(resId));
    }

    public void setCircleDrawable(Drawable drawable) {
        Glide.with(this)
                .load(drawable)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(this);
    }

    public void loadImageWithDefault(String url) {
        // Uses the round default image as the placeholder.
        loadImageWithPlaceholder(url, R.drawable.round_default_image);
    }

    public void loadImageWithPlaceholder(String url, int res) {
        // The placeholder shows until the URL finishes loading, and no separate error image is
        // set.
        Glide.with(this).load(url).placeholder(res).into(this);
    }

    public void loadCircleImage(String url) {
        // bitmapTransform applies CircleCrop alone, so the loaded bitmap is cropped to a circle
        // that fits the view.
        Glide.with(this)
                .load(url)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(this);
    }
}
