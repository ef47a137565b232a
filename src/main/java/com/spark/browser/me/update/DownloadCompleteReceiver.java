package com.spark.browser.me.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The update's download completed: opens the installer (when the file passes the check) and stops
 * the service.
 */
class DownloadCompleteReceiver extends BroadcastReceiver {

    private final UpdateService service;

    DownloadCompleteReceiver(UpdateService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            UpdateService.openDownloadedApk(context);
            service.stopSelf();
        }
    }
}
