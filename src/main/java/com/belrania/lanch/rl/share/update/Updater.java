/*
 * Keeps one process-wide instance that queues APK downloads with the system DownloadManager. Each
 * new download id is stored in ApkInstall. An ApkInstall receiver is registered for the
 * download-complete broadcast on the first download only, so later downloads reuse it and change
 * only the stored id.
 */
package com.belrania.lanch.rl.share.update;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

/**
 * Downloads a new APK with the system DownloadManager and installs it when the download completes.
 */
public class Updater {

    /**
     * Created lazily inside get, which is synchronized so two threads cannot create two instances.
     */
    private static Updater instance;

    public static synchronized Updater get() {
        if (instance == null) {
            instance = new Updater();
        }
        return instance;
    }

    /**
     * Stays null until the first download and is never unregistered here.
     */
    private ApkInstall receiver;

    private Updater() {
    }

    /**
     * Uses the application context, so the manager does not hold the caller's context.
     */
    public DownloadManager getDownloadManager(Context context) {
        return (DownloadManager) context.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * Queues the download and records its id; the completion broadcast starts the installer.
     */
    public long download(UpdateConfig config) {
        Context context = config.getContext();
        Uri uri = Uri.parse(config.getFileUrl());
        // A URL without a path segment, for example just a host, saves as "update.apk".
        String fileName = uri.getLastPathSegment() == null ? "update.apk" : uri.getLastPathSegment();

        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle(config.getTitle());
        request.setDescription(config.getDescription());
        request.setAllowedNetworkTypes(config.getAllowedNetworkTypes());
        request.setMimeType(ApkInstall.MIME_APK);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file goes to the app-specific external Downloads directory, under the URL's last
        // segment.
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName);
        if (config.isCanMediaScanner()) {
            request.allowScanningByMediaScanner();
        }
        long id = getDownloadManager(context).enqueue(request);
        // The id is stored before the receiver is registered, so it is in place when a completion
        // broadcast arrives.
        ApkInstall.setLocalDownloadId(id);

        if (receiver == null) {
            receiver = new ApkInstall();
            // The receiver is registered on the config's context, not on the application context
            // used for the manager.
            context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
        return id;
    }
}
