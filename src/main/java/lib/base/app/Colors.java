package lib.base.app;

import com.spark.browser.R;

public final class Colors {
    public static final int base_theme_white_color = R.color.base_theme_white_color;
}
