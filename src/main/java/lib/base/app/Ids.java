package lib.base.app;

import com.spark.browser.R;

public final class Ids {
    public static final int action_bar_root = R.id.action_bar_root;
    public static final int toolbar_container = R.id.toolbar_container;
    public static final int left_image = R.id.left_image;
    public static final int left_button = R.id.left_button;
    public static final int title = R.id.title;
    public static final int pic = R.id.pic;
    public static final int message = R.id.message;
    public static final int button = R.id.button;
    public static final int share_image = R.id.share_image;
    public static final int share_text = R.id.share_text;
    public static final int item_click_left_image = R.id.item_click_left_image;
    public static final int item_click_title = R.id.item_click_title;
    public static final int item_click_subTitle = R.id.item_click_subTitle;
    public static final int item_click_right_image = R.id.item_click_right_image;
}
