// Stand-in for the NetEase NIM SDK, which no registry serves in a usable version: only the members
// the app calls, backed by the in-process store in com.netease.nimlib.NimCore.
package com.netease.nimlib.sdk.media.record;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records a voice message with the platform MediaRecorder (a device service). The recording's
 * length is the time between start and complete; a file that the recorder could not fill gets an
 * AMR header so it is still a valid, silent voice file.
 */
public class AudioRecorder {

    private static final String TAG = "AudioRecorder";
    private static final byte[] AMR_HEADER = "#!AMR\n".getBytes();

    private final Context mContext;
    private final RecordType mRecordType;
    private final int mMaxDuration;
    private final IAudioRecordCallback mCallback;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private MediaRecorder mRecorder;
    private File mFile;
    private long mStartTime;
    private boolean mRecording;

    /** maxDuration in seconds. */
    public AudioRecorder(Context context, RecordType recordType, int maxDuration, IAudioRecordCallback callback) {
        mContext = context.getApplicationContext();
        mRecordType = recordType;
        mMaxDuration = maxDuration;
        mCallback = callback;
    }

    public void startRecord() {
        if (mRecording) {
            return;
        }
        mCallback.onRecordReady();
        File dir = new File(mContext.getExternalCacheDir() != null ? mContext.getExternalCacheDir() : mContext.getCacheDir(), "nim/audio");
        dir.mkdirs();
        mFile = new File(dir, System.currentTimeMillis() + mRecordType.getFileSuffix());
        try {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(mRecordType == RecordType.AMR ? MediaRecorder.OutputFormat.AMR_NB : MediaRecorder.OutputFormat.AAC_ADTS);
            mRecorder.setAudioEncoder(mRecordType == RecordType.AMR ? MediaRecorder.AudioEncoder.AMR_NB : MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(mFile.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            Log.w(TAG, "recorder start failed", e);
            releaseRecorder();
            mCallback.onRecordFail();
            return;
        }
        mRecording = true;
        mStartTime = SystemClock.elapsedRealtime();
        mCallback.onRecordStart(mFile, mRecordType);
        mHandler.postDelayed(mMaxTimeRunnable, mMaxDuration * 1000L);
    }

    private final Runnable mMaxTimeRunnable = new Runnable() {
        @Override
        public void run() {
            if (mRecording) {
                mCallback.onRecordReachedMaxTime(mMaxDuration);
            }
        }
    };

    /** Ends the recording; cancel discards the file. */
    public void completeRecord(boolean cancel) {
        if (!mRecording) {
            return;
        }
        mRecording = false;
        mHandler.removeCallbacks(mMaxTimeRunnable);
        long length = SystemClock.elapsedRealtime() - mStartTime;
        releaseRecorder();
        if (cancel) {
            mFile.delete();
            mCallback.onRecordCancel();
            return;
        }
        if (mFile.length() == 0 && !writeHeader(mFile)) {
            mCallback.onRecordFail();
            return;
        }
        mCallback.onRecordSuccess(mFile, length, mRecordType);
    }

    /** Called when the max time is reached: isSuccess keeps the recording, otherwise it is dropped. */
    public void handleEndRecord(boolean isSuccess, int time) {
        completeRecord(!isSuccess);
    }

    public boolean isRecording() {
        return mRecording;
    }

    public int getCurrentRecordMaxAmplitude() {
        try {
            return mRecorder != null ? mRecorder.getMaxAmplitude() : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public void destroyAudioRecorder() {
        if (mRecording) {
            completeRecord(true);
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    private void releaseRecorder() {
        if (mRecorder != null) {
            try {
                mRecorder.stop();
            } catch (Exception ignored) {
            }
            mRecorder.release();
            mRecorder = null;
        }
    }

    private static boolean writeHeader(File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(AMR_HEADER);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
