// Stand-in for the NetEase NIM SDK's audio/video call engine (AVChat), a device and media service
// that can't run here: a plain stand-in that lets the app's call screens run. Calls go to accounts
// the in-process IM server knows; with no peer device nobody answers, so a call ends by the app's
// own timeout or hang-up. The server can ring this device (pushIncomingCall) and end a call from the
// peer's side (pushHangUp). The end of a call leaves a call record message from the caller in the
// P2P session. Camera, speaker and microphone switches go to the platform AudioManager or are kept
// as flags.
package com.netease.nimlib.sdk.avchat;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AVChatManager {

    private static final AVChatManager INSTANCE = new AVChatManager();

    public static AVChatManager getInstance() {
        return INSTANCE;
    }

    private final List<AVChatStateObserver> stateObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<AVChatCommonEvent>> hangUpObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<AVChatCalleeAckEvent>> ackObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<AVChatControlEvent>> controlObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<AVChatData>> incomingObservers = new CopyOnWriteArrayList<>();

    private long chatSeq = 1;
    private AVChatData current;
    /** whether the current call came from the peer */
    private boolean incoming;
    private long establishedAt;
    private boolean rtc;
    private boolean video;
    private boolean preview;
    private boolean frontCamera = true;
    private boolean muted;
    private boolean speaker;

    private static <T> void register(List<T> list, T observer, boolean register) {
        list.remove(observer);
        if (register && observer != null) {
            list.add(observer);
        }
    }

    public void observeAVChatState(AVChatStateObserver observer, boolean register) {
        register(stateObservers, observer, register);
    }

    public void observeHangUpNotification(Observer<AVChatCommonEvent> observer, boolean register) {
        register(hangUpObservers, observer, register);
    }

    public void observeCalleeAckNotification(Observer<AVChatCalleeAckEvent> observer, boolean register) {
        register(ackObservers, observer, register);
    }

    public void observeControlNotification(Observer<AVChatControlEvent> observer, boolean register) {
        register(controlObservers, observer, register);
    }

    public void observeIncomingCall(Observer<AVChatData> observer, boolean register) {
        register(incomingObservers, observer, register);
    }

    /** Rings the account: needs a login and an account the server knows. */
    public synchronized void call(String account, AVChatType type, RequestCallback<AVChatData> callback) {
        String me = NimCore.get().account();
        if (me == null) {
            callback.onFailed(ResponseCode.RES_ENETWORK);
        } else if (!NimCore.get().userExists(account) || account.equals(me)) {
            callback.onFailed(ResponseCode.RES_ENONEXIST);
        } else if (current != null) {
            callback.onFailed(ResponseCode.RES_EPARAM);
        } else {
            current = new AVChatData(chatSeq++, account, type);
            incoming = false;
            establishedAt = 0;
            callback.onSuccess(current);
        }
    }

    /**
     * The server delivers a call from another account to the logged-in one: the incoming-call
     * observers hear of it on the main looper. While a call is going on the new one is still
     * delivered (the app refuses it as busy) but can't be answered. Returns the call, or null if
     * nobody is logged in or the caller is unknown.
     */
    public AVChatData pushIncomingCall(String from, AVChatType type) {
        AVChatData data;
        synchronized (this) {
            String me = NimCore.get().account();
            if (me == null || !NimCore.get().userExists(from) || from.equals(me)) {
                return null;
            }
            data = new AVChatData(chatSeq++, from, type);
            if (current == null) {
                current = data;
                incoming = true;
                establishedAt = 0;
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Observer<AVChatData> o : incomingObservers) {
                o.onEvent(data);
            }
        });
        return data;
    }

    /** The peer ends the call: the hang-up observers hear of it on the main looper. */
    public void pushHangUp(long chatId) {
        AVChatData ended = end(chatId, true);
        if (ended != null) {
            AVChatCommonEvent event = new AVChatCommonEvent(ended.getChatId(), ended.getAccount(), ended.getChatType());
            new Handler(Looper.getMainLooper()).post(() -> {
                for (Observer<AVChatCommonEvent> o : hangUpObservers) {
                    o.onEvent(event);
                }
            });
        }
    }

    /** Answers an incoming call. */
    public synchronized void accept(long chatId, RequestCallback<Void> callback) {
        if (current == null || current.getChatId() != chatId || !incoming) {
            callback.onFailed(ResponseCode.RES_ENONEXIST);
            return;
        }
        establishedAt = SystemClock.elapsedRealtime();
        callback.onSuccess(null);
        for (AVChatStateObserver o : stateObservers) {
            o.onCallEstablished();
        }
    }

    /** Ends the call from this side. */
    public void hangUp(long chatId, RequestCallback<Void> callback) {
        end(chatId, false);
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    /**
     * Ends the current call if it is chatId and stores its record: its length once connected;
     * before that canceled by the caller, or missed / rejected by the callee.
     */
    private AVChatData end(long chatId, boolean byPeer) {
        AVChatData ended;
        boolean in;
        long started;
        synchronized (this) {
            if (current == null || current.getChatId() != chatId) {
                return null;
            }
            ended = current;
            in = incoming;
            started = establishedAt;
            current = null;
            establishedAt = 0;
            video = false;
            preview = false;
        }
        int seconds = started == 0 ? 0 : (int) ((SystemClock.elapsedRealtime() - started) / 1000);
        AVChatRecordState state = started != 0 ? AVChatRecordState.Success
                : in == byPeer ? (in ? AVChatRecordState.Missed : AVChatRecordState.Canceled)
                : AVChatRecordState.Rejected;
        NimCore.get().saveCallRecord(ended.getAccount(), in, ended.getChatType(), state, seconds);
        return ended;
    }

    /**
     * Only checks that chatId is the current call and reports success; unlike the NIM SDK, the
     * command never reaches the peer and no control event follows.
     */
    public void sendControlCommand(long chatId, byte command, RequestCallback<Void> callback) {
        synchronized (this) {
            if (current == null || current.getChatId() != chatId) {
                if (callback != null) {
                    callback.onFailed(ResponseCode.RES_ENONEXIST);
                }
                return;
            }
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public synchronized boolean enableRtc() {
        rtc = true;
        return true;
    }

    public synchronized boolean disableRtc() {
        rtc = false;
        video = false;
        preview = false;
        return true;
    }

    public synchronized boolean enableVideo() {
        video = true;
        return true;
    }

    public synchronized boolean disableVideo() {
        video = false;
        return true;
    }

    public synchronized boolean isVideoEnabled() {
        return video;
    }

    public synchronized boolean startVideoPreview() {
        preview = true;
        return true;
    }

    public synchronized boolean stopVideoPreview() {
        preview = false;
        return true;
    }

    /** Switches between the front and the back camera; returns whether the front one is used. */
    public synchronized boolean switchCamera() {
        frontCamera = !frontCamera;
        return frontCamera;
    }

    /**
     * The renderer, mirror flag and scaling type are ignored and true is always returned, so no
     * video is drawn here; the NIM SDK binds this view to the local camera stream.
     */
    public boolean setupLocalVideoRender(AVChatSurfaceViewRenderer render, boolean mirror, int scalingType) {
        return true;
    }

    /**
     * As with the local render, the view is left empty here, while the NIM SDK draws the given
     * account's stream into it.
     */
    public boolean setupRemoteVideoRender(String account, AVChatSurfaceViewRenderer render, boolean mirror, int scalingType) {
        return true;
    }

    public synchronized void setSpeaker(boolean on) {
        speaker = on;
        AudioManager am = audio();
        if (am != null) {
            am.setSpeakerphoneOn(on);
        }
    }

    public synchronized boolean speakerEnabled() {
        return speaker;
    }

    public synchronized void muteLocalAudio(boolean mute) {
        muted = mute;
        AudioManager am = audio();
        if (am != null) {
            am.setMicrophoneMute(mute);
        }
    }

    public synchronized boolean isLocalAudioMuted() {
        return muted;
    }

    private static AudioManager audio() {
        Context ctx = NimCore.get().context();
        return ctx == null ? null : (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
    }
}
