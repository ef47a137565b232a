/*
 * A WebViewClient with two jobs. It reports page start, page finish and load errors to a listener.
 * It also catches navigations to "extra:" URLs and hands them to an EventHandler, which answers
 * the page through its JavaScript callback. Both collaborators are optional and set after
 * construction. Bridge URLs are never loaded, whether or not a handler is set.
 */
package lib.core.web.client;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import lib.core.web.bridge.EventHandler;

public class CustomWebClient extends WebViewClient {

    /**
     * The colon is part of the prefix, so "extra:" is stripped as a whole and "extrax:..." does
     * not match.
     */
    public static final String BRIDGE_SCHEME = "extra:";

    private Listener listener;
    private EventHandler eventHandler;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setEventHandler(EventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (listener != null) {
            listener.onPageStarted(view, url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (listener != null) {
            listener.onPageFinished(view, url);
        }
    }

    /**
     * Only errors of the main frame reach the listener.
     */
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Errors of images, scripts and other subresources are ignored, so one failed asset does
        // not mark the whole page as failed.
        if (request.isForMainFrame() && listener != null) {
            listener.onError(error.getErrorCode(), String.valueOf(error.getDescription()));
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // This older overload has no request to test, so every error it gets reaches the listener.
        if (listener != null) {
            listener.onError(errorCode, description);
        }
    }

    /**
     * The WebResourceRequest form hands its url here. A bridge url is dispatched, never loaded.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load ordinary URLs itself.
        if (url == null || !url.startsWith(BRIDGE_SCHEME)) {
            return false;
        }
        // Bridge url: extra:EVENT?DATA, DATA being the url-encoded JSON of a Message.
        String rest = url.substring(BRIDGE_SCHEME.length());
        // Only the first '?' splits event from data, so later '?' characters stay inside the data.
        // For example, "extra:getCommonParams?%7B%22callbackId%22%3A%221%22%7D" gives the event
        // "getCommonParams" and the data {"callbackId":"1"}.
        int query = rest.indexOf('?');
        String event = query < 0 ? rest : rest.substring(0, query);
        // A URL without '?', such as "extra:ping", gives a null data string.
        String data = query < 0 ? null : Uri.decode(rest.substring(query + 1));
        // Without an event handler, the bridge URL is still swallowed below but gets no answer.
        if (eventHandler != null) {
            eventHandler.dispatch(view, event, data);
        }
        // True tells the WebView not to navigate, so the page stays where it is.
        return true;
    }

    public interface Listener {

        void onPageStarted(WebView view, String url);

        void onPageFinished(WebView view, String url);

        void onError(int errorCode, String description);
    }
}
