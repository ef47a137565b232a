/*
 * Tests WebViewContainer inside BrowserActivity. Before each test, open starts the activity with
 * OPEN set and picks out the container, progress bar, WebView and the JsInterface registered as
 * "extra". It then replaces the WebView's provider with a proxy that answers getProgress from the
 * progress field and logs find calls, forwarding everything else. progress() and direct client
 * callbacks stand in for a page loading. record() adds a ProgressListener proxy that logs each
 * callback's name joined to its last argument, so "onPageFinishedfalse" means onPageFinished
 * received false, and both kinds of entry share log.
 */
package com.spark.web.webview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.spark.browser.R;

import io.github.mthli.Ninja.Activity.BrowserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebViewContainerTest {

    ActivityController<BrowserActivity> ctl;
    BrowserActivity a;
    WebViewContainer<?> c;
    WebProgressBar bar;
    WebView web;
    JsInterface js;
    /**
     * Value the proxied engine returns from getProgress. It is set before each callback, so what
     * the container reads from the WebView matches what it was told.
     */
    int progress;
    /**
     * Collects find calls from the engine proxy and listener callbacks from record, in call order.
     */
    final List<String> log = new ArrayList<>();

    @Before
    public void open() {
        ctl = Robolectric.buildActivity(BrowserActivity.class,
                new Intent().putExtra("OPEN", "https://a.com/")).setup();
        a = ctl.get();
        c = a.findViewById(R.id.browser_web_view);
        bar = a.findViewById(R.id.browser_progress);
        web = c.getWebView();
        // The bridge object exposed to page scripts under the name "extra".
        js = (JsInterface) shadowOf(web).getJavascriptInterface("extra");
        // The host's WebView has no engine: this one reports the page's progress and records finds.
        Object engine = ReflectionHelpers.getField(web, "mProvider");
        ReflectionHelpers.setField(web, "mProvider", Proxy.newProxyInstance(getClass().getClassLoader(),
                engine.getClass().getInterfaces(), (p, m, args) -> {
                    // Logs the method name joined to its first argument, so findAllAsync with "x"
                    // becomes "findAllAsyncx".
                    if (m.getName().startsWith("find")) log.add(m.getName() + args[0]);
                    // Every call except getProgress is forwarded to the original provider through
                    // reflection.
                    return m.getName().equals("getProgress") ? progress : m.invoke(engine, args);
                }));
    }

    void progress(int value) {
        progress = value;
        // The field is set first so the engine and the callback report the same value.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, value);
        // Idling runs each started animator (the 300 ms step, the 1.5 s fade) to its end.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void record() {
        // Replaces the container's listener with a proxy that appends, for example, onErrordown
        // when onError receives "down" last.
        c.setUIUpdate((WebViewContainer.ProgressListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {WebViewContainer.ProgressListener.class},
                (p, m, args) -> log.add(m.getName() + args[args.length - 1]) ? null : null));
    }

    @Test
    public void webPageShowsProgressFadeTitleFindHistoryAndLifecycle() {
        assertEquals("https://a.com/", shadowOf(web).getLastLoadedUrl());
        for (int page = 0; page < 2; page++) {
            // The bar is hidden before each round, so the second round also checks that a page
            // start shows it again after the previous fade.
            bar.setVisibility(WebView.GONE);
            // The engine reports 10 when the page starts.
            progress = 10;
            shadowOf(web).getWebViewClient().onPageStarted(web, "https://a.com/", null);
            assertTrue(bar.isShown());
            assertEquals(1f, bar.getAlpha(), 0f);
            progress(40);
            assertEquals(40, bar.getProgress());
            progress(100);
            shadowOf(web).getWebViewClient().onPageFinished(web, "https://a.com/");
            // progressComplete is cleared once the page finishes, and the fade leaves alpha at 0
            // and progress back at 0 for the next page.
            assertFalse(c.progressComplete);
            assertEquals(0f, bar.getAlpha(), 0f);
            assertEquals(0, bar.getProgress());
        }
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "A");
        assertEquals("A", a.getTitle());
        c.findAllText("x");
        c.findNextMatch(true);
        // Entries appear in call order: the search text, then the direction of the next match.
        assertEquals("[findAllAsyncx, findNexttrue]", log.toString());
        shadowOf(web).setCanGoBack(true);
        // With back history available, back steps the WebView back and leaves the activity open.
        a.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(a.isFinishing());
        assertTrue(shadowOf(web).wasOnResumeCalled());
        // Pausing the activity pauses the WebView too.
        ctl.pause();
        assertTrue(shadowOf(web).wasOnPauseCalled());
    }

    @Test
    public void progressIsDroppedWhenNotHigher() {
        progress(60);
        progress(30);
        // A report of 30 after 60 is ignored, so the bar never moves backwards.
        assertEquals(60, bar.getProgress());
    }

    @Test
    public void realFinishIsFalseAfterAnError() {
        record();
        progress = 100;
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://a.com/", null);
        // An error with code -2 and text "down" during the load makes the following finish report
        // false, even at progress 100.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "down", "https://a.com/");
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://a.com/");
        assertTrue(log.contains("onErrordown"));
        assertTrue(log.contains("onPageFinishedfalse"));
    }

    @Test
    public void jsBridgeAnswersThePageAndNative() {
        record();
        js.postMessage("getCommonParams", "{\"callbackId\":\"c1\"}");
        js.onStateChanged(1, true);
        js.search("cats", "m");
        // Bridge calls post their work to the main thread, so the looper is drained before the
        // answers are checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The answer is evaluated as a window.extra_callback call, with responseId echoing the
        // callbackId c1.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().startsWith("javascript:window.extra_callback("
                + "{\"responseId\":\"c1\",\"result\":{\"data\":{\"packageName\":\"com.spark.browser\""));
        assertTrue(log.contains("onStateChangedtrue"));
        Intent search = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_WEB_SEARCH, search.getAction());
        assertEquals("cats", search.getStringExtra("query"));
        // An extra: URL carrying the encoded JSON is handled as the same event and returns true,
        // so the WebView does not navigate to it.
        assertTrue(c.getWebClient().shouldOverrideUrlLoading(web,
                "extra:getCommonParams?" + Uri.encode("{\"callbackId\":\"c2\"}")));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("{\"responseId\":\"c2\""));
        // A native caller gets the answer through its callback, which here appends it to log.
        c.handleEvent("getCommonParams", "{\"callbackId\":\"c3\"}", log::add);
        assertTrue(log.get(log.size() - 1).startsWith("{\"responseId\":\"c3\",\"result\":{\"data\""));
    }

    @Test
    public void unknownEventGetsAnErrorAnswer() {
        js.postMessage("nope", "{\"callbackId\":\"c4\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // An unknown event name is echoed in errorMsg, keyed by the caller's callbackId.
        assertEquals("javascript:window.extra_callback({\"responseId\":\"c4\",\"result\":"
                + "{\"errorMsg\":\"unsupported event: nope\"}})", shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void destroyReleasesTheHandler() {
        // Destroying the activity destroys the WebView and detaches it. After that, handleEvent
        // delivers no answer at all.
        ctl.pause().stop().destroy();
        assertTrue(shadowOf(web).wasDestroyCalled());
        assertNull(web.getParent());
        c.handleEvent("getCommonParams", "{}", log::add);
        assertTrue(log.isEmpty());
    }

    @Test
    public void pageDownloadGoesToDownloadManager() {
        // Download start arguments are: url, user agent, no content disposition, MIME type and a
        // length of 9.
        shadowOf(web).getDownloadListener().onDownloadStart("https://a.com/f.pdf", "ua", null, "application/pdf", 9);
        ShadowDownloadManager dm = shadowOf((DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, dm.getRequestCount());
        ShadowDownloadManager.ShadowRequest r = shadowOf(dm.getRequest(0));
        assertEquals("https://a.com/f.pdf", r.getUri().toString());
        assertEquals("application/pdf", r.getMimeType());
        // The file is saved under Download, named after the last segment of the URL path.
        assertTrue(r.getDestination().getPath().endsWith("/Download/f.pdf"));
    }
}
