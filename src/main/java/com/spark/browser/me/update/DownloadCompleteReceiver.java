/*
 * A BroadcastReceiver owned by UpdateService that compares each broadcast's download id with the
 * service's downloadId field. It acts only if it is registered for ACTION_DOWNLOAD_COMPLETE.
 */
package com.spark.browser.me.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The update's own download (not another of the app's) completed: opens the installer (when the
 * file passes the check) and stops the service.
 */
class DownloadCompleteReceiver extends BroadcastReceiver {

    private final UpdateService service;

    DownloadCompleteReceiver(UpdateService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both the action and the id must match; any other broadcast is ignored.
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())
                && intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == service.downloadId) {
            UpdateService.openDownloadedApk(context);
            // The service stops once its download has completed and the installer step has run.
            service.stopSelf();
        }
    }
}
