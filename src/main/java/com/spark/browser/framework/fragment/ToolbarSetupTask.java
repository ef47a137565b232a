/*
 * A Runnable that adjusts a SingleFragmentActivity's toolbar, reading the activity's immersive
 * flag and its toolbarView field directly.
 */
package com.spark.browser.framework.fragment;

/**
 * When the screen is immersive, the content runs behind the status bar: the toolbar's top is
 * padded by the status bar's height.
 */
class ToolbarSetupTask implements Runnable {

    private final SingleFragmentActivity activity;

    ToolbarSetupTask(SingleFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isImmersive()) {
            return;
        }
        // Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0
        // when no such resource exists, and the id > 0 check then leaves the toolbar untouched.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            int height = activity.getResources().getDimensionPixelSize(id);
            // Only the top padding is replaced; left, right and bottom keep their current values.
            activity.toolbarView.setPadding(activity.toolbarView.getPaddingLeft(), height,
                    activity.toolbarView.getPaddingRight(), activity.toolbarView.getPaddingBottom());
        }
    }
}
