/*
 * A FrameLayout that builds a web view in its constructor and wires in a web client and a chrome
 * client whose listener callbacks come back here. It relays page, error, title and progress events
 * to an optional ProgressListener. Progress shown on that listener is animated: rising values
 * animate its "Progress" property, and reaching 100 fades its "ProgressAlpha". JavaScript events,
 * from the bridge or from handleEvent, go to an EventHandler created once in initCustomHandler.
 * loadUrl sets loadState to 0, page start sets it to 1, and page finish sets it to 2.
 */
package com.spark.web.webview;

import android.animation.ObjectAnimator;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.spark.base.idinterface.IPatch;

import io.github.mthli.Ninja.Activity.BrowserActivity;
import lib.core.common.log.Logger;
import lib.core.web.bridge.DefaultJsHandler;
import lib.core.web.bridge.EventCallback;
import lib.core.web.bridge.EventHandler;
import lib.core.web.client.CustomChromeClient;
import lib.core.web.client.CustomWebClient;
import lib.core.web.client.JsBridge;

/**
 * 加载Web为主的容器
 */
public class WebViewContainer<T extends CustomWebClient> extends FrameLayout implements
        CustomChromeClient.Listener, CustomWebClient.Listener, JsBridge.Listener {


    private CustomChromeClient chromeClient;
    private CustomWebClient webClient;
    /**
     * Set once 100% triggers the fade; ProgressAnimatorListener sets it back at the fade's end.
     */
    boolean progressComplete = false;


    /**
     * Set when the 100% fade starts and cleared by page start or loadUrl; together with loadState
     * 2 it drops a repeated 100.
     */
    private boolean pageDone = false;
    private boolean hasError = false;
    /**
     * Updated only while visible: true when progress is strictly between 0 and 100.
     */
    private boolean loading;
    private boolean visible;
    private int loadState = 0;
    /**
     * Last progress value that was handled; onProgressChanged only acts on values above it.
     */
    private int progress;

    CustomWebView webView;
    EventHandler eventHandler;
    /**
     * Optional UI sink set through setUIUpdate; every event path checks it for null.
     */
    ProgressListener progressBar;

    public WebViewContainer(Context context) {
        this(context, null);
    }

    public WebViewContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * setup() and the create methods run during construction, so an override in a subclass runs
     * before that subclass's own field initializers.
     */
    public WebViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
        initWebView(context);
    }

    /**
     * Fades alpha from 1 to 0 over 1.5 s. The update listener gets the progress value from before
     * the jump to 100, and the end listener gets this container.
     */
    private void fadeOutProgressBar(int startValue) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(this.progressBar, "ProgressAlpha", 1.0f, 0.0f);
        anim.setDuration(1500L);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.addUpdateListener(new ProgressUpdateListener(this, startValue));
        anim.addListener(new ProgressAnimatorListener(this));
        anim.start();
    }


    @Override
    public void onJsEvent(String event, String data) {
        if (null != eventHandler) {
            eventHandler.dispatch(webView, event, data);
        }
    }

    @Override
    public void onError(int errorCode, String description) {
        if (null != progressBar) {
            progressBar.onError(errorCode, description);
        }
        hasError = true;
    }

    /**
     * The web view's own progress replaces the argument. Example: stored progress 40, new 70: the
     * bar animates 40 to 70 and 70 is stored. Then at 100 the bar is set to 100, the fade starts
     * from 70, and pageDone is set. Another 100 later is dropped because it is not above the
     * stored value.
     */
    @Override
    public void onProgressChanged(int progress) {
        if (webView != null) {
            progress = webView.getProgress();
        }
        if (this.visible) {
            this.loading = (progress != 100) && (progress != 0);
        }
        if (this.progress >= progress) {
            return;
        }
        // 页面已结束且进度已满时不再重复处理
        if ((loadState == 2) && (progress == 100) && (pageDone)) {
            return;
        }
        if (progressBar != null) {
            if ((progress >= 100) && (!progressComplete)) {
                progressComplete = true;
                progressBar.setProgress(progress);
                fadeOutProgressBar(this.progress);
                pageDone = true;
            } else {
                animateProgress(progress);
            }
        }
        // Stored even with no progress listener, so a listener added later starts from the current
        // level.
        this.progress = progress;
    }

    @Override
    public void onStateChanged(int state, boolean isRealPause) {
        if (null != progressBar) {
            progressBar.onStateChanged(state, isRealPause);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url) {
        pageDone = false;
        if (webView != null) {
            // After a finished page, the stored progress is taken from the web view so the next
            // rise is measured from there.
            if (loadState == 2) {
                progress = webView.getProgress();
            }
        }

        if (progressBar != null) {
            progressBar.onPageStarted(view, url);
            this.progressBar.setProgress(progress);
            this.progressBar.resetProgress(0);
            this.progressBar.setProgressAlpha(1.0f);
        }
        this.hasError = false;
        this.loadState = 1;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        this.loadState = 2;
        if (progressBar != null) {
            // A finish counts as real only when no error arrived since the page started and the
            // view reports 100.
            boolean realFinish = (!hasError) && (view.getProgress() == 100);
            progressBar.onPageFinished(view, url, realFinish);
        }
    }

    @Override
    public void setTitle(String title) {
        if (progressBar != null) {
            progressBar.setTitle(title);
        }
    }

    public void handleEvent(String event, String data, EventCallback callback) {
        if (eventHandler != null) {
            eventHandler.dispatch(event, data, callback);
        }
    }

    /**
     * Opens BrowserActivity with a web search for the query; startActivity uses this view's
     * context as it is.
     */
    void startSearchActivity(String query, String message) {
        Intent intent = new Intent(getContext(), BrowserActivity.class);
        //搜索
        intent.setAction(Intent.ACTION_WEB_SEARCH);
        intent.putExtra(SearchManager.QUERY, query);
        getContext().startActivity(intent);
    }


    /**
     * Highlights all matches without blocking; findNextMatch(true) moves forward and
     * findNextMatch(false) moves back.
     */
    public void findAllText(String key) {
        webView.findAllAsync(key);
    }

    public void findNextMatch(boolean next) {
        webView.findNext(next);
    }

    /**
     * ObjectAnimator drives this through the listener's setProgress, from the stored value up to
     * the new one over 300 ms.
     */
    private void animateProgress(int progress) {
        if (progressBar != null) {
            progressBar.resetProgress(0);
        }
        ObjectAnimator anim = ObjectAnimator.ofInt(progressBar, "Progress", this.progress, progress);
        anim.setDuration(300L);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.start();
    }

    public void setup() {

    }


    /**
     * Clients are created only when still null. Listeners are attached before the clients are set
     * on the view. initCustomHandler comes last because it gives the event handler to the web
     * client. Pages reach JsInterface under the name "extra".
     */
    private void initWebView(Context context) {
        webView = createWebView(context);
        webView.addJavascriptInterface(new JsInterface(this),"extra");
        if (webClient == null) {
            webClient = createWebClient();
        }
        if (chromeClient == null) {
            chromeClient = createChromeClient();
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(webView, params);
        webClient.setListener(this);
        webView.setWebViewClient(webClient);
        webView.setDownloadListener(createDownloadListener());
        chromeClient.setListener(this);
        webView.setWebChromeClient(chromeClient);
        initCustomHandler();
    }

    /**
     * Resetting progress to 0 lets the new page's first values pass the rising-only check in
     * onProgressChanged.
     */
    public void loadUrl(String url) {
        progress = 0;
        loadState = 0;
        pageDone = false;
        if (progressBar != null) {
            progressBar.setProgress(progress);
            progressBar.resetProgress(0);
            progressBar.setProgressAlpha(1.0f);
        }
        Logger.debug("WebViewContainer", "开始加载url: " + url);
        if (webView != null) {
            webView.loadUrl(url);
            hasError = false;
        }
    }

    /**
     * The view leaves the layout before it is destroyed; the event handler is released only if a
     * web view existed.
     */
    public void destroyWebView() {
        Logger.debug("WebViewContainer", "destroy");
        if (webView != null) {
            removeView(webView);
            webView.destroy();
            if (eventHandler != null) {
                eventHandler.release();
            }
        }
    }

    protected CustomWebView createWebView(Context context) {
        return WebViewFactory.create(context);
    }

    private DownloadListener createDownloadListener() {
        return new DownloadHandler(this);
    }

    public CustomChromeClient createChromeClient() {
        return new CustomChromeClient();
    }

    public CustomWebClient createWebClient() {
        return new CustomWebClient();
    }

    public void pauseWebView() {
        if (webView != null) {
            webView.onPause();
        }
    }

    public void resumeWebView() {
        if (webView != null) {
            webView.onResume();
        }
    }

    /**
     * Unlike pause and resume, this and the getters below have no null check and rely on the web
     * view made in the constructor.
     */
    public void stopLoadingPage() {
        webView.stopLoading();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        // Tracks the visibility of the view that changed, which may be this view or an ancestor.
        this.visible = (visibility == View.VISIBLE);
        super.onVisibilityChanged(changedView, visibility);
    }

    public boolean hasHistory() {
        return webView.canGoBack();
    }

    public CustomChromeClient getChromeClient() {
        return chromeClient;
    }

    public int getContentHeight() {
        return webView.getContentHeight();
    }

    public WebView.HitTestResult getHitTestResult() {
        return webView.getHitTestResult();
    }

    public String getOriginalUrl() {
        return webView.getOriginalUrl();
    }

    public int getProgress() {
        return webView.getProgress();
    }

    public ProgressListener getProgressBar() {
        return progressBar;
    }

    public String getTitle() {
        return webView.getTitle();
    }

    public String getUrl() {
        return webView.getUrl();
    }

    public CustomWebClient getWebClient() {
        return webClient;
    }

    public CustomWebView getWebView() {
        return webView;
    }

    /**
     * Keeps an event handler already assigned and creates a default one only when none is set.
     */
    public void initCustomHandler() {
        if (eventHandler == null) {
            eventHandler = new EventHandler(new DefaultJsHandler());
        }
        if (webClient != null) {
            webClient.setEventHandler(eventHandler);
        }
    }

    public void goBack() {
        webView.goBack();
    }

    public void setUIUpdate(ProgressListener ui) {
        progressBar = ui;
    }


    /**
     * setProgress and setProgressAlpha are also the animator targets for "Progress" and
     * "ProgressAlpha", so renaming them stops the animations.
     */
    public interface ProgressListener extends IPatch {

        void onError(int errorCode, String desc);

        void onStateChanged(int state, boolean isRealPause);

        void setProgress(int progress);

        void setTitle(String title);

        void onPageStarted(WebView view, String url);

        void onPageFinished(WebView view, String url, boolean realFinish);

        void setProgressAlpha(float alpha);

        void resetProgress(int progress);


    }
}
