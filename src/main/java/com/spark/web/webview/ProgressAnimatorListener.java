/*
 * The end listener of the progress bar's fade; it writes into WebViewContainer's progressBar and
 * progressComplete fields.
 */
package com.spark.web.webview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * At the fade's end, resets the bar and lets the next page's 100% fade it again.
 */
public class ProgressAnimatorListener extends AnimatorListenerAdapter {

    private final WebViewContainer<?> container;

    public ProgressAnimatorListener(WebViewContainer<?> container) {
        this.container = container;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The bar may be null, so it is checked before it is reset.
        if (container.progressBar != null) {
            container.progressBar.setProgress(0);
            container.progressBar.resetProgress(0);
        }
        // Cleared even when there is no bar, so the next page's completion is treated as new.
        container.progressComplete = false;
    }
}
