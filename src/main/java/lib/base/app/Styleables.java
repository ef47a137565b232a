package lib.base.app;

import com.spark.browser.R;

public final class Styleables {
    public static final int[] ItemClickView = R.styleable.ItemClickView;
    public static final int ItemClickView_leftImage = R.styleable.ItemClickView_leftImage;
    public static final int ItemClickView_title = R.styleable.ItemClickView_title;
    public static final int ItemClickView_rightImage = R.styleable.ItemClickView_rightImage;
    public static final int[] RatioImageView = R.styleable.RatioImageView;
    public static final int RatioImageView_ratio = R.styleable.RatioImageView_ratio;
    public static final int RatioImageView_roundIcon = R.styleable.RatioImageView_roundIcon;
    public static final int RatioImageView_ratio_base = R.styleable.RatioImageView_ratio_base;
}
