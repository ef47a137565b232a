/*
 * A ProgressBar that also serves as WebViewContainer's ProgressListener. The container drives it:
 * onPageStarted shows it, progress rises to 100, and the fade set up by the container lowers its
 * alpha while the animator listeners complete and reset it. Errors, pause states and page finishes
 * leave it alone.
 */
package com.spark.web.webview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * Browser's page progress bar; a horizontal bar unless the layout gives another style.
 */
public class WebProgressBar extends ProgressBar implements WebViewContainer.ProgressListener {

    public WebProgressBar(Context context) {
        this(context, null);
    }

    public WebProgressBar(Context context, AttributeSet attrs) {
        // The two shorter constructors both chain here, passing progressBarStyleHorizontal as the
        // default style attribute.
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public WebProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onError(int errorCode, String desc) {
        // The page still reaches 100, whose fade hides the bar.
    }

    @Override
    public void onStateChanged(int state, boolean isRealPause) {
        // The page's pause state does not change the bar.
    }

    /**
     * Shows the title on the hosting Activity.
     */
    @Override
    public void setTitle(String title) {
        // When the bar's context is not an Activity, e.g. a wrapped context, the title is dropped.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setTitle(title);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url) {
        // Every page start makes the bar visible again.
        setVisibility(VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url, boolean realFinish) {
        // Left as is: the fade at 100 hides the bar.
    }

    @Override
    public void setProgressAlpha(float alpha) {
        // The alpha applies to the whole view, so the fade dims both the track and the progress.
        setAlpha(alpha);
    }

    /**
     * Resets the secondary progress only; the main progress is set by setProgress.
     */
    @Override
    public void resetProgress(int progress) {
        setSecondaryProgress(progress);
    }
}
