/*
 * Downloads an app update through the system DownloadManager into the public Downloads folder as
 * myApp.apk, then installs it on request. onStartCommand takes the URL from the DOWNLOAD_URL
 * extra, registers one DownloadCompleteReceiver for completion broadcasts, then enqueues the
 * request or stops the service when no URL is given. openDownloadedApk opens the installer for
 * that same file only if its package name matches this app and its signatures equal the installed
 * app's.
 */
package com.spark.browser.me.update;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import java.io.File;
import java.util.Arrays;

public class UpdateService extends Service {
    /**
     * Holds the id returned by the latest enqueue; a second download overwrites it.
     */
    long downloadId;
    private DownloadManager downloadManager;

    private String downloadUrl;
    private BroadcastReceiver downloadReceiver;

    public static String EXTRA_DOWNLOAD_URL = "DOWNLOAD_URL";

    public static void openDownloadedApk(Context context) {
        // The file name must match the one startDownload writes, or this checks a different file.
        File apkFile = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "myApp.apk");
        if (!isSignedLikeInstalledApp(context, apkFile)) {
            return;
        }
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        // Needed when context is not an Activity, since starting an activity from such a context
        // requires a new task.
        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installIntent.setDataAndType(
                Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        context.startActivity(installIntent);
    }

    private static boolean isSignedLikeInstalledApp(Context context, File apkFile) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(
                    apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            // An unparsable file gives null archive info, so a partial or missing download also
            // returns false here.
            if (archiveInfo == null || archiveInfo.signatures == null
                    || !context.getPackageName().equals(archiveInfo.packageName)) {
                return false;
            }
            PackageInfo installedInfo = packageManager.getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the signature arrays element by element and in order.
            return Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void startDownload(String downloadUrl) {

        downloadManager = (DownloadManager) getSystemService(Service.DOWNLOAD_SERVICE);
        // 指定下载地址
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        request.setMimeType("application/vnd.android.package-archive");
        // 下载到公共 Download 目录
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                "myApp.apk");
        // 下载过程和下载完成后通知栏有通知消息
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle("下载新版本");

        downloadId = downloadManager.enqueue(request);
    }

    @Override
    public IBinder onBind(Intent intent) {
        downloadUrl = intent.getStringExtra(EXTRA_DOWNLOAD_URL);
        // Returns null, so clients cannot bind; only the extra is recorded.
        return null;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(downloadReceiver);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is null when the system restarts this START_STICKY service, which leaves the
        // URL null.
        downloadUrl = intent == null ? null : intent.getStringExtra(EXTRA_DOWNLOAD_URL);
        // 注册广播，监听下载完成
        // Registered before the url check, so the receiver exists when onDestroy unregisters it,
        // even if the service stops at once; a later start keeps the one receiver.
        if (downloadReceiver == null) {
            downloadReceiver = new DownloadCompleteReceiver(this);
            registerReceiver(downloadReceiver, new IntentFilter(
                    DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
        // TextUtils.isEmpty treats null and an empty string alike, so both stop the service.
        if(TextUtils.isEmpty(downloadUrl))
        {
            stopSelf();
        }
        else
        {
            startDownload(downloadUrl);
        }

    	return START_STICKY;
    }

}
