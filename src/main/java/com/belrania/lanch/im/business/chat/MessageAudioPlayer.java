/*
 * Plays the audio attachment of one chat message at a time through a shared MediaPlayer, reached
 * through a single instance. start() always calls stop() first, so a second start on the message
 * already playing just ends it. The player, message and listener fields are shared by start(), the
 * progress runnable and stop(). stop() is where playback is released and onPlayEnd is reported,
 * whether playback finishes, fails or is replaced. The listener gets onPlayerReady, then the
 * milliseconds left every PROGRESS_INTERVAL on the main thread, then onPlayEnd.
 */
package com.belrania.lanch.im.business.chat;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Plays voice messages, one at a time: starting the message that is playing stops it. While it
 * plays, the listener gets the time left every half second.
 */
public class MessageAudioPlayer {

    private static final String TAG = "MessageAudioPlayer";
    /**
     * Milliseconds between two progress callbacks.
     */
    private static final long PROGRESS_INTERVAL = 500;
    private static final MessageAudioPlayer sInstance = new MessageAudioPlayer();

    /**
     * Bound to the main looper, so listener progress callbacks run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer mPlayer;
    private IMMessage mMessage;
    private OnAudioPlayerListener mListener;

    public static MessageAudioPlayer getInstance() {
        return sInstance;
    }

    public void start(IMMessage message, int streamType, OnAudioPlayerListener listener) {
        // Checked before stop(), because stop() clears mMessage.
        boolean same = mMessage != null && mMessage.isTheSame(message);
        // Any current playback ends here and its listener gets onPlayEnd.
        stop();
        if (same) {
            return;
        }
        String path = pathOf(message);
        // Without a path, the listener gets onPlayEnd at once and never gets onPlayerReady;
        // nothing is recorded as playing.
        if (TextUtils.isEmpty(path)) {
            if (listener != null) {
                listener.onPlayEnd(message);
            }
            return;
        }
        // Set before preparing, so the stop() in the catch reports onPlayEnd to this listener.
        mMessage = message;
        mListener = listener;
        MediaPlayer player = new MediaPlayer();
        try {
            // STREAM_VOICE_CALL maps to the voice-communication usage; every other stream type
            // plays as media.
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(streamType == AudioManager.STREAM_VOICE_CALL
                            ? AudioAttributes.USAGE_VOICE_COMMUNICATION : AudioAttributes.USAGE_MEDIA)
                    .build());
            player.setDataSource(path);
            player.setOnCompletionListener(mp -> stop());
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            player.setOnErrorListener((mp, what, extra) -> {
                stop();
                return true;
            });
            // prepare() is synchronous and blocks the calling thread until the file is ready; a
            // bad file throws into the catch.
            player.prepare();
            player.start();
            // Stored only after start() succeeds, so the catch must release the local player
            // itself.
            mPlayer = player;
            if (listener != null) {
                listener.onPlayerReady(message);
            }
            // First tick comes one interval after start; the runnable then reposts itself.
            mHandler.postDelayed(mProgress, PROGRESS_INTERVAL);
        } catch (Exception e) {
            Log.w(TAG, "play failed " + path, e);
            player.release();
            mPlayer = null;
            stop();
        }
    }

    private final Runnable mProgress = new Runnable() {
        @Override
        public void run() {
            // Ends the loop once stop() has cleared the state.
            if (mPlayer == null || mMessage == null) {
                return;
            }
            try {
                // For example, duration 3200 and position 1000 give 2200 ms left; a duration of -1
                // (unknown) clamps to 0.
                long left = Math.max(0, mPlayer.getDuration() - mPlayer.getCurrentPosition());
                if (mListener != null) {
                    mListener.onUpdateProgress(mMessage, left);
                }
            } catch (IllegalStateException ignored) {
            }
            // Reposted even after an IllegalStateException, so one bad tick does not end progress
            // updates.
            mHandler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public void stop() {
        // Removed first so no tick runs against a released player.
        mHandler.removeCallbacks(mProgress);
        if (mPlayer != null) {
            try {
                // MediaPlayer.stop() can throw in some states; it is ignored so release() still
                // runs.
                mPlayer.stop();
            } catch (Exception ignored) {
            }
            mPlayer.release();
            mPlayer = null;
        }
        // Copied and cleared before the callback, so a listener that calls start() or stop() from
        // onPlayEnd sees nothing playing and is not notified twice.
        IMMessage message = mMessage;
        OnAudioPlayerListener listener = mListener;
        mMessage = null;
        mListener = null;
        if (message != null && listener != null) {
            listener.onPlayEnd(message);
        }
    }

    private static String pathOf(IMMessage message) {
        MsgAttachment attachment = message.getAttachment();
        if (!(attachment instanceof AudioAttachment)) {
            return null;
        }
        AudioAttachment audio = (AudioAttachment) attachment;
        if (!TextUtils.isEmpty(audio.getPath())) {
            return audio.getPath();
        }
        String url = audio.getUrl();
        return url != null && url.startsWith("file://") ? url.substring(7) : url;
    }

    public interface OnAudioPlayerListener {
        void onPlayerReady(IMMessage message);

        void onPlayEnd(IMMessage message);

        /**
         * progress is the time left in milliseconds, not a fraction.
         */
        void onUpdateProgress(IMMessage message, long progress);
    }
}
