/*
 * Launch screen that goes on to MainActivity once the user agreement is accepted and shows the
 * agreement dialog otherwise. Each initData re-runs BaseApplication.initComponents and then makes
 * that choice. A new intent replaces the stored one first, so the latest intent is the one
 * forwarded. startMainActivity reuses the received intent and changes only its target class, so
 * its data and extras reach MainActivity.
 */
package com.spark.browser.framework.main;

import android.content.Intent;
import android.view.Gravity;

import com.spark.browser.R;

import lib.core.base.BaseActivity;
import lib.core.base.agreement.AgreementManager;
import lib.core.base.dialog.CommonDialog;

public class SplashActivity extends BaseActivity {

    private boolean dialogShown = false;

    private void startMainActivity() {
        Intent intent = getIntent();
        intent.setClass(this,MainActivity.class);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so pressing back in MainActivity does
        // not return here.
        finish();
    }

    final void goToMain() {
        startMainActivity();
    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initData() {
        BaseApplication.getInstance().initComponents();
        if (AgreementManager.isAgreed()) {
            goToMain();
        } else {
            showStartDialog();
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, startMainActivity would forward the older intent returned by
        // getIntent.
        setIntent(intent);
        if (AgreementManager.isAgreed()) {
            goToMain();
        } else {
            showStartDialog();
        }

    }

    @Override
    public void initView() {

    }

    /**
     * Same dialog as MainActivity's: 80% by 60% of the screen, centered, not dismissed by outside
     * taps. Shown once: further intents go on with the open dialog.
     */
    public void showStartDialog() {
        if (dialogShown)
            return;
        dialogShown = true;
        CommonDialog.Builder dialogBuilder = new CommonDialog.Builder(getSupportFragmentManager());
        dialogBuilder.setLayoutRes(R.layout.dialog_layout);
        dialogBuilder.setScreenWidthScale(this, 0.8f);
        dialogBuilder.setScreenHeightScale(this, 0.6f);
        dialogBuilder.setGravity(Gravity.CENTER);
        dialogBuilder.setTag("DialogTest");
        dialogBuilder.setDimAmount(0.6f);
        dialogBuilder.setCancelableOutside(false);
        dialogBuilder.setOnBindViewListener(new SplashDialogBindListener(this));
        dialogBuilder.setOnDismissListener(new SplashDialogDismissListener(this));
        dialogBuilder.setClickViewIds(new int[] {R.id.confirm, R.id.cancel});
        dialogBuilder.setOnViewClickListener(new SplashDialogClickListener(this));
        dialogBuilder.create().show();
    }
}
