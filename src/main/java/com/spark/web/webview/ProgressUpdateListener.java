/*
 * The update listener of the same fade animator that ProgressAnimatorListener ends; the bar is
 * filled while it fades.
 */
package com.spark.web.webview;

import android.animation.ValueAnimator;

/**
 * Moves the bar from startValue to 100 while it fades.
 */
public class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final WebViewContainer<?> container;
    private final int startValue;

    public ProgressUpdateListener(WebViewContainer<?> container, int startValue) {
        this.container = container;
        this.startValue = startValue;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (container.progressBar != null) {
            float fraction = animation.getAnimatedFraction();
            // Linear in the animated fraction: startValue 60 at fraction 0.5 gives 60 + 40 * 0.5 =
            // 80; the int cast drops any fraction.
            container.progressBar.setProgress((int) (startValue + (100 - startValue) * fraction));
        }
    }
}
