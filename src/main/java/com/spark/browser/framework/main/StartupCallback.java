/*
 * A ComponentCallback that hides MainActivity's splashView whatever name or result arrives. It
 * touches a view, so onResult must be called on the main thread.
 */
package com.spark.browser.framework.main;

import android.view.View;

import lib.core.component.ComponentCallback;

/**
 * The startup request has an answer: the splash overlay goes.
 */
class StartupCallback implements ComponentCallback {

    private final MainActivity activity;

    StartupCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String name, Object result) {
        activity.splashView.setVisibility(View.GONE);
    }
}
