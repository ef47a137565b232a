/*
 * An SdkManager.EventListener that writes every event to the log under the tag "SdkEvent", as the
 * event name, a space and the params map's string form, e.g. "open {id=1}".
 */
package com.spark.browser.framework.main;

import android.app.Application;

import java.util.Map;

import lib.core.common.log.Logger;
import lib.core.sdk.SdkManager;

/**
 * Logs each SDK event with its params.
 */
class SdkEventListener implements SdkManager.EventListener {

    private final Application app;

    SdkEventListener(Application app) {
        this.app = app;
    }

    @Override
    public void onEvent(String name, Map<String, String> params) {
        Logger.info("SdkEvent", name + " " + params);
    }
}
