package com.belrania.lanch.voip;

/**
 * Whether a call is going on in this app.
 */
public class VoipProfile {

    private static final VoipProfile sInstance = new VoipProfile();

    /**
     * volatile because it is written from call callbacks and read by the incoming-call observer,
     * which may run on different threads.
     */
    private volatile boolean isAVChatting;

    public static VoipProfile getInstance() {
        return sInstance;
    }

    public boolean isAVChatting() {
        return isAVChatting;
    }

    public void setAVChatting(boolean chatting) {
        isAVChatting = chatting;
    }
}
