/*
 * Drives the video panel of a call. onViewCreated binds the panel's views and click handlers and
 * creates two SDK surface renderers, one for each preview frame. The fragment calls
 * showIncomingCall, showDoOutCall or showCalling to move between the answer/refuse, waiting and
 * in-call layouts. An incoming call shows the local camera in the large frame; once connected, the
 * local stream moves to the small frame and the joined account's stream fills the large one.
 * Tapping the small frame swaps the two streams, button taps go to the VoipHelper, and onDestroy
 * stops the timer and the SDK video.
 */
package com.belrania.lanch.voip.ui;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belrania.lanch.im.LhImUIKit;
import com.belrania.lanch.im.voip.R;
import com.belrania.lanch.voip.OnVoipSwitchListener;
import com.belrania.lanch.voip.VoipHelper;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer;

/**
 * 音视频视频通话
 */
public class VoipVideoUI extends VoipBaseUI implements View.OnClickListener {

    private View mContentView;
    private View btnCallCancel;
    private FrameLayout largePreview, smallPreview;
    private View refuseReceiveView,
            callView,
            callingView;
    private Chronometer chronometer;
    private View btnHangUp, btnSwitchCamera, btnRefuse, btnReceive;
    private TextView tvNickname;
    private TextView tvTipMessage;

    /**
     * switchPreview swaps these two without moving the views between frames, so after an odd
     * number of taps largeRender is the renderer that sits in the small frame.
     */
    private AVChatSurfaceViewRenderer largeRender, smallRender;
    /**
     * The account drawn in each frame; these are swapped along with the renderers, so the local
     * account can always be told apart from the remote one.
     */
    private String mLargeAccount, mSmallAccount;

    public VoipVideoUI(Context context, View view, String displayName, VoipHelper avChatHelper, OnVoipSwitchListener listener) {
        super(context, view, displayName, avChatHelper, listener);
    }

    @Override
    protected void onViewCreated(View view) {
        // Children are looked up inside the avchat_video container, which show and hide toggle as
        // a whole.
        mContentView = view.findViewById(R.id.avchat_video);
        btnCallCancel = mContentView.findViewById(R.id.btn_call_cancel);
        refuseReceiveView = mContentView.findViewById(R.id.avchat_refuse_receive);
        tvNickname = mContentView.findViewById(R.id.tv_nickname);
        tvTipMessage = mContentView.findViewById(R.id.tv_tip_message);
        chronometer = mContentView.findViewById(R.id.chronometer);
        largePreview = mContentView.findViewById(R.id.large_preview);
        smallPreview = mContentView.findViewById(R.id.small_preview);
        callView = mContentView.findViewById(R.id.call_view);
        callingView = mContentView.findViewById(R.id.calling_view);

        btnHangUp = mContentView.findViewById(R.id.btn_hang_up);
        btnSwitchCamera = mContentView.findViewById(R.id.btn_switch_camera);
        btnReceive = mContentView.findViewById(R.id.btn_receive);
        btnRefuse = mContentView.findViewById(R.id.btn_refuse);
        View btnCallSwitchVoice = mContentView.findViewById(R.id.btn_call_switch_voice);
        View btnCallingSwitchVoice = mContentView.findViewById(R.id.btn_calling_switch_voice);

        // Each renderer is created once and reused across preview changes; only its parent frame
        // or its bound stream changes.
        largeRender = new AVChatSurfaceViewRenderer(getContext());
        smallRender = new AVChatSurfaceViewRenderer(getContext());

        btnReceive.setOnClickListener(this);
        btnRefuse.setOnClickListener(this);
        btnCallCancel.setOnClickListener(this);
        btnHangUp.setOnClickListener(this);
        btnSwitchCamera.setOnClickListener(this);
        btnCallSwitchVoice.setOnClickListener(this);
        btnCallingSwitchVoice.setOnClickListener(this);
        // Tapping the small frame swaps the large and small streams.
        smallPreview.setOnClickListener((View v) -> switchPreview());

        tvNickname.setText(displayName);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTimer();
        // The SDK video is stopped after the timer, so the panel no longer shows a running
        // duration.
        AVChatManager.getInstance().stopVideoPreview();
        AVChatManager.getInstance().disableVideo();
    }


    /**
     * 设置小窗口视频渲染
     */
    private void initSmallPreview(String account) {
        this.mSmallAccount = account;
        // For the local account, the local render target is first cleared with null and then set
        // to smallRender.
        if (LhImUIKit.getAccount().equals(account)) {
            AVChatManager.getInstance().setupLocalVideoRender(null, false, 2);
            AVChatManager.getInstance().setupLocalVideoRender(smallRender, false, 2);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(account, smallRender, false, 2);
        }
        addSmallSurfaceView(smallRender);
        smallPreview.setVisibility(View.VISIBLE);
        smallPreview.bringToFront();
    }

    private void addSmallSurfaceView(SurfaceView surfaceView) {
        // A view can have only one parent, and addView throws if the view already has one, so the
        // surface is first detached from any frame it is in.
        ViewGroup parent = (ViewGroup) surfaceView.getParent();
        if (parent != null) {
            parent.removeView(surfaceView);
        }
        smallPreview.removeAllViews();
        smallPreview.addView(surfaceView);
        // Media-overlay z-order lets the small surface draw above the large one;
        // addLargeSurfaceView sets it to false.
        surfaceView.setZOrderMediaOverlay(true);
    }

