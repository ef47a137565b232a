/*
 * Image view that can keep a fixed width-to-height ratio by deriving one side from the other after
 * normal measurement. The ratio, the driving side and an optional circle-cropped drawable come
 * from XML attributes. Setters can change the ratio or the driving side later and request a new
 * layout, and a ratio of zero leaves measurement untouched.
 */
package com.spark.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.spark.browser.R;

import lib.base.common.util.FloatUtil;

public class RatioImageView extends BaseImageView {

    public static enum RatioType {
        NONE,
        BY_WIDTH,
        BY_HEIGHT
    }

    /**
     * Indexed by the integer ratio_base attribute, so 0 maps to NONE, 1 to BY_WIDTH and 2 to
     * BY_HEIGHT.
     */
    private static final RatioType[] ratioTypes = new RatioType[]{
            RatioType.NONE,
            RatioType.BY_WIDTH,
            RatioType.BY_HEIGHT
    };

    /**
     * Width divided by height; a value of 0 turns the ratio off.
     */
    private float ratio = 0.0f;
    /**
     * Decides which measured side is kept and which is derived from it.
     */
    private RatioType rationType;
    private Drawable roundIcon;

    public float getWHRatio() {
        return this.ratio;
    }

    public RatioImageView(Context context) {
        this(context, null);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 根据xml配置的信息，初始化view
        TypedArray typedArray = context
                .obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        // 从自己定义的属性集合当中获取值
        ratio = typedArray.getFloat(R.styleable.RatioImageView_ratio, 0f);
        roundIcon = typedArray.getDrawable(R.styleable.RatioImageView_roundIcon);
        // A missing attribute gives 0, which maps to NONE.
        int index = typedArray.getInt(R.styleable.RatioImageView_ratio_base, 0);
        if (index >= 0) {
            setRationType(ratioTypes[index]);
        }
        if (roundIcon != null) {
            // The round icon goes through Glide's circle crop instead of being set directly.
            setCircleDrawable(roundIcon);
        }
        // 由于从集合当中获取值完毕，将其回归
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // A ratio that FloatUtil reports as equal to 0 leaves the superclass measurement as it is.
        if (FloatUtil.isEqual(ratio, 0)) {
            return;
        }
        switch (rationType) {
            case BY_WIDTH:
                // Example: width 300 with ratio 1.5 gives height 200. The int cast drops any
                // fraction.
                height = (int) (width / getWHRatio());
                // If the derived side already matches the measured size, there is nothing to
                // override.
                if (height == getMeasuredHeight()) {
                    return;
                }
                break;
            case BY_HEIGHT:
                // Ratio is width over height: height 200 with ratio 1.5 gives width 300.
                width = (int) (height * getWHRatio());
                if (width == getMeasuredWidth()) {
                    return;
                }
                break;
            default:
                // NONE keeps the superclass measurement.
                return;
        }
        // The derived size is used as it is, without checking it against the measure specs.
        setMeasuredDimension(width, height);
    }


    /**
     * With layoutNow the view is measured again, so the new ratio applies at once.
     */
    public void setRatio(float ratio, boolean layoutNow) {
        // Without layoutNow, the new ratio only takes effect at the next measure pass that
        // something else triggers.
        this.ratio = ratio;
        if (layoutNow) {
            requestLayout();
            invalidate();
        }
    }


    public void setRationType(RatioType rationType) {
        // A null type is rejected here, so onMeasure only ever switches on a set value once one
        // has been assigned.
        if (rationType == null) {
            throw new NullPointerException();
        }
        // Setting the same type again skips the relayout.
        if (this.rationType != rationType) {
            this.rationType = rationType;
            requestLayout();
            invalidate();
        }
    }


    public void setWHRatio(float ratio) {
        // Always relayouts immediately.
        setRatio(ratio, true);
    }
}
