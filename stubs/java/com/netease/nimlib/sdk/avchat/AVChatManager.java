// Stand-in for the NetEase NIM SDK's audio/video call engine (AVChat), a device and media service
// that can't run here: a plain stand-in that lets the app's call screens run. Calls go to accounts
// the in-process IM server knows; with no peer device nobody answers, so a call ends by the app's
// own timeout or hang-up, and the hang-up leaves a call record message in the P2P session. Camera,
// speaker and microphone switches go to the platform AudioManager or are kept as flags.
package com.netease.nimlib.sdk.avchat;

import android.content.Context;
import android.media.AudioManager;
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
            establishedAt = 0;
            callback.onSuccess(current);
        }
    }

    /** Answers an incoming call. */
    public synchronized void accept(long chatId, RequestCallback<Void> callback) {
        if (current == null || current.getChatId() != chatId) {
            callback.onFailed(ResponseCode.RES_ENONEXIST);
            return;
        }
        establishedAt = SystemClock.elapsedRealtime();
        callback.onSuccess(null);
        for (AVChatStateObserver o : stateObservers) {
            o.onCallEstablished();
        }
    }

    /** Ends the call and stores its record: canceled if it never connected, else its length. */
    public void hangUp(long chatId, RequestCallback<Void> callback) {
        AVChatData ended;
        long started;
        synchronized (this) {
            ended = current != null && current.getChatId() == chatId ? current : null;
            started = establishedAt;
            current = null;
            establishedAt = 0;
            video = false;
            preview = false;
        }
        if (ended != null) {
            int seconds = started == 0 ? 0 : (int) ((SystemClock.elapsedRealtime() - started) / 1000);
            NimCore.get().saveCallRecord(ended.getAccount(), ended.getChatType(),
                    started == 0 ? AVChatRecordState.Canceled : AVChatRecordState.Success, seconds);
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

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

    public boolean setupLocalVideoRender(AVChatSurfaceViewRenderer render, boolean mirror, int scalingType) {
        return true;
    }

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
