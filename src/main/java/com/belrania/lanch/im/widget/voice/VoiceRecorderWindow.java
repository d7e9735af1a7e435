/*
 * A centred popup that records AMR audio with the NIM AudioRecorder while the owning
 * VoiceRecorderView is held. show displays the popup, asks for the record-audio permission and
 * starts a recorder capped at maxDuration seconds. Once recording starts, mHandler runs a 100 ms
 * volume tick that sets the drawable level and a one-second timer that shows a countdown for the
 * last ten seconds. The view ends recording through stopRecoding, and a successful recording
 * reaches the listener with its file and length. On hitting the time limit, the window tells the
 * view to cancel its touch, which calls stopRecoding.
 */
package com.belrania.lanch.im.widget.voice;

import android.Manifest;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belrania.develop.design.permission.EasyPermission;
import com.belrania.develop.design.permission.GrantResult;
import com.belrania.develop.design.permission.PermissionRequestListener;
import com.belrania.lanch.common.helper.ActivityHelper;
import com.belrania.lanch.im.R;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;

import java.io.File;
import java.util.Map;

/**
 * 录音弹窗
 */
public class VoiceRecorderWindow {

    private static final String TAG = "VoiceRecorderWindow";
    private VoiceRecorderView recorderView;
    private Context mContext;

    private PopupWindow popupWindow;

    /**
     * Drawable of the animation image; its level follows the recording volume.
     */
    private Drawable mRecordDrawable;
    private TextView tvRecorderMessage;
    private ImageView ivRecorderAnim;
    private TextView tvCountdown;
    private OnVoiceRecorderListener mVoiceRecorderListener;
    private AudioRecorder mAudioRecorder;
    private Handler mHandler = new Handler();

    public VoiceRecorderWindow(Context context, VoiceRecorderView view) {
        this.mContext = context;
        this.recorderView = view;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_im_chat_voice_recorder, null);
        Resources resources = mContext.getResources();
        popupWindow = new PopupWindow(
                view,
                resources.getDimensionPixelSize(R.dimen.popup_im_chat_voice_recorder_width),
                resources.getDimensionPixelSize(R.dimen.popup_im_chat_voice_recorder_height));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        // The popup takes no touches, so the held VoiceRecorderView keeps receiving the gesture.
        popupWindow.setTouchable(false);

