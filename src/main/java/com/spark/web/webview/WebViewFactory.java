/*
 * Builds the CustomWebView instances used for pages. The settings belong to each view, so every
 * view built here has JavaScript and DOM storage switched on.
 */
package com.spark.web.webview;

import android.content.Context;
import android.webkit.WebSettings;

public class WebViewFactory {

    /**
     * A CustomWebView with JavaScript and DOM storage on.
     */
    public static CustomWebView create(Context context) {
        CustomWebView webView = new CustomWebView(context);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        return webView;
    }
}
