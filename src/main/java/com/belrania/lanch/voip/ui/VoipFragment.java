/*
 * Hosts one audio or video call screen. onCreate reads the call data from the arguments and shows
 * the calling notification, onViewCreated builds the video and voice panels on the same view, and
 * onActivityCreated registers the SDK and phone-state observers, starts the 45-second no-answer
 * timer, picks a panel by call type and plays the incoming or outgoing ringtone. The observers
 * send SDK events (user joined or left, call established, hang-up, callee acknowledgement, control
 * commands) to the panel held in mAvchatUI, and they finish the activity when the call ends.
 * onDetach reverses this setup: it hangs up, cancels the notification, unregisters the observers
 * and stops the ringtone.
 */
package com.belrania.lanch.voip.ui;

import android.content.Context;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrania.lanch.common.helper.KeyboardHelper;
import com.belrania.lanch.im.voip.R;
import com.belrania.lanch.voip.OnVoipSwitchListener;
import com.belrania.lanch.voip.VoipHelper;
import com.belrania.lanch.voip.VoipProfile;
import com.belrania.lanch.voip.notification.VoipNotification;
import com.belrania.lanch.voip.observer.PhoneCallStateObserver;
import com.belrania.lanch.voip.observer.SimpleVoipStateObserver;
import com.belrania.lanch.voip.util.ProximitySensorManager;
import com.belrania.lanch.voip.util.VoipRingtoneManager;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

/**
 * 音视频拨出拨入UI
 */
public class VoipFragment extends Fragment implements OnVoipSwitchListener {

    private static final String TAG = "VoipFragment";

    private View mContentView;
    private VoipVoiceUI mVoiceUI;
    private VoipVideoUI mVideoUI;
    private VoipHelper mVoipHelper;
    private VoipNotification mVoipNotification;
    /**
     * Whichever of mVoiceUI or mVideoUI is currently shown; the state observer forwards join and
     * establish events to it, so showVideoUI or showVoiceUI must set it before those events
     * arrive.
     */
    private VoipBaseUI mAvchatUI;

    /**
     * Set true by onCallEstablished and false by onUserLeave; it decides whether showVoiceUI shows
     * the in-call view and whether a hang-up on an incoming call counts as missed.
     */
    private boolean isCallEstablished = false;
    private boolean isIncomingCall;

    private AVChatData mAvChatData;
    private AVChatType mAvChatType;
    private String mAccount;
    private String displayName;

