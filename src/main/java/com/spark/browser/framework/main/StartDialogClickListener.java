/*
 * Click listener for the start dialog's confirm and cancel views. Clicks reach it only for views
 * whose ids were given to the dialog's builder as click view ids.
 */
package com.spark.browser.framework.main;

import android.content.Intent;
import android.view.View;

import com.spark.browser.R;

import lib.core.base.agreement.AgreementManager;
import lib.core.base.dialog.CommonDialog;

/**
 * Confirm stores the agreement, closes the dialog and handles the intent; cancel only closes it.
 */
class StartDialogClickListener implements CommonDialog.OnViewClickListener {

    private final MainActivity activity;
    /**
     * The intent that was pending when the dialog opened; it is handled only after the user
     * confirms.
     */
    private final Intent intent;

    StartDialogClickListener(MainActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onViewClick(View view, CommonDialog dialog) {
        if (view.getId() == R.id.confirm) {
            // agree runs before dismiss, so StartDialogDismissListener's isAgreed check sees true
            // and keeps the screen, and handleIntent then runs with the agreement stored.
            AgreementManager.agree();
            dialog.dismiss();
            activity.handleIntent(intent);
        } else if (view.getId() == R.id.cancel) {
            dialog.dismiss();
        }
    }
}
