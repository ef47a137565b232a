/*
 * A vertical LinearLayout with an icon above a centred title. Its look comes from a
 * MainBottomTabView.TabButtonData: setButton binds the title and text colours, and setSelected
 * swaps between the normal and the selected icon. The view keeps the bound data so the owner can
 * read back which button a tab shows.
 */
package lib.core.feature.tab.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.spark.browser.framework.main.MainBottomTabView;

/**
 * One tab of MainBottomTabView: the button's icon above its title.
 */
public class TabItemView extends LinearLayout {

    private final ImageView iconView;
    private final TextView titleView;
    /**
     * Null until setButton is called. Until then, setSelected changes only the view state and sets
     * no icon.
     */
    private MainBottomTabView.TabButtonData button;

    public TabItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        addView(iconView);
        addView(titleView);
    }

    public void setButton(MainBottomTabView.TabButtonData button) {
        this.button = button;
        titleView.setText(button.getTitle());
        // Zero means no colour resource, and the title keeps its current colours.
        if (button.getTextColorResId() != 0) {
            // A colour state list picks its colour from the view state. Because the title is a
            // child, the parent's selected state reaches it and the colour follows without further
            // code.
            titleView.setTextColor(getResources().getColorStateList(button.getTextColorResId()));
        }
        // Re-applying the current selection shows the new button's matching icon straight away.
        // Without it, the icon would stay unset until the next selection change.
        setSelected(isSelected());
    }

    public MainBottomTabView.TabButtonData getButton() {
        return button;
    }

    /**
     * Shows the selected or the normal icon; the title's colour state list follows the selection.
     */
    @Override
    public void setSelected(boolean selected) {
        // The super call comes first so the selected state, and the title colour that depends on
        // it, is updated even when no button is bound yet.
        super.setSelected(selected);
        if (button != null) {
            iconView.setImageResource(selected ? button.getSelectedIconResId() : button.getIconResId());
        }
    }

    /**
     * Another name for setOnClickListener, so the whole tab, icon and title, is the click target.
     */
    public void setTabItemOnclickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }
}