    private PowerManager.WakeLock mWakelock;
    private SensorManager mSensorManager;
    private ProximitySensorManager mProximitySensorManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments there is no call to show, so the hosting activity is closed at once.
        Bundle args = getArguments();
        if (args == null) {
            getActivity().finish();
            return;
        }
        mAvChatData = (AVChatData) args.getSerializable("avChatData");
        mAvChatType = (AVChatType) args.getSerializable("avChatType");
        mAccount = args.getString("account");
        displayName = args.getString("displayName");
        isIncomingCall = args.getBoolean("isInCall");
        // Explicit arguments win; the call data only fills in the type and account when those were
        // not passed.
        if (mAvChatData != null) {
            if (mAvChatType == null) {
                mAvChatType = mAvChatData.getChatType();
            }
            if (mAccount == null) {
                mAccount = mAvChatData.getAccount();
            }
        }
        mVoipHelper = new VoipHelper(getContext(), mAvChatData);
        mVoipHelper.setIncomingCall(isIncomingCall);
        mVoipNotification = new VoipNotification(getContext(), mAccount, displayName, mAvChatType);
        mProximitySensorManager = new ProximitySensorManager(getContext());
        // The calling notification is shown on creation and cancelled in onDetach or when a
        // hang-up event for this chat arrives.
        showCallingNotification();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached, so a recreated view hierarchy reuses the same layout
        // instead of inflating it again.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_voip, container, false);
        }
        return mContentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both panels are built on the same root view; only one is made visible later, by
        // showVideoUI or showVoiceUI.
        mVideoUI = new VoipVideoUI(getContext(), view, displayName, mVoipHelper, this);
        mVoiceUI = new VoipVoiceUI(getContext(), view, displayName, mVoipHelper, this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration also starts the 45-second no-answer timer, and it happens even when the
        // call type turns out to be unusable below; onDetach undoes it.
        registerObserves(true);
        if (mAvChatType == AVChatType.VIDEO) {
            showVideoUI();
        } else if (mAvChatType == AVChatType.AUDIO) {
            showVoiceUI(true);
        } else {
            getActivity().finish();
            return;
        }
        if (isIncomingCall) {
            VoipRingtoneManager.getInstance().play(VoipRingtoneManager.TYPE_INCOMING_CALL);
        } else {
            VoipRingtoneManager.getInstance().play(VoipRingtoneManager.TYPE_OUTGOING_CALL);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The wake lock and the proximity sensor are held only while the fragment is resumed;
        // onPause releases both.
        acquireWakeLock();

        if (mProximitySensorManager != null) {
            mProximitySensorManager.register();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        releaseWakeLock();

        if (mProximitySensorManager != null) {
            mProximitySensorManager.unregister();
        }
        KeyboardHelper.hideKeyboard(getActivity());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The call is ended with exit code 2 before the observers are removed and before the
        // helper is set to null.
        hangUp(2);
        cancelIncomingCallNotification();
        registerObserves(false);
        VoipProfile.getInstance().setAVChatting(false);
        VoipRingtoneManager.getInstance().stop();
        mVoipHelper = null;
    }

    /**
     * 注册语音/视频监听
     */
    private void registerObserves(boolean register) {
        // One flag both adds and removes every observer, so each call with true needs a matching
        // call with false.
        AVChatManager.getInstance().observeAVChatState(mAVChatStateObserver, register);
        AVChatManager.getInstance().observeHangUpNotification(mCallHangupObserver, register);
        AVChatManager.getInstance().observeCalleeAckNotification(mCallAckObserver, register);
        AVChatManager.getInstance().observeControlNotification(mCallControlObserver, register);
        // The no-answer timer is started and cancelled together with the observers, and
        // onCallEstablished also cancels it once the call is up.
        if (register) {
            mCountDownTimer.start();
        } else {
            mCountDownTimer.cancel();
        }
        // Phone state is observed alongside the SDK events; any state change ends the call with
        // exit code 6, whatever the new state is.
        PhoneCallStateObserver.getInstance().observePhoneState(mPhoneStateObserver, register);
    }

    /**
     * 视频通话UI
     */
    private void showVideoUI() {
        mAvchatUI = mVideoUI;
        mVideoUI.show();
        mVideoUI.setAVChatType(mAvChatType);
        // An incoming video call shows the answer/refuse view; an outgoing one shows the waiting
        // view and starts dialling the account as a video call.
        if (isIncomingCall) {
            mVideoUI.showIncomingCall();
        } else {
            mVideoUI.showDoOutCall();
            mVideoUI.doOutCalling(mAccount, AVChatType.VIDEO);
        }
    }

    /**
     * 语音通话UI
     */
    private void showVoiceUI(boolean isDoOutCalling) {
        mAvchatUI = mVoiceUI;
        mVoiceUI.show();
        mVideoUI.setAVChatType(mAvChatType);
        // This is checked first, so switching from video to voice after the call is up lands on
        // the in-call view; on such switches isDoOutCalling is false, so an outgoing call that is
        // still waiting is not dialled a second time.
        if (isCallEstablished) {
            mVoiceUI.showCalling();
        } else if (isIncomingCall) {
            mVoiceUI.showIncomingCall();
        } else {
            mVoiceUI.showDoOutCall();
            if (isDoOutCalling) {
                mVideoUI.doOutCalling(mAccount, AVChatType.AUDIO);
            }
        }
    }

    /**
     * 音视频切换
     */
    @Override
    public void onAudioToVideo() {

    }

    @Override
    public void onVideoToAudio() {
        // A switch started locally never answers an incoming call, so isReceiveCall is false.
        onVideoToAudio(false);
    }

    @Override
    public void onReceiveAudioToVideoAgree() {

    }

    /**
     * 通话切换
     *
     * @param isReceiveCall 是否接听视频通话
     */
    private void onVideoToAudio(boolean isReceiveCall) {
        mVideoUI.hide();
        showVoiceUI(false);
        // When true, the voice panel also answers the call as a video call after taking over.
        if (isReceiveCall) {
            mVoiceUI.onReceiveCall(AVChatType.VIDEO);
        }
    }

    /**
     * 通话进行中
     */
    private SimpleVoipStateObserver mAVChatStateObserver = new SimpleVoipStateObserver() {

        @Override
        public void onUserJoined(String account) {
            // Forwarded to the active panel; on the video panel this attaches the joined account's
            // stream to the large preview.
            mAvchatUI.onDoOutCallSuccess(account);
            Log.i(TAG, "onUserJoined 用户加入频道");
        }

        @Override
        public void onUserLeave(String account, int event) {
            // The activity may already be gone when the SDK delivers this event, in which case
            // nothing is done.
            if (getActivity() == null) {
                return;
            }
            isCallEstablished = false;
            mVoipHelper.hangUp(2);
            getActivity().finish();
        }

        @Override
        public void onCallEstablished() {
            mCountDownTimer.cancel();
            isCallEstablished = true;
            // The time base is set only once, so a repeated establish event does not reset the
            // start time stored in the helper.
            if (mVoipHelper.getTimeBase() == 0) {
                mVoipHelper.setTimeBase(SystemClock.elapsedRealtime());
            }
            mAvchatUI.showCalling();
            Log.i(TAG, "onCallEstablished 建立通话");
        }
    };

    /**
     * 对方挂断电话
     */
    private Observer<AVChatCommonEvent> mCallHangupObserver = (AVChatCommonEvent event) -> {
        AVChatData data = mVoipHelper.getAvChatData();
        // Events for other chats are ignored by comparing chat ids; when the helper has no call
        // data, every hang-up event is ignored.
        if (data != null && data.getChatId() == event.getChatId()) {
            onHangUp(2);
            cancelIncomingCallNotification();
            // A hang-up on an incoming call that was never established is reported as a missed
            // call.
            if (isIncomingCall && !isCallEstablished) {
                showMissNotification();
            }
        }
    };

    /**
     * 对方接受/拒绝通话
     */
    private Observer<AVChatCalleeAckEvent> mCallAckObserver = (AVChatCalleeAckEvent event) -> {
        AVChatData avChatData = mVoipHelper.getAvChatData();
        if (avChatData != null && avChatData.getChatId() == event.getChatId()) {
            // Busy and reject end the call with exit codes 6 and 5; agree only stops the ringtone
            // and flags the helper's call as established, and the view change waits for
            // onCallEstablished.
            if (event.getEvent() == AVChatEventType.CALLEE_ACK_BUSY) {
                onHangUp(6);
            } else if (event.getEvent() == AVChatEventType.CALLEE_ACK_REJECT) {
                onHangUp(5);
            } else if (event.getEvent() == AVChatEventType.CALLEE_ACK_AGREE) {
                VoipRingtoneManager.getInstance().stop();
                mVoipHelper.isCallEstablish.set(true);
            }
        }
    };

    /**
     * 对方挂断、忙线或拒绝时，结束通话
     */
    private void onHangUp(int exitCode) {
        // Passes the exit code to the helper's onReceiveHangUp instead of hangUp, then closes the
        // activity.
        mVoipHelper.onReceiveHangUp(exitCode);
        getActivity().finish();
    }

    private void hangUp(int exitCode) {
        // The helper is null after onDetach, so the check lets this run at any point; the activity
        // is finished either way.
        if (mVoipHelper != null) {
            mVoipHelper.hangUp(exitCode);
        }
        getActivity().finish();

    }

    /**
     * 显示音视频呼叫
     */
    private void showCallingNotification() {
        if (mVoipNotification != null) {
            mVoipNotification.activeCallingNotification(true);
        }
    }

    /**
     * 取消音视频呼叫通知
     */
    private void cancelIncomingCallNotification() {
        if (mVoipNotification != null) {
            mVoipNotification.activeCallingNotification(false);
        }
    }

    /**
     * 响铃中挂断电话显示未接来电通知
     */
    private void showMissNotification() {
        if (mVoipNotification != null) {
            mVoipNotification.activeMissCallNotification(true);
        }
    }

    private Observer<AVChatControlEvent> mCallControlObserver = (AVChatControlEvent event) -> onCallControl(event);

    /**
     * 通话过程中，收到对方发来的指令
     */
    private void onCallControl(AVChatControlEvent event) {
        // Commands for other chats are dropped.
        if (mVoipHelper.getAvChatData().getChatId() != event.getChatId()) {
            return;
        }
        // Only the video-to-audio command changes the UI; values 3 to 7 are ignored without a log,
        // and any other value is only logged.
        switch (event.getControlCommand()) {
            case VoipHelper.COMMAND_SWITCH_VIDEO_TO_AUDIO:
                onVideoToAudio(false);
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                break;
            default:
                Log.i(TAG, "对方发来指令值：" + event.getControlCommand());
        }
    }

    /**
     * 电话状态观察者，电话状态变化时挂断当前通话
     */
    private Observer<Integer> mPhoneStateObserver = (Integer state) -> onHangUp(6);

    private void acquireWakeLock() {
        // The lock is created and acquired only when the field is empty, so repeated onResume
        // calls do not stack locks; ACQUIRE_CAUSES_WAKEUP turns the screen on as it is acquired.
        if (mWakelock == null) {
            PowerManager pm = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
            mWakelock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK, getClass().getCanonicalName());
            mWakelock.acquire();
        }
    }

    private void releaseWakeLock() {
        // Only a held lock is released, and the field is then cleared so the next acquireWakeLock
        // creates a new one.
        if (mWakelock != null && mWakelock.isHeld()) {
            mWakelock.release();
            mWakelock = null;
        }
    }

    /**
     * 呼叫未被响应取消接听
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(45 * 1000, 1000) {

        // The one-second ticks are unused; only the end of the 45 seconds matters.
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // If neither onCallEstablished nor unregistration cancels the timer within 45 seconds,
            // the call is hung up with exit code 20 and the activity is closed.
            hangUp(20);
        }
    };

}
