package com.belrania.lanch.voip;

/**
 * Switching a running call between audio and video.
 */
public interface OnVoipSwitchListener {
    void onAudioToVideo();

    /**
     * VoipHelper.switchVideoToAudio calls this after the peer has been told and local video is
     * off.
     */
    void onVideoToAudio();

    void onReceiveAudioToVideoAgree();
}
