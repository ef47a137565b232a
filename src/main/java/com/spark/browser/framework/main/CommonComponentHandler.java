/*
 * Each call to handle returns whatever CommonParams.get() gives at that moment, so the answer is
 * fetched on every request and is never cached here.
 */
package com.spark.browser.framework.main;

import android.app.Application;

import lib.core.base.util.CommonParams;
import lib.core.component.ComponentHandler;

/**
 * The COMMON component: answers with the common params.
 */
class CommonComponentHandler implements ComponentHandler {

    private final Application app;

    CommonComponentHandler(Application app) {
        this.app = app;
    }

    @Override
    public Object handle() {
        return CommonParams.get();
    }
}
