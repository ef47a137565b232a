/*
 * Extends JsBridge with a search method that page scripts can call once this object is added to
 * the WebView.
 */
package com.spark.web.webview;

import android.webkit.JavascriptInterface;

import lib.core.web.client.JsBridge;

public class JsInterface extends JsBridge {

    private final WebViewContainer<?> container;

    public JsInterface(WebViewContainer<?> container) {
        super(container);
        this.container = container;
    }

    /**
     * Opens Browser's web search for the query, on the main thread.
     */
    @JavascriptInterface
    public void search(final String query, final String message) {
        // JavascriptInterface methods run on a WebView background thread, so the work is posted to
        // mainHandler, inherited from JsBridge, before the container starts an Activity.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                container.startSearchActivity(query, message);
            }
        });
    }
}
