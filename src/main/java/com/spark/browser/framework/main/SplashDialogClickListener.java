/*
 * Click listener for the splash dialog's confirm and cancel views. Clicks reach it only for views
 * whose ids were given to the dialog's builder as click view ids.
 */
package com.spark.browser.framework.main;

import android.view.View;

import com.spark.browser.R;

import lib.core.base.agreement.AgreementManager;
import lib.core.base.dialog.CommonDialog;

/**
 * Confirm stores the agreement, closes the dialog and goes on to MainActivity; cancel only closes
 * it.
 */
class SplashDialogClickListener implements CommonDialog.OnViewClickListener {

    private final SplashActivity activity;

    SplashDialogClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View view, CommonDialog dialog) {
        if (view.getId() == R.id.confirm) {
            // agree runs before dismiss, so SplashDialogDismissListener's isAgreed check already
            // sees true and does not finish the screen.
            AgreementManager.agree();
            dialog.dismiss();
            activity.goToMain();
        } else if (view.getId() == R.id.cancel) {
            dialog.dismiss();
        }
    }
}