        tvRecorderMessage = view.findViewById(R.id.tv_recorder_message);
        ivRecorderAnim = view.findViewById(R.id.iv_recorder_anim);
        tvCountdown = view.findViewById(R.id.tv_countdown);
        mRecordDrawable = ivRecorderAnim.getDrawable();

    }

    public void show() {
        popupWindow.showAtLocation(recorderView, Gravity.CENTER, 0, 0);
        EasyPermission.with((FragmentActivity) ActivityHelper.getActivity(mContext))
                .addPermission(Manifest.permission.RECORD_AUDIO)
                .request(new PermissionRequestListener() {
                    @Override
                    public void onGrant(Map<String, GrantResult> grantResults) {
                    }

                    @Override
                    public void onCancel(String permission) {
                    }
                });
        startRecording();
    }

    /**
     * Recording limit in seconds, given to the recorder and used as the countdown base;
     * mTimerSeconds counts elapsed seconds from zero for this window.
     */
    private int maxDuration = 60;
    private int mTimerSeconds = 0;

    //音量等级换算为drawable的level
    private void setLevel(int volume) {
        // Maps a level from mTickRunnable onto the drawable's level scale: volume 5 gives 5 / 8 *
        // 10000 = 6250.
        int level = (int) (volume / 8.0f * 100f * 100f);
        mRecordDrawable.setLevel(level);
    }

    public void setCancel(boolean cancel) {
        if (cancel) {
            tvRecorderMessage.setText(R.string.im_chat_voice_loosen_cancel_send);
            tvRecorderMessage.setTextColor(0xffff0000);
        } else {
            tvRecorderMessage.setText(R.string.im_chat_voice_slide_cancel_send);
            tvRecorderMessage.setTextColor(0xffffffff);
        }
    }

    void dismiss() {
        // Stops the tick and timer before hiding the popup; popupWindow is null afterwards, so
        // this instance can't be shown or dismissed again.
        mHandler.removeCallbacksAndMessages(null);
        popupWindow.dismiss();
        popupWindow = null;
    }

    private void startRecording() {
        if (mAudioRecorder != null) {
            // An earlier recorder is completed as cancelled and released before a new one replaces
            // it.
            mAudioRecorder.completeRecord(true);
            mAudioRecorder.destroyAudioRecorder();
            mAudioRecorder = null;
        }
        mAudioRecorder = new AudioRecorder(mContext, RecordType.AMR, maxDuration, new IAudioRecordCallback() {
            @Override
            public void onRecordReady() {
            }

            @Override
            public void onRecordStart(File audioFile, RecordType recordType) {
                Log.i(TAG, "onRecordStart " + audioFile);
                // The volume tick and the second timer start only once the recorder reports that
                // it has started.
                mHandler.postDelayed(mTickRunnable, 100);
                mHandler.postDelayed(mTimerRunnable, 1_000);
            }

            @Override
            public void onRecordSuccess(File audioFile, long audioLength, RecordType recordType) {
                Log.i(TAG, "onRecordSuccess " + audioFile + " " + audioLength);
                // Stops both runnables, hands the file and its length to the listener, then
                // releases the recorder.
                mHandler.removeCallbacksAndMessages(null);
                if (mVoiceRecorderListener != null) {
                    mVoiceRecorderListener.onVoiceRecorder(audioFile, audioLength);
                }
                if (mAudioRecorder != null) {
                    mAudioRecorder.destroyAudioRecorder();
                }
            }

            @Override
            public void onRecordFail() {
                // Failure and cancel release the recorder without calling the listener.
                mHandler.removeCallbacksAndMessages(null);
                if (mAudioRecorder != null) {
                    mAudioRecorder.destroyAudioRecorder();
                }
            }

            @Override
            public void onRecordCancel() {
                mHandler.removeCallbacksAndMessages(null);
                if (mAudioRecorder != null) {
                    mAudioRecorder.destroyAudioRecorder();
                }
            }

            @Override
            public void onRecordReachedMaxTime(int secTime) {
                mHandler.removeCallbacksAndMessages(null);
                // Ends the recording at the limit, then has the view replay its touch as
                // ACTION_CANCEL, which calls stopRecoding and dismisses this popup.
                mAudioRecorder.handleEndRecord(true, secTime);
                recorderView.onCancel();

            }
        });
        mAudioRecorder.startRecord();
    }

    private final Runnable mTickRunnable = new Runnable() {
        @Override
        public void run() {
            // Reschedules itself only while recording, so it stops on its own once the recorder
            // stops.
            if (isRecording()) {
                int maxAmplitude = mAudioRecorder.getCurrentRecordMaxAmplitude();
                // Scales the amplitude to a level of 1 or more: 10000 gives 10000 * 8 / 20000 + 1
                // = 5.
                int level = maxAmplitude * 8 / 20000 + 1;
                setLevel(level);
                Log.i(TAG, "maxAmplitude " + maxAmplitude + " level " + level);
                mHandler.postDelayed(mTickRunnable, 100);
            }
        }
    };
    private final Runnable mTimerRunnable = new Runnable() {
        @Override
        public void run() {
            int timerSeconds = ++mTimerSeconds;
            int countdown = maxDuration - timerSeconds;
            // With maxDuration 60, the countdown replaces the message from the 50th second,
            // showing 10, then 9, and so on.
            if (countdown <= 10) {
                tvRecorderMessage.setVisibility(View.GONE);
                tvCountdown.setVisibility(View.VISIBLE);
                tvCountdown.setText(String.format("还可以说%1$d秒", countdown));
            }
            Log.i(TAG, "mTimerSeconds " + mTimerSeconds);
            // Unlike the tick, this reschedules every time and stops only when mHandler is
            // cleared.
            mHandler.postDelayed(mTimerRunnable, 1_000);
        }
    };

    public void stopRecoding(boolean isCancel) {
        if (mAudioRecorder != null) {
            // true discards the recording; false finishes it so onRecordSuccess can deliver the
            // file.
            mAudioRecorder.completeRecord(isCancel);
        }
        dismiss();
    }

    private boolean isRecording() {
        return mAudioRecorder != null && mAudioRecorder.isRecording();
    }

    public void setOnVoiceRecorderListener(OnVoiceRecorderListener listener) {
        this.mVoiceRecorderListener = listener;
    }

}
