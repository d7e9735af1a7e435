package com.belrania.lanch.voip.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.belrania.lanch.im.util.ToastUtils;
import com.belrania.lanch.im.voip.R;
import com.belrania.lanch.voip.OnVoipSwitchListener;
import com.belrania.lanch.voip.VoipHelper;
import com.belrania.lanch.voip.util.VoipRingtoneManager;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

/**
 * Common part of the voice and video call layouts: placing, answering, refusing and ending the
 * call. Subclasses bind their views in onViewCreated and show the call states.
 */
public abstract class VoipBaseUI {

    private final Context mContext;
    protected View mRootView;
    protected String displayName;
    protected VoipHelper mVoipHelper;
    protected OnVoipSwitchListener mAVSwitchListener;
    protected AVChatType mAVChatType;

    public VoipBaseUI(Context context, View rootView, String displayName, VoipHelper voipHelper, OnVoipSwitchListener listener) {
        mContext = context;
        mRootView = rootView;
        this.displayName = displayName;
        mVoipHelper = voipHelper;
        mAVSwitchListener = listener;
        // This runs inside the base constructor, so subclass fields set in their own initializers
        // or constructors are not yet assigned when onViewCreated runs.
        onViewCreated(rootView);
    }

    public Context getContext() {
        return mContext;
    }

    protected abstract void onViewCreated(View view);

    public void onDestroy() {
    }

    public void setAVChatType(AVChatType type) {
        mAVChatType = type;
    }

    /** Places the call; a failure is shown and closes the screen. */
    void doOutCalling(String account, AVChatType type) {
        // Success changes no UI here; the layout follows the call-state callbacks instead.
        mVoipHelper.call(account, type, new RequestCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData param) {
            }

            @Override
            public void onFailed(int code) {
                onCallFailed(R.string.im_voip_call_failed);
            }

            @Override
            public void onException(Throwable exception) {
                onCallFailed(R.string.im_voip_call_failed);
            }
        });
    }

    /** Answers the incoming call; the layout switches when the call is established. */
    void onReceiveCall(AVChatType type) {
        // The ring stops before the answer is sent, whether or not answering succeeds.
        VoipRingtoneManager.getInstance().stop();
        mVoipHelper.receive(type, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
            }

            @Override
            public void onFailed(int code) {
                onCallFailed(R.string.im_voip_receive_failed);
            }

            @Override
            public void onException(Throwable exception) {
                onCallFailed(R.string.im_voip_receive_failed);
            }
        });
    }

    /** Refuses the incoming call. */
    void onRefuseCall() {
        mVoipHelper.hangUp(5);
        finish();
    }

    /** Cancels the outgoing call or ends the running one. */
    void onHangUp() {
        mVoipHelper.hangUp(2);
        finish();
    }

    /**
     * Shared by the failures of both placing and answering: the message is shown, the call is hung
     * up and the screen closes.
     */
    private void onCallFailed(int message) {
        ToastUtils.showToast(mContext, mContext.getString(message));
        mVoipHelper.hangUp(20);
        finish();
    }

    /**
     * The ringtone is stopped even when the context is not an Activity. In that case nothing
     * closes.
     */
    private void finish() {
        VoipRingtoneManager.getInstance().stop();
        if (mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
    }

    abstract void show();

    abstract void hide();

    abstract void showCalling();

    abstract void showIncomingCall();

    abstract void showDoOutCall();

    /** The callee joined the call; only the video layout has something to show for it. */
    void onDoOutCallSuccess(String account) {
    }
}
