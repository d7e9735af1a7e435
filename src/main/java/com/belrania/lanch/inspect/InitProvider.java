/*
 * A content provider whose only real work is app setup in onCreate: it stores the application
 * context, initializes preferences and the photo reference, and registers a notification channel.
 * Its data methods serve nothing and return null or 0. The stored context is exposed statically
 * through getApplicationContext.
 */
package com.belrania.lanch.inspect;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;

import com.belrania.lanch.inspect.helper.PreferenceHelper;
import com.belrania.lanch.inspect.module.gallery.PhotosRefrence;

public class InitProvider extends ContentProvider {

    static{
        // Runs once, when the class is loaded, before any instance is created.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private static Context mContext;

    @Override
    public boolean onCreate() {
        // The application context is stored rather than the provider's own context, so the static
        // field outlives no shorter-lived object.
        mContext = getContext().getApplicationContext();

        // Preferences are set up before PhotosRefrence.init, keeping this order of startup calls.
        PreferenceHelper.init(getContext());

        PhotosRefrence.init();

        // Notification channels exist only from API 26, so older devices skip channel creation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The same string serves as both channel id and visible name.
            createNotificationChannel("巡查提醒","巡查提醒");
        }

        return true;
    }

    /**
     * 创建一个channel
     */
    private String createNotificationChannel(String channelId, String channelName){
        // Default importance, with lights and sound turned off below, so notifications on this
        // channel arrive silently.
        NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
        channel.enableLights(false);//是否在呼吸灯闪烁
        channel.setShowBadge(true); //是否在桌面图标上显示角标

        channel.setSound(null, null);
        // VISIBILITY_PRIVATE keeps notification contents hidden on a secure lock screen.
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager service = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        service.createNotificationChannel(channel);
        return channelId;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Context getApplicationContext() {
        return mContext;
    }
}
