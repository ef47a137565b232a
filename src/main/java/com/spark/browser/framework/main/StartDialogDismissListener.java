/*
 * Pairs with StartDialogClickListener: confirm stores the agreement before it dismisses, so only a
 * dismissal without confirm reaches finish, e.g. cancel or a back press.
 */
package com.spark.browser.framework.main;

import android.content.DialogInterface;

import lib.core.base.agreement.AgreementManager;

/**
 * The start dialog closed without agreement: the screen finishes.
 */
class StartDialogDismissListener implements DialogInterface.OnDismissListener {

    private final MainActivity activity;

    StartDialogDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!AgreementManager.isAgreed()) {
            activity.finish();
        }
    }
}
