/*
 * Callback that receives a finished voice recording's file and its duration.
 */
package com.belrania.lanch.im.widget.voice;

import java.io.File;

/**
 * 录音监听
 */
public interface OnVoiceRecorderListener {
    void onVoiceRecorder(File file, long duration);
}
