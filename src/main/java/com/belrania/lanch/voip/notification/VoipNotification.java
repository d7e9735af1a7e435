/*
 * Posts and cancels two call notifications for one peer: an ongoing-call notification and a
 * missed-call notification, each under its own fixed id. The constructor keeps the application
 * context and notification manager and makes sure the channel exists, so the builders can post to
 * its id. activeCallingNotification rebuilds the ongoing-call notification on every activation,
 * while the missed-call notification is built only once and reused. Both activate methods keep the
 * map from LhVoip.getNotifications() in step with what is posted, putting or removing the entry
 * under the same id.
 */
package com.belrania.lanch.voip.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.belrania.lanch.im.voip.R;
import com.belrania.lanch.voip.LhVoip;
import com.belrania.lanch.voip.ui.VoipActivity;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

public class VoipNotification {

    /**
     * Fixed ids let a later cancel reach the notification that was posted; 111 and 112 differ, so
     * an ongoing call and a missed call can be shown together.
     */
    private static final int CALLING_NOTIFY_ID = 111;

    private static final int MISS_CALL_NOTIFY_ID = 112;

    private AVChatType mAvChatType;
    private String mDisplayName;
    private String mAccount;
    private Context mContext;
    private NotificationManager mNotificationManager;

    private Notification mCallingNotification;
    private Notification mMissCallNotification;

    public VoipNotification(Context context, String account, String displayName, AVChatType avChatType) {
        // The application context lets this object outlive any activity that created it without
        // holding on to that activity.
        mContext = context.getApplicationContext();
        mAccount = account;
        mDisplayName = displayName;
        mAvChatType = avChatType;
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // On Android 8 and later, a notification posted to a channel that is not registered is not
        // shown, so the channel is created here before any builder uses its id.
        VoipNotificationChannel.createChannel(mContext);
    }

    /**
     * There is no null check here, so every activation replaces mCallingNotification with a fresh
     * instance.
     */
    private void buildIncomingCallNotification() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, VoipNotificationChannel.getChannelId());
        Intent intent = new Intent(mContext, VoipActivity.class);
        // NEW_TASK is set because the activity is started from the notification, outside any
        // existing activity task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        builder.setContentIntent(PendingIntent.getActivity(mContext, CALLING_NOTIFY_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                .setContentTitle(mDisplayName)
                .setContentText(mAvChatType == AVChatType.AUDIO ? "语音通话中" : "视频通话中")
                .setAutoCancel(false)
                .setSmallIcon(mContext.getApplicationInfo().icon)
                .setShowWhen(true)
                .setDefaults(Notification.DEFAULT_ALL);
        // Any type other than AUDIO gets the video text, so the content text has only two possible
        // values.
        mCallingNotification = builder.build();
        // FLAG_NO_CLEAR stops "clear all" from removing it, and setAutoCancel(false) keeps it
        // after a tap, so it stays until it is cancelled with active set to false.
        mCallingNotification.flags |= Notification.FLAG_NO_CLEAR;
    }

    private void buildCallingNotification() {
        if (mCallingNotification == null) {
            Intent intent = new Intent();
            intent.setClass(mContext, VoipActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            String contentString = mContext.getString(R.string.im_voip_notification, mDisplayName);
            int icon = mContext.getApplicationInfo().icon;
            mCallingNotification = makeNotification(
                    PendingIntent.getActivity(mContext, CALLING_NOTIFY_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT),
                    mDisplayName, contentString, contentString,
                    icon, true, true
            );
        }
    }

    private void buildMissCallNotification() {
        // It is built on first activation and reused afterwards, so its title, text and extras
        // keep the values given to the constructor.
        if (mMissCallNotification == null) {
            Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
            // These extras tell the launcher activity which peer account the missed call came from
            // and that it was opened from this notification.
            intent.putExtra("account", mAccount);
            intent.putExtra("from_notification", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(mContext, CALLING_NOTIFY_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            String tips = mAvChatType == AVChatType.AUDIO ? "[语音通话]" : "[视频通话]";
            NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, VoipNotificationChannel.getChannelId());
            builder.setContentIntent(pendingIntent)
                    .setContentTitle(mDisplayName)
                    .setContentText(tips)
                    .setAutoCancel(true)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setSmallIcon(mContext.getApplicationInfo().icon)
                    .setShowWhen(true)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setDefaults(Notification.DEFAULT_ALL);
            mMissCallNotification = builder.build();
            // FLAG_INSISTENT makes the sound repeat until the notification is cancelled or the
            // notification shade is opened.
            mMissCallNotification.flags |= Notification.FLAG_INSISTENT;
        }
    }

    private Notification makeNotification(PendingIntent contentIntent,
                                          String contentTitle, String contentText, String ticker,
                                          int smallIcon, boolean requestSound, boolean requestVibrate) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, VoipNotificationChannel.getChannelId());
        builder.setContentTitle(contentTitle)
                .setContentText(contentText)
                .setAutoCancel(false)
                .setContentIntent(contentIntent)
                .setTicker(ticker)
                .setSmallIcon(smallIcon)
                .setPriority(Notification.PRIORITY_HIGH);
        int defaults = Notification.DEFAULT_LIGHTS;
        if (requestVibrate) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }

        if (requestSound) {
            defaults |= Notification.DEFAULT_SOUND;
        }

        builder.setDefaults(defaults);
        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_NO_CLEAR;
        return notification;
    }

    public void activeCallingNotification(boolean active) {
        // If the system service was unavailable, both activating and deactivating do nothing and
        // the map is left unchanged.
        if (mNotificationManager != null) {
            if (active) {
                buildIncomingCallNotification();
                // Posting again under id 111 replaces the earlier notification, so repeated
                // activation keeps one ongoing-call entry.
                mNotificationManager.notify(CALLING_NOTIFY_ID, mCallingNotification);
                LhVoip.getNotifications().put(CALLING_NOTIFY_ID, mCallingNotification);
            } else {
                mNotificationManager.cancel(CALLING_NOTIFY_ID);
                LhVoip.getNotifications().remove(CALLING_NOTIFY_ID);
            }
        }
    }

    public void activeMissCallNotification(boolean active) {
        if (mNotificationManager != null) {
            if (active) {
                buildMissCallNotification();
                // Posting under id 112 does not touch the ongoing-call notification under 111.
                mNotificationManager.notify(MISS_CALL_NOTIFY_ID, mMissCallNotification);
                LhVoip.getNotifications().put(MISS_CALL_NOTIFY_ID, mMissCallNotification);
            } else {
                mNotificationManager.cancel(MISS_CALL_NOTIFY_ID);
                LhVoip.getNotifications().remove(MISS_CALL_NOTIFY_ID);
            }
        }
    }
}
