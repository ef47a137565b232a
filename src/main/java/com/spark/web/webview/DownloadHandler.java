/*
 * A DownloadListener given to the WebView; it uses the container only to get a Context for the
 * system service.
 */
package com.spark.web.webview;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

public class DownloadHandler implements DownloadListener {

    private final WebViewContainer<?> container;

    public DownloadHandler(WebViewContainer<?> container) {
        this.container = container;
    }

    /**
     * Hands the file to the system DownloadManager, saved in the public Downloads folder. It takes
     * only network addresses (not blob: or data:).
     */
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
            String mimetype, long contentLength) {
        // Any address that is not http or https is ignored, so the page gets no error and nothing
        // is saved.
        if (!URLUtil.isNetworkUrl(url)) {
            return;
        }
        DownloadManager downloadManager = (DownloadManager) container.getContext()
                .getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setMimeType(mimetype);
        // guessFileName builds the name from the Content-Disposition header, the address and the
        // MIME type.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                URLUtil.guessFileName(url, contentDisposition, mimetype));
        // The notification stays after the download completes, so the user can open the file from
        // it.
        request.setNotificationVisibility(
                DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // enqueue returns at once while the system service runs the download; the id it returns is
        // not kept.
        downloadManager.enqueue(request);
    }
}
