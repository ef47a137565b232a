/*
 * Horizontal bottom bar that builds one equal-width TabItemView per TabButtonData and identifies
 * tabs by URL. The constructors inflate a layout and build tabs from an empty list, so the bar has
 * no tabs until setButtonList supplies them. Each rebuild removes all children, including the
 * inflated layout, and recreates the tab views. Selection goes through setSelectedTab, which marks
 * the tab with the matching URL and notifies the OnItemSelectedListener.
 */
package com.spark.browser.framework.main;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.spark.browser.R;

import java.util.ArrayList;

import lib.core.feature.tab.view.TabItemView;

public class MainBottomTabView extends LinearLayout {

    /**
     * Source data for the tabs. setButtonList replaces it as a whole, and each rebuild reads it.
     */
    private ArrayList<TabButtonData> buttons = new ArrayList<>();
    /**
     * Views built from buttons in the same order; cleared and refilled on each rebuild.
     */
    private ArrayList<TabItemView> tabViews = new ArrayList<>();

    /**
     * Plain data for one tab: id, title, URL, and resource ids for icons and text color, handed to
     * TabItemView.setButton.
     */
    public static class TabButtonData{
        private int tabId;
        private String title;
        private String url;
        private int iconResId;
        private int selectedIconResId;
        private int textColorResId;

        public void setTextColorResId(int textColorResId) {
            this.textColorResId = textColorResId;
        }

        public int getSelectedIconResId() {
            return selectedIconResId;
        }

        public void setSelectedIconResId(int selectedIconResId) {
            this.selectedIconResId = selectedIconResId;
        }

        public int getTextColorResId() {
            return textColorResId;
        }

        public String getTitle() {
            return title;
        }

        public int getTabId() {
            return tabId;
        }

        public int getIconResId() {
            return iconResId;
        }

        public String getUrl() {
            return url;
        }

        public void setTabId(int tabId) {
            this.tabId = tabId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setIconResId(int iconResId) {
            this.iconResId = iconResId;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }

    public MainBottomTabView(Context context) {
        this(context, null);
    }

    public MainBottomTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    /**
     * Read on each rebuild to pick the initial tab; when it is null, setSelectedTab falls back to
     * the first tab.
     */
    private String selectedUrl;
    public MainBottomTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateLayout(context);
        // buttons is still empty here, so this only clears the view.
        rebuildTabs();
    }

    private void rebuildTabs() {
        // Removing all children also drops the views inflated in the constructor.
        this.removeAllViews();
        this.tabViews.clear();
        for (TabButtonData itemData : buttons) {
            TabItemView tabItemView = new TabItemView(this.getContext());

            // Width 0 with weight 1 gives each tab an equal share; for example, 4 tabs on a 1080
            // px bar get 270 px each.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;

            tabItemView.setButton(itemData);
            tabItemView.setTabItemOnclickListener(new TabItemClickListener(this));
            // 设置默认选中位置
            if (TextUtils.equals(selectedUrl, itemData.getUrl())) {
                tabItemView.setSelected(true);
            }
            this.addView(tabItemView, layoutParams);
            tabViews.add(tabItemView);
        }
        // Reapplies the selection; a null selectedUrl selects the first tab.
        setSelectedTab(selectedUrl);
    }

    private void inflateLayout(Context context) {
        // Inflated with this view as parent, so the layout's views are children until the first
        // rebuild.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tab_bottom, this);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * Matches the argument against each button's URL, not its title. Null or empty selects the
     * first tab and uses its URL. Each match calls itemSelectedListener with the button's title and
     * URL, and all other tabs are deselected. Does nothing when there are no tabs.
     */
    public void setSelectedTab(String url) {
        if (tabViews != null && tabViews.size() > 0) {
            if (TextUtils.isEmpty(url)) {
                tabViews.get(0).setSelected(true);
                url = tabViews.get(0).getButton().getUrl();
            }

            for (TabItemView itemView : tabViews) {
                // If url is still empty here, because the first tab has an empty URL, every tab is
                // deselected, including the one just selected above.
                if (!TextUtils.isEmpty(url) && TextUtils.equals(url, itemView.getButton().getUrl())) {
                    itemView.setSelected(true);
                    if (this.itemSelectedListener != null) {
                        this.itemSelectedListener.onItemSelected(itemView.getButton().getTitle(), url);
                    }
                } else {
                    itemView.setSelected(false);
                }
            }
        }
    }

    public void setButtonList(ArrayList<TabButtonData> list) {
        // A null or empty list is ignored and the current tabs stay. Otherwise its items are
        // copied into buttons, so later changes to the list do not affect the bar.
        if (list != null && list.size() > 0) {
            this.buttons.clear();
            this.buttons.addAll(list);
            rebuildTabs();
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(String name, String url);
    }

    private OnItemSelectedListener itemSelectedListener;

    public void setItemSelectedListener(OnItemSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }


}
