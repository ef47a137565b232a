/*
 * Bind listener held by SplashActivity. It looks up the view with id message in the inflated
 * dialog layout and sets the agreement_message string on it; the layout must hold a TextView with
 * that id, or the cast or the call throws.
 */
package com.spark.browser.framework.main;

import android.view.View;
import android.widget.TextView;

import com.spark.browser.R;

import lib.core.base.dialog.CommonDialog;

/**
 * Puts the agreement message into the start dialog.
 */
class SplashDialogBindListener implements CommonDialog.OnBindViewListener {

    private final SplashActivity activity;

    SplashDialogBindListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void bindView(View view) {
        ((TextView) view.findViewById(R.id.message)).setText(activity.getString(R.string.agreement_message));
    }
}
