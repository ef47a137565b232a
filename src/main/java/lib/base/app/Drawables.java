package lib.base.app;

import com.spark.browser.R;

public final class Drawables {
    public static final int round_default_image = R.drawable.round_default_image;
}
