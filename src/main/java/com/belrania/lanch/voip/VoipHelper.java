/*
 * Drives a single call through the call engine's singleton. An outgoing call enables RTC and, for
 * video, local preview before the call request; answering enables RTC and video and accepts by the
 * chat id. The chatting flag in VoipProfile is set on a successful call or accept and cleared in
 * closeRtc. Both ways of ending share isHangUp, so teardown happens once and the helper serves one
 * call only.
 */
package com.belrania.lanch.voip;

import android.content.Context;
import android.util.Log;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One call on the call engine: placing, answering and ending it, and its switches (speaker,
 * mute, camera, video to audio).
 */
public class VoipHelper {

    private static final String TAG = "VoipHelper";
    /** Control command telling the peer that this side switched from video to audio. */
    public static final byte COMMAND_SWITCH_VIDEO_TO_AUDIO = 8;

    private final Context mContext;
    private AVChatData mAvChatData;
    /**
     * Only stored and returned here; callers use it to tell the two directions apart.
     */
    private boolean isIncomingCall;
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private long mTimeBase;
    /**
     * Set by whichever of hangUp and onReceiveHangUp runs first and never cleared, so the later
     * one returns at once.
     */
    private boolean isHangUp;

    /** True once the callee agreed or the call was answered here. */
    public final AtomicBoolean isCallEstablish = new AtomicBoolean(false);

    /**
     * For an outgoing call the data may be null until call succeeds. receive needs it non-null,
     * while hangUp and switchVideoToAudio check it.
     */
    public VoipHelper(Context context, AVChatData avChatData) {
        mContext = context;
        mAvChatData = avChatData;
    }

    public void setIncomingCall(boolean incomingCall) {
        isIncomingCall = incomingCall;
    }

    public boolean isIncomingCall() {
        return isIncomingCall;
    }

    public AVChatData getAvChatData() {
        return mAvChatData;
    }

    public long getTimeBase() {
        return mTimeBase;
    }

    public void setTimeBase(long timeBase) {
        mTimeBase = timeBase;
    }

    /** Places a call; the call data is kept on success. */
    public void call(String account, AVChatType type, RequestCallback<AVChatData> callback) {
        // RTC must be on before video. Preview starts before the call request, so the local camera
        // is shown before the peer answers.
        AVChatManager.getInstance().enableRtc();
        if (type == AVChatType.VIDEO) {
            AVChatManager.getInstance().enableVideo();
            AVChatManager.getInstance().startVideoPreview();
        }
        AVChatManager.getInstance().call(account, type, new RequestCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData data) {
                // The engine's returned data replaces whatever came in the constructor, so later
                // hangUp and switch calls use this chat id.
                mAvChatData = data;
                VoipProfile.getInstance().setAVChatting(true);
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(int code) {
                // Undoes the setup above and also clears the chatting flag before the caller hears
                // of the failure.
                closeRtc();
                callback.onFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                closeRtc();
                callback.onException(exception);
            }
        });
    }

    /** Answers the incoming call. */
    public void receive(AVChatType type, RequestCallback<Void> callback) {
        // Video is enabled without starting preview, unlike call.
        AVChatManager.getInstance().enableRtc();
        if (type == AVChatType.VIDEO) {
            AVChatManager.getInstance().enableVideo();
        }
        // The accept uses the chat id from the data given to the constructor.
        AVChatManager.getInstance().accept(mAvChatData.getChatId(), new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                // The established flag and the chatting flag are both set before the caller's
                // callback runs.
                isCallEstablish.set(true);
                VoipProfile.getInstance().setAVChatting(true);
                callback.onSuccess(param);
            }

            @Override
            public void onFailed(int code) {
                callback.onFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                callback.onException(exception);
            }
        });
    }

    /** Ends the call from this side; later calls do nothing. */
    public void hangUp(int exitCode) {
        if (isHangUp) {
            return;
        }
        // Set before any engine call, so a second hangUp or a peer hang-up arriving meanwhile does
        // nothing.
        isHangUp = true;
        Log.i(TAG, "hangUp " + exitCode);
        if (mAvChatData != null) {
            // Without a callback, teardown does not wait for the engine's answer.
            AVChatManager.getInstance().hangUp(mAvChatData.getChatId(), null);
        }
        closeRtc();
    }

    /** The peer ended the call (hang-up, busy, reject). */
    public void onReceiveHangUp(int exitCode) {
        if (isHangUp) {
            return;
        }
        // No hang-up request goes back to the peer; only local RTC is torn down.
        isHangUp = true;
        Log.i(TAG, "onReceiveHangUp " + exitCode);
        closeRtc();
    }

    private void closeRtc() {
        // Teardown runs in the reverse order of setup: preview, video, then RTC. It also clears
        // the chatting flag.
        AVChatManager.getInstance().stopVideoPreview();
        AVChatManager.getInstance().disableVideo();
        AVChatManager.getInstance().disableRtc();
        VoipProfile.getInstance().setAVChatting(false);
    }

    /**
     * The same steps call takes for a video call, available without placing a call.
     */
    public void startVideoPreview() {
        AVChatManager.getInstance().enableRtc();
        AVChatManager.getInstance().enableVideo();
        AVChatManager.getInstance().startVideoPreview();
    }

    /** Drops the video, tells the peer, then lets the screen switch to the voice layout. */
    public void switchVideoToAudio(OnVoipSwitchListener listener) {
        if (mAvChatData == null) {
            return;
        }
        // The peer is told first, then local video stops. The listener runs last and
        // synchronously, so the screen switches after video is already off.
        AVChatManager.getInstance().sendControlCommand(mAvChatData.getChatId(), COMMAND_SWITCH_VIDEO_TO_AUDIO, null);
        AVChatManager.getInstance().stopVideoPreview();
        AVChatManager.getInstance().disableVideo();
        if (listener != null) {
            listener.onVideoToAudio();
        }
    }

    public void switchCamera() {
        AVChatManager.getInstance().switchCamera();
    }

    /** @return whether the speaker is on now */
    public boolean toggleSpeaker() {
        // Reads the engine's current state each time instead of caching it, so the toggle stays
        // correct if something else changed the speaker.
        boolean on = !AVChatManager.getInstance().speakerEnabled();
        AVChatManager.getInstance().setSpeaker(on);
        return on;
    }

    /** @return whether the microphone is muted now */
    public boolean toggleMute() {
        // Like toggleSpeaker, this flips the engine's current mute state and returns the new
        // value.
        boolean mute = !AVChatManager.getInstance().isLocalAudioMuted();
        AVChatManager.getInstance().muteLocalAudio(mute);
        return mute;
    }
}