    /**
     * 设置大窗口视频渲染
     */
    private void initLargePreview(String account) {
        this.mLargeAccount = account;
        if (LhImUIKit.getAccount().equals(account)) {
            AVChatManager.getInstance().setupLocalVideoRender(largeRender, false, 2);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(account, largeRender, false, 2);
        }
        addLargeSurfaceView(largeRender);
    }


    private void addLargeSurfaceView(SurfaceView surfaceView) {
        ViewGroup parent = (ViewGroup) surfaceView.getParent();
        if (parent != null) {
            parent.removeView(surfaceView);
        }
        largePreview.removeAllViews();
        largePreview.addView(surfaceView);
        surfaceView.setZOrderMediaOverlay(false);
    }

    /**
     * 切换视频
     */
    synchronized private void switchPreview() {
        // Trace: renderer A sits in the large frame showing the peer, and renderer B sits in the
        // small frame showing the local account, so remoteAccount is the peer. After the swap,
        // smallRender is A and largeRender is B, so the local stream draws into the large frame
        // and the peer into the small one. The account fields then match that picture.
        String remoteAccount;
        // The remote account is taken from whichever slot does not hold the local one.
        if (TextUtils.equals(mSmallAccount, LhImUIKit.getAccount())) {
            remoteAccount = mLargeAccount;
        } else {
            remoteAccount = mSmallAccount;
        }
        AVChatSurfaceViewRenderer temp = largeRender;
        largeRender = smallRender;
        smallRender = temp;

        String temp1 = mLargeAccount;
        mLargeAccount = mSmallAccount;
        mSmallAccount = temp1;

        // Both targets are cleared before rebinding, so neither renderer is still bound to its old
        // stream when it is given the other one.
        AVChatManager.getInstance().setupLocalVideoRender(null, false, 0);
        AVChatManager.getInstance().setupRemoteVideoRender(remoteAccount, null, false, 0);

        AVChatManager.getInstance().setupLocalVideoRender(smallRender, false, 2);
        AVChatManager.getInstance().setupRemoteVideoRender(remoteAccount, largeRender, false, 2);
    }

    @Override
    void onReceiveCall(AVChatType avChatType) {
        // The button is disabled so a second tap cannot answer again while connecting, and then
        // the base implementation is called.
        btnReceive.setEnabled(false);
        showTipMessage(R.string.im_voip_connecting);
        super.onReceiveCall(avChatType);
    }


    @Override
    void onDoOutCallSuccess(String account) {
        // The joined account's stream goes to the large frame.
        initLargePreview(account);
    }

    @Override
    void showDoOutCall() {
        showTipMessage(R.string.im_voip_wait_receive);
        callView.setVisibility(View.VISIBLE);
        callingView.setVisibility(View.GONE);
        refuseReceiveView.setVisibility(View.GONE);
    }

    @Override
    void showCalling() {
        // Once connected, the local camera moves to the small frame, and the large frame keeps
        // what showIncomingCall or onDoOutCallSuccess put there.
        initSmallPreview(LhImUIKit.getAccount());
        hideTipMessage();
        startTimer();
        tvNickname.setVisibility(View.GONE);
        callView.setVisibility(View.GONE);
        callingView.setVisibility(View.VISIBLE);
        refuseReceiveView.setVisibility(View.GONE);
    }

    @Override
    void showIncomingCall() {
        // The local preview is started and shown full size while the call is still ringing.
        mVoipHelper.startVideoPreview();
        initLargePreview(LhImUIKit.getAccount());
        showTipMessage(R.string.im_voip_video_call_request);
        callView.setVisibility(View.GONE);
        callingView.setVisibility(View.GONE);
        refuseReceiveView.setVisibility(View.VISIBLE);
    }

    @Override
    void show() {
        mContentView.setVisibility(View.VISIBLE);
    }

    @Override
    void hide() {
        mContentView.setVisibility(View.GONE);
    }

    private void showTipMessage(int resId) {
        tvTipMessage.setText(resId);
        tvTipMessage.setVisibility(View.VISIBLE);
    }

    private void hideTipMessage() {
        tvTipMessage.setVisibility(View.GONE);
    }

    private void startTimer() {
        tvTipMessage.setVisibility(View.GONE);
        chronometer.setVisibility(View.VISIBLE);
        // The displayed duration always starts from zero here; it does not read the time base the
        // fragment stores in the helper.
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();
    }

    private void stopTimer() {
        // The check guards against a chronometer that was never bound.
        if (chronometer != null) {
            chronometer.setVisibility(View.GONE);
            chronometer.stop();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_receive) {
            onReceiveCall(AVChatType.VIDEO);
        } else if (id == R.id.btn_refuse) {
            onRefuseCall();
        } else if (id == R.id.btn_hang_up || id == R.id.btn_call_cancel) {
            onHangUp();
        } else if (id == R.id.btn_call_switch_voice || id == R.id.btn_calling_switch_voice) {
            // Both switch-to-voice buttons, in the waiting layout and the in-call layout, ask the
            // helper to switch and pass the base class's listener.
            mVoipHelper.switchVideoToAudio(mAVSwitchListener);
        } else if (id == R.id.btn_switch_camera) {
            mVoipHelper.switchCamera();
        }
    }

}
