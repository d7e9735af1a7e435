/*
 * Plays call alerts through one shared instance. Each play stops whatever is sounding first. An
 * outgoing call then loops a bundled beep. An incoming call follows the device ringer mode: silent
 * plays nothing, vibrate only vibrates, and normal loops the default ringtone and vibrates. Sound
 * goes through the VoipRingPlayer singleton and vibration through the VoipVibrate singleton, so
 * stop cancels both whichever type started them.
 */
package com.belrania.lanch.voip.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;

import com.belrania.lanch.im.LhImUIKit;
import com.belrania.lanch.im.voip.R;

/**
 * 铃声管理
 */

public class VoipRingtoneManager {

    /**
     * These are the values accepted by play; any other value only stops the current alert.
     */
    public static final int TYPE_OUTGOING_CALL = 0;//去电
    public static final int TYPE_INCOMING_CALL = 1;//来电,播放来电铃声

    private static VoipRingtoneManager instance;

    public static VoipRingtoneManager getInstance() {

        if (instance == null) {
            synchronized (VoipRingtoneManager.class) {
                instance = new VoipRingtoneManager();
            }
        }

        return instance;
    }

    private VoipRingtoneManager() {
        //do nothing
    }

    public void play(int type) {
        // Stopping first makes a new alert replace the old one instead of layering over it.
        stop();

        switch (type) {
            case TYPE_OUTGOING_CALL:
                playOutgoingRingtone();
                break;
            case TYPE_INCOMING_CALL:
                playIncomingRingtone();
                break;
        }
    }

    private void playIncomingRingtone() {
        Context context = LhImUIKit.getContext();
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                //静音模式，不响
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                //震动模式，只抖动
                VoipVibrate.getInstance().start();
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                //响铃模式，响铃+抖动
                VoipRingPlayer.getInstance().setUri(getDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE));
                VoipRingPlayer.getInstance().setIsLooping(true);
                VoipRingPlayer.getInstance().play();
                VoipVibrate.getInstance().start();
                break;
        }
    }

    private void playOutgoingRingtone() {
        // The outgoing tone comes from an app resource rather than system settings, so it plays
        // regardless of ringer mode.
        VoipRingPlayer.getInstance().setResId(R.raw.beep);
        VoipRingPlayer.getInstance().setIsLooping(true);
        VoipRingPlayer.getInstance().play();
    }

    public void stop() {
        VoipRingPlayer.getInstance().stop();
        VoipVibrate.getInstance().stop();
    }

    public static Uri getDefaultRingtoneUri(Context context, int type) {
        return RingtoneManager.getActualDefaultRingtoneUri(context, type);
    }
}
