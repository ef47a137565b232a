/*
 * A WebChromeClient that passes load progress and page titles on to one optional listener after
 * the platform's own handling.
 */
package lib.core.web.client;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class CustomChromeClient extends WebChromeClient {

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Progress is the WebView's 0 to 100 value. With no listener set, updates are dropped.
        if (listener != null) {
            listener.onProgressChanged(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // This is called each time the page reports a title, so the listener may see several
        // titles per load.
        if (listener != null) {
            listener.setTitle(title);
        }
    }

    public interface Listener {

        void onProgressChanged(int progress);

        void setTitle(String title);
    }
}
