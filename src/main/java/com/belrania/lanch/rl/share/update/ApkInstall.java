/*
 * Stores the id of a queued APK download in private shared preferences and opens the package
 * installer when a completion broadcast carries that same id. The id has to be saved with
 * setLocalDownloadId before the download's broadcast arrives, or onReceive ignores the download.
 */
package com.belrania.lanch.rl.share.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.belrania.lanch.rl.share.app.RlApplication;

/**
 * Keeps the id of the APK download in progress and opens the package installer when that download
 * completes.
 */
public class ApkInstall extends BroadcastReceiver {

    /**
     * This type marks the file as an Android package, so the view intent below goes to the package
     * installer.
     */
    static final String MIME_APK = "application/vnd.android.package-archive";
    private static final String FILE_PREFERENCES = "rl_share_update_preference";
    private static final String KEY_DOWNLOAD_ID = "download_id";

    /**
     * The id of the last queued update download, or -1 if none.
     */
    public static long getLocalDownloadId() {
        // The -1 default matches the value onReceive gets when a broadcast has no id, so nothing
        // stored never matches a download.
        return preferences().getLong(KEY_DOWNLOAD_ID, -1);
    }

    static void setLocalDownloadId(long id) {
        preferences().edit().putLong(KEY_DOWNLOAD_ID, id).apply();
    }

    private static SharedPreferences preferences() {
        return RlApplication.getInstance().getSharedPreferences(FILE_PREFERENCES, Context.MODE_PRIVATE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        // Only the recorded download starts an install; completions of any other download are
        // dropped here.
        if (id == -1 || id != getLocalDownloadId()) {
            return;
        }
        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // DownloadManager returns null here when the download did not finish successfully.
        Uri apk = dm.getUriForDownloadedFile(id);
        if (apk == null) {
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(apk, MIME_APK);
        // NEW_TASK is required to start an activity from a receiver's context, and the read grant
        // lets the installer open the content URI.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(install);
    }
}
