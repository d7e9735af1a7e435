/*
 * Registers, on Android 8 and later, the single high-importance channel that the call
 * notifications are posted to, and exposes its id for the notification builders. On older versions
 * nothing is registered and the id is only passed along.
 */
package com.belrania.lanch.voip.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

public class VoipNotificationChannel {

    private static final String CHANNEL_ID = "lhim_avchat_channel";

    private static final String CHANNEL_NAME = "音视频通话";

    private static final String CHANNEL_DESC = "音视频通话通知";

    public static void createChannel(Context context) {
        // Notification channels exist only from API 26, so older devices skip registration.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(CHANNEL_DESC);
            channel.enableVibration(true);
            channel.enableLights(true);
            channel.setLightColor(Color.BLUE);
            // Call notifications do not add a badge to the launcher icon.
            channel.setShowBadge(false);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }
    }

    public static String getChannelId() {
        return CHANNEL_ID;
    }
}
