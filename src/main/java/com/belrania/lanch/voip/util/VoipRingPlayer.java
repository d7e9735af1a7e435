/*
 * Holds one shared player for call ring tones. Callers pick a source with setUri or setResId and
 * set a looping flag, then call play and stop. Each play first stops and releases any sound still
 * playing, so at most one MediaPlayer is held at a time. Every method is synchronized on the
 * single instance.
 */
package com.belrania.lanch.voip.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import com.belrania.lanch.im.LhImUIKit;

/**
 * Plays the ring tone of a call, from a Uri (system ringtone) or a raw resource; nothing is
 * played when neither is set.
 */
public class VoipRingPlayer {

    private static final String TAG = "VoipRingPlayer";
    private static final VoipRingPlayer sInstance = new VoipRingPlayer();

    private MediaPlayer mPlayer;
    private Uri mUri;
    private int mResId;
    private boolean isLooping;

    public static VoipRingPlayer getInstance() {
        return sInstance;
    }

    /**
     * Setting a Uri clears the resource id, so only one source applies at a time; setResId does
     * the reverse.
     */
    public synchronized void setUri(Uri uri) {
        mUri = uri;
        mResId = 0;
    }

    public synchronized void setResId(int resId) {
        mResId = resId;
        mUri = null;
    }

    public synchronized void setIsLooping(boolean looping) {
        isLooping = looping;
    }

    public synchronized void play() {
        stop();
        // A resource id of 0 means no resource, so when no Uri is set either, play returns after
        // the stop above.
        if (mUri == null && mResId == 0) {
            return;
        }
        Context context = LhImUIKit.getContext();
        MediaPlayer player = new MediaPlayer();
        try {
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).build());
            if (mUri != null) {
                player.setDataSource(context, mUri);
            } else {
                // A raw resource is read through a descriptor with an offset and a length. The
                // descriptor is closed once the player has its data source.
                AssetFileDescriptor afd = context.getResources().openRawResourceFd(mResId);
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
            }
            player.setLooping(isLooping);
            player.prepare();
            player.start();
            // The player is kept only after start succeeds. On any failure the new player is
            // released and mPlayer stays null from the stop above.
            mPlayer = player;
        } catch (Exception e) {
            Log.w(TAG, "ring failed", e);
            player.release();
        }
    }

    public synchronized void stop() {
        if (mPlayer != null) {
            // stop can throw in some player states; the throw is ignored so that release still
            // runs.
            try {
                mPlayer.stop();
            } catch (Exception ignored) {
            }
            mPlayer.release();
            mPlayer = null;
        }
    }
}
