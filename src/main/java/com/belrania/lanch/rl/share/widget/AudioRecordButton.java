/*
 * A press-and-hold voice recording control: a horizontal layout holding one record-button child, a
 * MediaRecorder wrapper (MyVoiceRecorder), a main-thread message handler (MyHandler) and a
 * floating level dialog (VolumeDialog). A press starts recording from the touch callbacks.
 * Releasing keeps the file, and releasing more than 50 dp above the view's top discards it. While
 * recording, a background thread polls the microphone amplitude every 200 ms and posts it to
 * MyHandler. MyHandler drives the dialog's level bars and a ten-second countdown from 50 seconds,
 * stops the recording at 60 seconds, deletes recordings shorter than 2 seconds, and reports each
 * outcome to AudioRecorderListener. The recorder and handler share mRecordEnabled, snapFlag,
 * myVoiceRecorder and listener.
 */
package com.belrania.lanch.rl.share.widget;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.belrania.lanch.rl.share.R;
import com.belrania.lanch.rl.share.util.Utils;

import java.io.File;

public class AudioRecordButton extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "AudioRecordButton";
    private static final int MEASURED_WIDTH = 100;
    private static final int MEASURED_HEIGHT = 50;
    /**
     * Recordings whose whole-second length is below this are deleted when they stop. For example,
     * 1.9 s truncates to 1 and is dropped, while 2.0 s is kept.
     */
    private static final int MIN_RECORD_DURATION = 2;
    /**
     * At this many elapsed seconds the volume poll stops the recording as a normal save. The
     * dialog starts its countdown 10 seconds earlier.
     */
    private static final int MAX_RECORD_DURATION = 60;
    private Scroller mScroller;
    private int mTouchSlop;
    private MyHandler myHandler;
    private float mLastMotionX;
    private float mLastMotionY;
    private int mTotalW;
    private static final float DELETE_BTN_WIDTH_RATIO = 0.7f;
    /**
     * Codes for messages sent from MyVoiceRecorder, partly from its polling thread, to MyHandler,
     * which runs them on the thread that built this view.
     */
    private static final int MSG_RECORD_STARTED = 0;
    private static final int MSG_RECORD_STOPPED = 1;
    private static final int MSG_RECORD_ERROR = 2;
    private static final int MSG_RECORD_VOLUME_CHANGED = 3;
    private static final int MSG_RECORD_CANCELED = 4;
    private static final String CACHE_SUB_DIR_VOICE = "/voice/";
    /**
     * Set true only when a recording stops normally. A start, an error, a cancel or any volume
     * update sets it back to false.
     */
    private boolean snapFlag = false;
    /**
     * Negative because it is compared against a y coordinate relative to this view's top edge. A
     * release with y below -50 dp cancels the recording.
     */
    private float Y_CANCELED_SLOP;
    private boolean snapToRightEnd;

    private boolean mRecordEnabled = true;
    private LinearLayout mRecordBtn;
    private ImageView mVoiceIconView;

    private int mIDDurationView, mIDRecordBtn, mIDDeleteBtn;
    private Drawable mBgDrawable, mBgPressedDrawable;
    private VolumeDialog volumeDialog;
    private MyVoiceRecorder myVoiceRecorder;
    private AudioRecorderListener listener;

    public AudioRecordButton(Context context) {
        super(context);
        init(context, null, 0);
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public AudioRecordButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public void setRecordEnable(boolean enable) {
        mRecordEnabled = enable;
    }

    public void setAudioRecorderListener(AudioRecorderListener listener) {
        this.listener = listener;
    }

    /**
     * Runs once per constructor. The handler is created here so that it binds to the looper of the
     * thread building the view. The background is captured before initViews adds children.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        myHandler = new MyHandler();
        volumeDialog = new VolumeDialog(context);
        // With the dp2px helper, a density of 3 gives -150 px. The finger must end more than that
        // distance above the top edge for the recording to be canceled.
        Y_CANCELED_SLOP = -Utils.dp2px(context, 50);
        initBackground();
        initViews(context);
    }

    /**
     * Pressed and unpressed only swap the background, and both do nothing while recording is
     * disabled. A disabled button therefore keeps whatever background it had.
     */
    private void onBtnPressed() {
        if (!mRecordEnabled) {
            return;
        }
        setBackground(mBgPressedDrawable);
    }

    private void onBtnUnPressed() {
        if (!mRecordEnabled) {
            return;
        }
        setBackground(mBgDrawable);
    }

    private void initBackground() {
        // A background set in XML is kept as the normal state. Only when none exists is the
        // bundled drawable installed. The pressed drawable is always loaded from resources.
        mBgDrawable = getBackground();
        if (mBgDrawable == null) {
            mBgDrawable = getResources().getDrawable(R.drawable.audio_recorder_btn_bg);
            setBackground(mBgDrawable);
        }
        mBgPressedDrawable = getResources().getDrawable(R.drawable.audio_recorder_btn_pressed_bg);
    }

    /**
     * Builds the single child: a fixed-size clickable row containing a centered icon and label.
     * Centering is done through an intermediate RelativeLayout with CENTER_IN_PARENT.
     */
    private void initViews(Context context) {
        setOrientation(HORIZONTAL);

        mRecordBtn = new LinearLayout(context);
        mRecordBtn.setOrientation(HORIZONTAL);
        mIDRecordBtn = View.generateViewId();
        mRecordBtn.setId(mIDRecordBtn);
        mRecordBtn.setClickable(true);
        mRecordBtn.setOnClickListener(this);
        int recordW = Utils.dp2px(context, MEASURED_WIDTH);
        int recordH = Utils.dp2px(context, MEASURED_HEIGHT);
        // This size is only the starting value. onMeasure overwrites these layout params on every
        // pass to match the size it picks for this view.
        addView(mRecordBtn, new LayoutParams(recordW, recordH));

        LinearLayout contentLayout = new LinearLayout(context);

        mVoiceIconView = new ImageView(context);
        LayoutParams voiceIconViewLP = new LayoutParams(-2, -2);
        int imageW = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        voiceIconViewLP.width = imageW;
        voiceIconViewLP.height = imageW;
        voiceIconViewLP.gravity = Gravity.CENTER_VERTICAL;
        voiceIconViewLP.rightMargin = 0;
        mVoiceIconView.setImageResource(R.mipmap.icon_voice_recorder);
        contentLayout.addView(mVoiceIconView, voiceIconViewLP);

        TextView durationView = new TextView(context);
        LayoutParams durationViewLP = new LayoutParams(-2, -2);
        mIDDurationView = View.generateViewId();
        durationView.setId(mIDDurationView);
        durationView.setTextColor(Color.WHITE);
        durationView.setText(R.string.voice_record_label);
        durationView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        durationView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        durationView.setGravity(Gravity.CENTER);
        durationViewLP.leftMargin = Utils.dp2px(context, 2);
        contentLayout.addView(durationView, durationViewLP);

        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        contentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.addView(contentLayout, contentLayoutParams);
        mRecordBtn.addView(relativeLayout, new LinearLayoutCompat.LayoutParams(-1, -1));

        Utils.dp2px(getContext(), recordW * DELETE_BTN_WIDTH_RATIO);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super runs first so that each child gets a measured width. onLayout later sums those
        // widths into mTotalW.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);


        int width, height;
        // Under EXACTLY the requested size is used, but never less than 100 dp by 50 dp. Under
        // AT_MOST or UNSPECIFIED the result is exactly 100 dp by 50 dp, even when the parent would
        // allow more.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = Math.max(Utils.dp2px(getContext(), MEASURED_WIDTH), widthSize);
        } else { //at most or unspecified
            width = Utils.dp2px(getContext(), MEASURED_WIDTH);
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            height = Math.max(Utils.dp2px(getContext(), MEASURED_HEIGHT), heightSize);
        } else { //at most or unspecified
            height = Utils.dp2px(getContext(), MEASURED_HEIGHT);
        }
        // The record button is resized to fill this view. Because super.onMeasure has already run,
        // the new params take effect on the next layout pass, which setLayoutParams requests.
        ViewGroup.LayoutParams layoutParams = mRecordBtn.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        mRecordBtn.setLayoutParams(layoutParams);
        setMeasuredDimension(width, height);
    }

    /**
     * Advances a running Scroller animation by one frame and asks for another draw until
     * computeScrollOffset reports it finished.
     */
    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            int childCount = getChildCount();
            int scrollEnd = 0;
            // mTotalW is the content width, which bounds horizontal scrolling in onTouchEvent.
            // With the single record-button child, it equals that child's measured width.
            for (int i = 0; i < childCount; i++) {
                View childAt = getChildAt(i);
                scrollEnd += childAt.getMeasuredWidth();
            }
            mTotalW = scrollEnd;
        }
    }

    /**
     * The clickable record button normally takes ACTION_DOWN itself, so recording starts here in
     * the parent's intercept pass. A tap that stays under the slop finishes here on UP. Once
     * movement passes the slop, later events go to onTouchEvent instead.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getActionMasked();
        final float x = ev.getX();
        final float y = ev.getY();
        boolean intercept = false;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A touch that starts at a screen edge is ignored entirely: no recording starts
                // and the button is not pressed.
                if ((ev.getEdgeFlags() != 0)) {
                    //不拦截滚动到屏幕边缘的手势
                    return false;
                }
                // A scroll still animating is intercepted at once, so the new gesture takes it
                // over in onTouchEvent.
                intercept = !mScroller.isFinished();

                if (!intercept) {
                    mLastMotionY = ev.getY();
                    mLastMotionX = ev.getX();
                }
                // The recorder is created lazily on the first press and reused afterwards. Its
                // constructor also creates the voice cache folder.
                if (myVoiceRecorder == null) {
                    myVoiceRecorder = new MyVoiceRecorder(getContext());
                }
                myVoiceRecorder.startRecording();
                onBtnPressed();
                break;
            case MotionEvent.ACTION_MOVE:
                float offsetX = Math.abs(x - mLastMotionX);
                float offsetY = Math.abs(y - mLastMotionY);
                // The slop applies on either axis. For example, with a slop of 24 px, a 30 px
                // upward drag hands the rest of the gesture to onTouchEvent.
                if ((offsetX >= mTouchSlop) || (offsetY >= mTouchSlop)) {
                    intercept = true;
                }
                if (intercept) {
                    mLastMotionX = x;
                    mLastMotionY = y;
                }
                break;
            // Saves the recording when the gesture ends while this method is still routing events.
            // stopRecording(false) sends either a STOPPED or an ERROR message.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (myVoiceRecorder != null && myVoiceRecorder.isRecording()) {
                    myVoiceRecorder.stopRecording(false);
                    onBtnUnPressed();
                }
                break;
        }

        return intercept;
    }

    /**
     * Receives the gesture after interception, or when a down lands outside every child. It always
     * returns true, so this view keeps every later event of the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float x = event.getX();
        final float y = event.getY();

        switch (action) {
            // Stops any running scroll so that the new gesture starts from the current offset. It
            // also tells the listener that this view has taken the touch.
            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mLastMotionX = x;
                mLastMotionY = y;
                if (listener != null) {
                    listener.onAudioRecordHandleTouch(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float diffX = mLastMotionX - x;
                // As written, mLastMotionY becomes the raw y relative to this view, and offsetY
                // holds that same value. That stored y is what ACTION_UP compares with
                // Y_CANCELED_SLOP.
                float offsetY = mLastMotionY = y;
                // A negative y means the finger is above the view's top edge. The dialog then
                // shows the red release-to-cancel tip, and horizontal handling is skipped for this
                // event.
                if (offsetY < 0) {
                    if (volumeDialog != null && volumeDialog.isShowing()) {
                        volumeDialog.alertTips(true);
                    }
                    return true;
                } else {
                    if (volumeDialog != null && volumeDialog.isShowing()) {
                        volumeDialog.alertTips(false);
                    }
                }
                // diffX is positive when the finger moves left, meaning content should scroll
                // right. The last direction seen is kept for the snap on release.
                snapToRightEnd = diffX > 0;
                boolean canMove = checkCanMove(diffX);
                if (canMove) {
                    onBtnUnPressed();
                    mLastMotionX = x;
                    float actualScrollEnd = getMeasuredWidth() + getScrollX() + diffX;
                    // Clamps so the right edge never scrolls past mTotalW. For example, with
                    // mTotalW 500, width 300, scrollX 150 and diffX 80, the end would be 530, so
                    // diffX becomes 500-300-150 = 50.
                    if (actualScrollEnd > mTotalW) {
                        diffX = mTotalW - getMeasuredWidth() - getScrollX();
                    }
                    // Clamps so scrollX never goes below zero. For example, with scrollX 20 and
                    // diffX -50, diffX becomes -20, which lands exactly at 0.
                    if (diffX < 0) {
                        //手指往左移动
                        if (getScrollX() < Math.abs(diffX)) {
                            diffX = -getScrollX();
                        }
                    }
                    scrollBy((int) diffX, 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancel must run before the normal stop below. Cancel clears isRecording, so the
                // following stop check skips, and the deleted file is never reported as saved.
                if (mLastMotionY < Y_CANCELED_SLOP) {
                    myVoiceRecorder.cancel();
                    onBtnUnPressed();
                }
                if (mRecordEnabled && snapFlag) {
                    if (snapToRightEnd) {
                        snapToRightEnd();
                    } else {
                        snapToLeftEnd();
                    }
                }
                // Reached on a release or cancel that did not slide above the cancel line. The
                // recording is kept, subject to the minimum-length check in MyHandler.
                if (myVoiceRecorder != null && myVoiceRecorder.isRecording()) {
                    myVoiceRecorder.stopRecording(false);
                    onBtnUnPressed();
                }
                if (listener != null) {
                    listener.onAudioRecordHandleTouch(false);
                }
                break;
        }
        return true;
    }

    private void snapToRightEnd() {
    }

    private void snapToLeftEnd() {
    }

    private boolean checkCanMove(float diffX) {
        return false;
    }

    /**
     * Owns one MediaRecorder per recording session. Each stop releases the recorder and nulls it,
     * and the next start builds a fresh one. All results leave this class as messages to MyHandler
     * rather than as return values.
     */
    private class MyVoiceRecorder {
        private MediaRecorder recorder;
        private File recorderFile;
        private boolean isRecording;
        private long startTime;
        private String EXTENSION = ".mp3";
        private String fileParentPath;
        private String fileSimpleName;
        private String fileFullName;

        public MyVoiceRecorder(Context context) {
            // Files go in a voice folder under the app's external cache. mkdir creates only that
            // last level, which works because the cache folder itself already exists.
            fileParentPath = context.getExternalCacheDir() + CACHE_SUB_DIR_VOICE;
            File file = new File(fileParentPath);
            if (!file.exists()) {
                file.mkdir();
            }
            createRecorder();
        }

        /**
         * MediaRecorder needs this order: audio source before output format, and output format
         * before encoder and encoder settings. The output file is set later, in startRecording,
         * before prepare.
         */
        private void createRecorder() {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioChannels(1);
            recorder.setAudioSamplingRate(8_000);
            recorder.setAudioEncodingBitRate(64);
        }

        public void startRecording() {
            if (!mRecordEnabled) {
                return;
            }
            if (recorder == null) {
                createRecorder();
            }
            // The name is the start time in milliseconds plus the extension, so each press gets
            // its own file. fileFullName keeps pointing at the last file for MyHandler to report.
            fileSimpleName = System.currentTimeMillis() + EXTENSION;
            fileFullName = fileParentPath + fileSimpleName;
            recorderFile = new File(fileFullName);
            recorder.setOutputFile(fileFullName);
            try {
                // prepare must run after the output file is set. If it or start throws, the
                // recorder is released and MSG_RECORD_ERROR is sent, and isRecording is false,
                // so later stop calls do nothing.
                recorder.prepare();
                // isRecording is set before start() so that the polling thread launched just after
                // sees true and begins its loop.
                isRecording = true;
                startTime = System.currentTimeMillis();
                recorder.start();
                myHandler.sendEmptyMessage(MSG_RECORD_STARTED);
                getVolumeAsync();
            } catch (Exception e) {
                isRecording = false;
                recorder.release();
                recorder = null;
                myHandler.sendEmptyMessage(MSG_RECORD_ERROR);
            }
        }

        /**
         * The polling thread runs until stopRecording clears isRecording. It then exits after at
         * most one more 200 ms sleep.
         */
        private void getVolumeAsync() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        int volume;
                        while (isRecording) {
                            long currentTimeMillis = System.currentTimeMillis();
                            // getMaxAmplitude returns the peak since the last call, in the range 0
                            // to 32767, so this maps it to 0 through 13. For example, 16000 gives
                            // 208000 / 32767 = 6, which lights every bar.
                            volume = recorder.getMaxAmplitude() * 13 / 32767;
                            Message message = Message.obtain();
                            message.what = MSG_RECORD_VOLUME_CHANGED;
                            message.arg1 = volume;
                            // The difference is cast to int before dividing, so the result is
                            // whole seconds truncated. For example, 12,345 ms gives 12.
                            message.arg2 = (int) (currentTimeMillis - startTime) / 1000;
                            myHandler.sendMessage(message);
                            SystemClock.sleep(200);
                        }
                    } catch (Exception e) {
                    }
                }
            }).start();
        }

        /**
         * Discards the current take: the file is deleted and CANCELED is sent. When nothing is
         * recording, or recording is disabled, nothing happens.
         */
        public void cancel() {
            if (!mRecordEnabled) {
                return;
            }
            if (isRecording) {
                stopRecording(true);
            }
        }

        /**
         * Deletes the last file only once recording has stopped. It returns false when recording
         * is still running, when no file was ever set, or when the file is already gone.
         */
        public boolean deleteRecorderFile() {
            if (isRecording) {
                //正在录制
                return false;
            }
            if (recorderFile == null) {
                return false;
            }
            if (!recorderFile.exists()) {
                return false;
            }
            return recorderFile.delete();
        }

        public boolean isRecording() {
            return isRecording;
        }

        public boolean checkRecordFile() {
            return recorderFile != null && recorderFile.exists();
        }

        /**
         * giveUp true discards the file, and false keeps it. Clearing isRecording first also ends
         * the volume thread. A second call, such as from both the 60-second limit and a release,
         * does nothing.
         */
        public void stopRecording(boolean giveUp) {
            if (!mRecordEnabled) {
                return;
            }
            if (isRecording) {
                isRecording = false;
                try {
                    // stop can throw, for example when stop follows start too closely. The
                    // recorder is released and nulled either way, and startRecording builds a
                    // fresh one the next time.
                    recorder.stop();
                } catch (Exception e) {
                } finally {
                    recorder.release();
                    recorder = null;
                }
                if (giveUp) {
                    //删除文件
                    if (recorderFile.exists()) {
                        recorderFile.delete();
                    }
                    myHandler.sendEmptyMessage(MSG_RECORD_CANCELED);
                } else {
                    // A normal stop has three outcomes. A missing file sends ERROR. An empty file
                    // is deleted and sends ERROR. Otherwise STOPPED is sent with the whole seconds
                    // recorded in arg1.
                    if (!recorderFile.exists()) {
                        myHandler.sendEmptyMessage(MSG_RECORD_ERROR);
                    } else if (recorderFile.length() == 0) {
                        recorderFile.delete();
                        myHandler.sendEmptyMessage(MSG_RECORD_ERROR);
                    } else {
                        long currentTimeMillis = System.currentTimeMillis();
                        int duration = (int) (currentTimeMillis - startTime) / 1000;
                        Message message = Message.obtain();
                        message.arg1 = duration;
                        message.what = MSG_RECORD_STOPPED;

                        myHandler.sendMessage(message);
                    }

                }
            }
        }
    }

    /**
     * Handles on the main thread every message MyVoiceRecorder sends. It updates the dialog,
     * snapFlag and the listener in response.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_RECORD_STARTED:
                    snapFlag = false;
                    volumeDialog.show();
                    if (listener != null) {
                        listener.onAudioRecordStarted();
                    }
                    break;
                // onAudioRecordEnded is sent before the length check, so the listener sees it for
                // short and long takes alike. onAudioFileCreated follows only for kept files.
                case MSG_RECORD_STOPPED:
                    if (listener != null) {
                        listener.onAudioRecordEnded();
                    }
                    snapFlag = true;
                    int recordedSeconds = msg.arg1;
                    // A take that is too short shows the too-short notice, deletes the file and
                    // leaves the notice up for one second before closing the dialog.
                    if (recordedSeconds < MIN_RECORD_DURATION) {
                        volumeDialog.alertTimeShort();
                        myVoiceRecorder.deleteRecorderFile();
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                volumeDialog.dismiss();
                            }
                        }, 1000);
                    } else {
                        // The path reported here is the file just written. A 2.7 s take is
                        // reported with duration 2.
                        volumeDialog.dismiss();
                        if (listener != null) {
                            listener.onAudioFileCreated(new AudioFileInfo(myVoiceRecorder.fileFullName, recordedSeconds));
                        }
                    }
                    break;
                case MSG_RECORD_ERROR:
                    snapFlag = false;
                    volumeDialog.dismiss();
                    if (listener != null) {
                        listener.onAudioRecordEnded();
                    }
                    break;
                // Each poll refreshes the bars or the countdown. At 60 elapsed seconds it triggers
                // a normal stop, which later arrives here as STOPPED.
                case MSG_RECORD_VOLUME_CHANGED:
                    snapFlag = false;
                    int volume = msg.arg1;
                    int duration = msg.arg2;
                    volumeDialog.updateVolumeAndDuration(volume, duration);
                    if (duration >= MAX_RECORD_DURATION) {
                        myVoiceRecorder.stopRecording(false);
                    }
                    break;
                case MSG_RECORD_CANCELED:
                    snapFlag = false;
                    volumeDialog.dismiss();
                    if (listener != null) {
                        listener.onAudioRecordEnded();
                    }
                    break;
            }
        }
    }

    /**
     * 对话框
     */
    private class VolumeDialog extends Dialog {
        private static final String TAG = "VolumeDialog";
        private TextView tipsView;
        private TextView countDownView;
        /**
         * -1 matches no real level, so after each dismiss the first update always repaints the
         * bars, even when the level is unchanged.
         */
        private int currentVolume = -1;
        private int volumeIconID;
        private RelativeLayout volumeView;
        private LinearLayout volumeBarParent;
        private LayoutTransition mLayoutTransition;
        /**
         * One bar per value. A bar is lit while its value is at or below the current level.
         */
        private final int[] volumeScales = new int[]{0, 1, 2, 3, 4, 5};
        private boolean countDownStarted;
        /**
         * Runs for ten seconds with a one-second tick, showing the seconds left. On finishing, it
         * closes the dialog.
         */
        private CountDownTimer countDownTimer = new CountDownTimer(10_000, 1_000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countDownView.setText(String.valueOf(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                countDownStarted = false;
                dismiss();
            }
        };

        public VolumeDialog(@NonNull Context context) {
            super(context);
        }

        public VolumeDialog(@NonNull Context context, int themeResId) {
            super(context, themeResId);
        }

        public VolumeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
            super(context, cancelable, cancelListener);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The views are built here, so they exist only after the first show(). Before that,
            // tipsView and volumeBarParent are null, which is why callers check isShowing or null
            // first.
            super.onCreate(savedInstanceState);
            init(getContext());
        }

        /**
         * Builds a 180 dp square window with a fully transparent rounded background and no
         * dimming. The visible panel is the translucent black rounded RelativeLayout. It holds the
         * microphone and level bars, a bottom tip line and a full-size countdown text that starts
         * hidden.
         */
        private void init(Context context) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setAlpha(0);
            gradientDrawable.setColor(Color.WHITE);
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setCornerRadius(Utils.dp2px(context, 10));
            Window window = getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(gradientDrawable);
            int dialogWidthAndHeight = Utils.dp2px(context, 180);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
            RelativeLayout relativeLayout = new RelativeLayout(context);
            gradientDrawable = new GradientDrawable();
            gradientDrawable.setAlpha(120);
            gradientDrawable.setColor(Color.BLACK);
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setCornerRadius(Utils.dp2px(context, 10));
            relativeLayout.setBackground(gradientDrawable);
            RelativeLayout.LayoutParams volumeViewLP = new RelativeLayout.LayoutParams(-2, -2);
            Drawable volumeIndicator = context.getResources().getDrawable(R.mipmap.voice_volume_indicator);
            int volumeRightMargin = Utils.dp2px(context, 3);
            // The level area is twice the indicator icon's width: the icon on the left and the bar
            // stack to its right.
            volumeViewLP.width = volumeIndicator.getIntrinsicWidth() * 2;
            volumeViewLP.height = volumeIndicator.getIntrinsicHeight();
            volumeViewLP.addRule(RelativeLayout.CENTER_IN_PARENT);
            volumeView = new RelativeLayout(context);
            relativeLayout.addView(volumeView, volumeViewLP);
            ImageView volumeIndicatorView = new ImageView(context);
            volumeIconID = View.generateViewId();
            volumeIndicatorView.setId(volumeIconID);
            volumeIndicatorView.setImageResource(R.mipmap.voice_volume_indicator);
            RelativeLayout.LayoutParams volumeIndicatorViewLP = new RelativeLayout.LayoutParams(-2, -2);
            volumeIndicatorViewLP.rightMargin = volumeRightMargin;
            volumeView.addView(volumeIndicatorView, volumeIndicatorViewLP);
            volumeBarParent = new LinearLayout(context);
            volumeBarParent.setOrientation(VERTICAL);
            // The bar stack is three fifths of the icon's height and aligned to the icon's bottom.
            // For example, a 100 px icon gives a 60 px stack.
            int volumeBarParentH = volumeViewLP.height * 3 / 5;
            initVolumeBarViews(context, volumeBarParent, volumeBarParentH);
            RelativeLayout.LayoutParams volumeBarParentLP = new RelativeLayout.LayoutParams(dialogWidthAndHeight / 2, volumeBarParentH);
            volumeBarParentLP.addRule(RelativeLayout.ALIGN_BOTTOM, volumeIndicatorView.getId());
            volumeBarParentLP.addRule(RelativeLayout.RIGHT_OF, volumeIndicatorView.getId());
            volumeBarParentLP.leftMargin = volumeRightMargin;
            volumeView.addView(volumeBarParent, volumeBarParentLP);
            RelativeLayout.LayoutParams tips_1_LP = new RelativeLayout.LayoutParams(-2, -2);
            tips_1_LP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            tips_1_LP.addRule(RelativeLayout.CENTER_HORIZONTAL);
            tips_1_LP.bottomMargin = Utils.dp2px(context, 5);
            tipsView = new TextView(context);
            tipsView.setText(R.string.voice_record_tip1);
            tipsView.setTextColor(Color.WHITE);
            tipsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            relativeLayout.addView(tipsView, tips_1_LP);
            countDownView = new TextView(context);
            countDownView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams countDownViewLP = new RelativeLayout.LayoutParams(-1, -1);
            countDownView.setGravity(Gravity.CENTER);
            countDownViewLP.addRule(RelativeLayout.CENTER_IN_PARENT);
            relativeLayout.addView(countDownView, countDownViewLP);
            countDownView.setTextColor(Color.GREEN);
            countDownView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 96);
            countDownView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

            setContentView(relativeLayout);
            layoutParams.width = dialogWidthAndHeight;
            layoutParams.height = dialogWidthAndHeight;
            layoutParams.alpha = 1f;
            window.setAttributes(layoutParams);
            setCancelable(false);
            // Fades bars in and out with a 50 ms stagger whenever the stack adds or removes a
            // child.
            mLayoutTransition = new LayoutTransition();
            mLayoutTransition.setStagger(LayoutTransition.APPEARING,50);
            mLayoutTransition.setStagger(LayoutTransition.DISAPPEARING,50);
            PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
            Animator appearingAnim = ObjectAnimator.ofPropertyValuesHolder(volumeBarParent, alpha);
            mLayoutTransition.setAnimator(LayoutTransition.APPEARING, appearingAnim);
            alpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
            Animator disappearingAnim = ObjectAnimator.ofPropertyValuesHolder(volumeBarParent, alpha);
            mLayoutTransition.setAnimator(LayoutTransition.DISAPPEARING, disappearingAnim);
            volumeBarParent.setLayoutTransition(mLayoutTransition);
        }

        private void initVolumeBarViews(Context context, LinearLayout volumeLayout, int totalHeight) {
            int scaleCount = volumeScales.length;
            int volumeBarSeparate = Utils.dp2px(context, 3);
            // Each bar's height is the stack height minus the five gaps, split six ways. For
            // example, 60 px with 3 px gaps gives (60 - 15) / 6 = 7 px.
            int volumeBarH = (totalHeight - (scaleCount - 1) * volumeBarSeparate) / scaleCount;
            int volumeBarW_min = Utils.dp2px(volumeLayout.getContext(), 12);
            int volumeBarW_interval = Utils.dp2px(volumeLayout.getContext(), 4);
            // Bars are added from the highest value down, so value 5 sits on top. The width grows
            // by 4 dp per step from 12 dp, so value 5 is 32 dp wide and value 0 is 12 dp.
            for (int i = scaleCount - 1; i >= 0; i--) {
                VolumeBarView volumeBarView = new VolumeBarView(volumeLayout.getContext());
                int volumeBarW = i * volumeBarW_interval + volumeBarW_min;
                volumeBarView.setBarSize(volumeBarW, volumeBarH);
                volumeBarView.setVolume(i);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(volumeBarW, volumeBarH);
                // Only the top bar goes without a top margin, so the five gaps match the height
                // formula above.
                if (i != (scaleCount - 1)) {
                    layoutParams.topMargin = volumeBarSeparate;
                }
                volumeLayout.addView(volumeBarView, layoutParams);
            }
        }

        private void showCountDownView(boolean show) {
            // Always resets the large countdown size, because alertTimeShort shrinks the same view
            // to 18 sp for its notice.
            countDownView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 128);
            if (show) {
                tipsView.setVisibility(View.GONE);
                volumeView.setVisibility(View.GONE);
                countDownView.setVisibility(View.VISIBLE);
            } else {
                tipsView.setVisibility(View.VISIBLE);
                volumeView.setVisibility(View.VISIBLE);
                countDownView.setVisibility(View.GONE);
            }
        }

        /**
         * 手指移出区域时,提示取消录音
         *
         * @param isTipRed 是否显示红色提示语
         */
        public void alertTips(boolean isTipRed) {
            if (isTipRed) {
                tipsView.setVisibility(View.VISIBLE);
                tipsView.setTextColor(Color.RED);
                tipsView.setText(R.string.voice_record_tip2);
            } else {
                // Returning below the cancel line restores the white hold tip, unless the
                // countdown is running. During the countdown the tip stays hidden so the digits
                // stand alone.
                if (!countDownStarted) {
                    tipsView.setTextColor(Color.WHITE);
                    tipsView.setText(R.string.voice_record_tip1);
                } else {
                    tipsView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * 当前录制时间过小时,显示提示语以提醒
         */
        public void alertTimeShort() {
            // Reuses the countdown view as a message area. show() later restores the normal
            // layout.
            tipsView.setVisibility(View.GONE);
            volumeView.setVisibility(View.GONE);
            countDownView.setVisibility(View.VISIBLE);
            countDownView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            countDownView.setText(R.string.voice_record_tip4);
        }

        /**
         * From 50 elapsed seconds onward, only the first call starts the countdown, and the bars
         * stop updating. Below 50 seconds, the bars are repainted only when the level has changed.
         */
        public void updateVolumeAndDuration(int currentVolume, int duration) {
            if (volumeBarParent == null) {
                return;
            }
            if (duration >= (MAX_RECORD_DURATION - 10)) {
                if (isShowing() && !countDownStarted) {
                    countDownStarted = true;
                    countDownTimer.start();
                    showCountDownView(true);
                }
            } else {
                if (isShowing() && VolumeDialog.this.currentVolume != currentVolume) {
                    VolumeDialog.this.currentVolume = currentVolume;
                    int childCount = volumeBarParent.getChildCount();
                    VolumeBarView barView;
                    for (int i = 0; i < childCount; i++) {
                        barView = (VolumeBarView) volumeBarParent.getChildAt(i);
                        if (barView.getVolume() <= currentVolume) {
                            barView.setHighLightened(true);
                        } else {
                            barView.setHighLightened(false);
                        }
                    }
                }
            }
        }

        /**
         * super.show() builds the views on first use, so the resets that follow always find them.
         * Each session then opens with bars, the white tip and no countdown.
         */
        @Override
        public void show() {
            super.show();
            showCountDownView(false);
            alertTips(false);
        }

        /**
         * Clears the level cache and the countdown flag so the next session starts fresh.
         */
        @Override
        public void dismiss() {
            super.dismiss();
            currentVolume = -1;
            countDownStarted = false;
        }

        /**
         * Draws a horizontal capsule: a rectangle between two half-discs whose radius is half the
         * bar height. Lit bars are opaque white and unlit bars use alpha 100.
         */
        private class VolumeBarView extends View {
            private int mWidth;
            private int mHeight;
            private Paint paint;
            private int volume;
            private RectF leftOval;
            private RectF rightOval;

            public VolumeBarView(Context context) {
                super(context);
            }

            public VolumeBarView(Context context, AttributeSet attrs) {
                super(context, attrs);
            }

            public VolumeBarView(Context context, AttributeSet attrs, int defStyleAttr) {
                super(context, attrs, defStyleAttr);
            }

            public void setHighLightened(boolean highLightened) {
                if (highLightened) {
                    paint.setAlpha(0xFF);
                } else {
                    paint.setAlpha(100);
                }
                invalidate();
            }

            /**
             * Creates the paint, so it must be called before setHighLightened. It must also come
             * before the first draw, because onDraw sizes its end ovals only once.
             */
            public void setBarSize(int w, int h) {
                paint = new Paint();
                paint.setAlpha(100);
                paint.setColor(Color.WHITE);
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.FILL);
                mWidth = w;
                mHeight = h;
                invalidate();
            }

            public int getVolume() {
                return volume;
            }

            public void setVolume(int volume) {
                this.volume = volume;
                invalidate();
            }

            @Override
            protected void onDraw(Canvas canvas) {
                // For example, a 32 by 8 px bar gives r = 4: the rectangle spans x 4 to 28, and
                // each end oval is 8 px wide.
                int r = mHeight / 2;
                if (leftOval == null) {
                    leftOval = new RectF(0, 0, 2 * r, mHeight);
                }
                if (rightOval == null) {
                    rightOval = new RectF(mWidth - 2 * r, 0, mWidth, mHeight);
                }
                if (paint != null) {
                    // The arc on the left starts at 90 degrees (bottom) and sweeps 180 through the
                    // left side. The arc on the right starts at -90 (top) and sweeps through the
                    // right side. With the fill style, each arc draws a half-disc.
                    canvas.drawRect(r, 0, mWidth - r, mHeight, paint);
                    canvas.drawArc(leftOval, 90, 180, false, paint);
                    canvas.drawArc(rightOval, -90, 180, false, paint);
                }
                super.onDraw(canvas);
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Call order for one gesture: onAudioRecordHandleTouch(true), onAudioRecordStarted,
     * onAudioRecordEnded, then onAudioFileCreated for kept takes only. Delivery of
     * onAudioRecordHandleTouch depends on the touch path. Every call arrives on the thread that
     * built the view.
     */
    public interface AudioRecorderListener {
        void onAudioFileCreated(AudioFileInfo audioFileInfo);

        void onAudioRecordStarted();

        void onAudioRecordEnded();

        void onAudioRecordHandleTouch(boolean handleTouch);
    }

    /**
     * The path of a kept recording and its length in whole seconds, truncated from the elapsed
     * milliseconds.
     */
    public static class AudioFileInfo {
        public String filePath;
        public int duration;

        public AudioFileInfo(String filePath, int duration) {
            this.filePath = filePath;
            this.duration = duration;
        }

        @Override
        public String toString() {
            return "AudioFileInfo{" +
                    "filePath='" + filePath + '\'' +
                    ", duration=" + duration +
                    '}';
        }
    }
}
