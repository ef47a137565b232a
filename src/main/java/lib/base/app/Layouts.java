package lib.base.app;

import com.spark.browser.R;

public final class Layouts {
    public static final int base_toolbar_layout = R.layout.base_toolbar_layout;
    public static final int empty_layout_view = R.layout.empty_layout_view;
    public static final int item_click_view = R.layout.item_click_view;
    public static final int base_loading_view = R.layout.base_loading_view;
    public static final int share_item_layout = R.layout.share_item_layout;
}
