package com.belrania.lanch.voip.ui;

import android.content.Context;
import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import com.belrania.lanch.im.voip.R;
import com.belrania.lanch.voip.OnVoipSwitchListener;
import com.belrania.lanch.voip.VoipHelper;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

/**
 * 语音通话UI
 */

public class VoipVoiceUI extends VoipBaseUI implements View.OnClickListener{

    private View btnCallCancel;
    private View btnHangUp;
    private View btnMute;
    private View btnReceive;
    private View btnSpeaker;
    private Chronometer chronometer;
    private View mContentView;
    private View refuseReceiveView;
    private TextView tvNickname;
    private TextView tvTipMessage;


    /**
     * Visibility of the voice controls is switched per call state by the show* methods below; this
     * class only wires views and clicks.
     */
    public VoipVoiceUI(Context context, View voipContainer, String peerDisplayName, VoipHelper voipHelper, OnVoipSwitchListener onVoipSwitchListener) {
        super(context, voipContainer, peerDisplayName, voipHelper, onVoipSwitchListener);
    }

    @Override
    protected void onViewCreated(View rootView) {
        // All lookups go through the voice container, so the same ids elsewhere in the root layout
        // are not picked up.
        mContentView=rootView.findViewById(R.id.avchat_voice);
        btnCallCancel = mContentView.findViewById(R.id.btn_call_cancel);
        refuseReceiveView= mContentView.findViewById(R.id.avchat_refuse_receive);
        tvNickname= mContentView.findViewById(R.id.tv_nickname);
        tvTipMessage= mContentView.findViewById(R.id.tv_tip_message);
        btnMute = mContentView.findViewById(R.id.btn_mute);
        btnSpeaker = mContentView.findViewById(R.id.btn_speaker);
        chronometer = mContentView.findViewById(R.id.chronometer);
        btnHangUp = mContentView.findViewById(R.id.btn_hang_up);
        btnReceive = mContentView.findViewById(R.id.btn_receive);
        // The refuse button is only needed for its click listener, so it is not kept in a field.
        View btnRefuse = mContentView.findViewById(R.id.btn_refuse);

        btnReceive.setOnClickListener(this);
        btnRefuse.setOnClickListener(this);
        btnMute.setOnClickListener(this);
        btnSpeaker.setOnClickListener(this);
        btnCallCancel.setOnClickListener(this);
        btnHangUp.setOnClickListener(this);
        // displayName is set here and not refreshed by any later state change.
        tvNickname.setText(displayName);
    }

    @Override
    public void onDestroy() {
        // stopTimer checks for null, so this is fine even if onViewCreated never ran.
        super.onDestroy();
        stopTimer();
    }

    @Override
    void showDoOutCall() {
        showTipMessage(R.string.im_voip_wait_receive);
        setShowMuteSpeaker(false);
        btnCallCancel.setVisibility(View.VISIBLE);
        btnHangUp.setVisibility(View.GONE);
        refuseReceiveView.setVisibility(View.GONE);
    }

    @Override
    void showCalling() {
        hideTipMessage();
        startTimer();
        setShowMuteSpeaker(true);
        btnCallCancel.setVisibility(View.GONE);
        btnHangUp.setVisibility(View.VISIBLE);
        refuseReceiveView.setVisibility(View.GONE);
    }

    @Override
    void showIncomingCall() {
        showTipMessage(R.string.im_voip_voice_call_request);
        setShowMuteSpeaker(false);
        btnHangUp.setVisibility(View.GONE);
        btnCallCancel.setVisibility(View.GONE);
        refuseReceiveView.setVisibility(View.VISIBLE);
    }

    @Override
    void onReceiveCall(AVChatType callType) {
        // Receive is disabled before connecting so repeated taps cannot start a second answer
        // while "connecting" is shown.
        btnReceive.setEnabled(false);
        showTipMessage(R.string.im_voip_connecting);
        super.onReceiveCall(callType);
    }

    @Override
    void show() {
        mContentView.setVisibility(View.VISIBLE);
    }

    @Override
    void hide() {
        mContentView.setVisibility(View.GONE);
    }


    private void showTipMessage(int stringResId){
        tvTipMessage.setText(stringResId);
        tvTipMessage.setVisibility(View.VISIBLE);
    }

    private void hideTipMessage(){
        tvTipMessage.setVisibility(View.GONE);
    }

    private void setShowMuteSpeaker(boolean show){
        // Mute and speaker are always shown or hidden together.
        int visibility=show?View.VISIBLE:View.GONE;
        btnMute.setVisibility(visibility);
        btnSpeaker.setVisibility(visibility);
    }

    private void startTimer(){
        // The tip and the timer share the same area, so the tip is hidden before the timer is
        // shown.
        tvTipMessage.setVisibility(View.GONE);
        chronometer.setVisibility(View.VISIBLE);
        // The base comes from the helper rather than the current time, so a rebuilt UI keeps
        // counting from the original call start.
        chronometer.setBase(mVoipHelper.getTimeBase());
        chronometer.start();
    }

    private void stopTimer(){
        // The chronometer is null if the view was never created.
        if(chronometer!=null){
            chronometer.setVisibility(View.GONE);
            chronometer.stop();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId=v.getId();
        if(viewId==R.id.btn_receive){
            onReceiveCall(AVChatType.VIDEO);
        }else if(viewId==R.id.btn_refuse){
            onRefuseCall();
        }else if(viewId==R.id.btn_call_cancel||viewId==R.id.btn_hang_up){
            onHangUp();
        }else if(viewId==R.id.btn_speaker){
            // The button reflects the state returned by the helper, so the icon stays in step with
            // the audio route.
            boolean enable = mVoipHelper.toggleSpeaker();
            btnSpeaker.setActivated(enable);
        }else if(viewId==R.id.btn_mute){
            boolean enable = mVoipHelper.toggleMute();
            btnMute.setActivated(enable);
        }
    }
}
