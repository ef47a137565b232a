package lib.core.web.client;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * The object the page sees as "extra". Its methods run on a WebView thread, so each call is
 * posted to the main thread before it reaches the listener.
 */
public class JsBridge {

    /**
     * Bound to the main looper, so every posted listener call runs on the UI thread, whichever
     * thread the WebView used.
     */
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Listener listener;

    public JsBridge(Listener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void postMessage(final String event, final String data) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onJsEvent(event, data);
            }
        });
    }

    @JavascriptInterface
    public void onStateChanged(final int state, final boolean isRealPause) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStateChanged(state, isRealPause);
            }
        });
    }

    public interface Listener {

        void onJsEvent(String event, String data);

        void onStateChanged(int state, boolean isRealPause);
    }
}
