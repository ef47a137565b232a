/*
 * A WebView subclass offering only the Context constructor, so it is built in code.
 */
package com.spark.web.webview;

import android.content.Context;
import android.webkit.WebView;

public class CustomWebView extends WebView {

    public CustomWebView(Context context) {
        super(context);
    }
}
