/*
 * Toolbar frame that inflates its layout into itself when constructed, then wires up a back
 * button, a left image and a title. By default the back button finishes the hosting Activity, and
 * setLeftImageOnClickListener replaces that behaviour. When the theme mode is above zero, the
 * background is switched to the theme white colour.
 */
package com.spark.base.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.spark.browser.R;

import lib.base.app.util.ThemeUtil;

public class BaseToobarView extends FrameLayout {

    /**
     * Holds only a reference to the last listener set; the click handling itself lives on
     * leftButton.
     */
    View.OnClickListener leftImageOnClickListener;
    private LinearLayout toolbarContainer;
    private RatioImageView leftImageView;
    /**
     * Bound to the view with id action_bar_root.
     */
    private FrameLayout leftButtonView;
    private TextView titleView;
    private View leftButton;

    public BaseToobarView(Context context) {
        this(context, null);
    }

    public BaseToobarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseToobarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as root attaches the layout's views as children, so initViews,
        // which looks them up, must run after this line.
        LayoutInflater.from(context).inflate(R.layout.base_toolbar_layout, this);

        initViews();
    }

    public void initViews() {
        leftButtonView = findViewById(R.id.action_bar_root);
        toolbarContainer = findViewById(R.id.toolbar_container);
        leftImageView = findViewById(R.id.left_image);
        leftButton = findViewById(R.id.left_button);
        titleView = findViewById(R.id.title);
        // Default back action: it only finishes when the view's context is itself an Activity. For
        // any other context the click does nothing.
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    Activity activity = (Activity) getContext();
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }
        });

        // For any theme mode above 0 the background becomes the theme white colour; otherwise the
        // layout's own background stays.
        if (ThemeUtil.getThemeMode() > 0) {
            setBackgroundColor(getContext().getResources().getColor(R.color.base_theme_white_color));
        }
    }

    public void setLeftImage(int res) {
        leftImageView.setImageResource(res);
    }

    public void setLeftImage(Drawable drawable) {
        leftImageView.setImageDrawable(drawable);
    }

    public void setLeftImageOnClickListener(OnClickListener onClickListener) {
        this.leftImageOnClickListener = onClickListener;
        // Replaces the default finish listener on leftButton, not a listener on leftImageView.
        leftButton.setOnClickListener(onClickListener);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
