/*
 * A fixed-minimum-size RelativeLayout that plays one audio recording and counts down its seconds
 * while it plays. On the first measure it inflates a content layout. A posted runnable then adds
 * that layout and wires the play and delete buttons to onClick. Callers pass an AudioSourceInfo
 * and a delete listener to setAudioSourceInfo, which also lazily creates the MediaPlayer and the
 * Handler. A click on play toggles between playing and stopped, and a click on delete asks for
 * confirmation in a dialog. During playback a Timer thread ticks every second and posts to the
 * Handler, which redraws the remaining seconds; detaching from the window stops playback and
 * releases the player.
 */
package com.belrania.lanch.rl.share.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrania.lanch.rl.share.R;
import com.belrania.lanch.rl.share.util.Utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 语音播放机按钮
 */
public class AudioPlayerButton extends RelativeLayout implements View.OnClickListener {

    private static final String TAG = "AudioPlayerButton";

    /**
     * Minimum sizes in dp, converted to pixels with Utils.dp2px in onMeasure.
     */
    private static final int MEASURED_WIDTH = 100;
    private static final int MEASURED_HEIGHT = 50;

    /**
     * Kept from onMeasure so the posted addView in addContentView can give the child the same
     * size.
     */
    private int measuredWidth, measuredHeight;

    private RelativeLayout child;           //实际显示的内容布局
    private TextView countView;             //显示播放时长

    private AudioSourceInfo audioSourceInfo;
    private AudioDeleteListener audioDeleteListener;
    private MediaPlayer mediaPlayer;
    private boolean isPlaying;

    /**
     * Incremented on the Timer thread and read by updateDuration through the Handler.
     */
    private int mElapsedSeconds;            //计时器已经行进秒数
    private Timer mTimer;

    private MyHandler myHandler;

    /**
     * Defaults to true, so the delete view is shown unless setEditable(false) is called.
     */
    private boolean editable = true;

    public AudioPlayerButton(Context context) {
        super(context);
        init(context);
    }

    public AudioPlayerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AudioPlayerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 设置是否可编辑（控制删除按钮是否显示）
     * @param editable
     */
    public void setEditable(boolean editable){
        this.editable = editable;

        // Posted because the delete view exists only after addContentView's posted runnable has
        // run; if it is still missing here, the null check skips it and addContentView applies the
        // editable field itself.
        post(new Runnable() {
            @Override
            public void run() {
                View deleteView = findViewById(R.id.iv_delete_audio_source);
                if(deleteView!=null){
                    deleteView.setVisibility(editable ? VISIBLE : GONE);
                }
            }
        });
    }

    /**
     * 设置音频源
     * @param audioSourceInfo
     */
    public void setAudioSourceInfo(AudioSourceInfo audioSourceInfo, AudioDeleteListener deleteListener) {
        this.audioSourceInfo = audioSourceInfo;
        this.audioDeleteListener = deleteListener;
        // Calls the no-argument init, which creates the player and Handler if absent and zeroes
        // the elapsed seconds, so a later click can play.
        init();

        resetCountView();
    }

    private void init() {
        initMediaPlayer();
        if (myHandler == null) {
            myHandler = new MyHandler();
        }
        mElapsedSeconds = 0;
    }

    private void initMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setLooping(false);

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(final MediaPlayer mp) {
                    // Moves the finished player to the stopped state; startPlay resets it before
                    // the next play.
                    mp.stop();

                    stopTimer();
                    mElapsedSeconds = 0;
                    resetCountView();

                    isPlaying = false;
                }
            });
        }
    }

    /**
     * 更新语音信息
     * @param audioSourceInfo
     */
    public void updateAudioSource(AudioSourceInfo audioSourceInfo) {
        // Ensures a player exists before stopPlay resets it, so the new source starts from a clean
        // state.
        init();
        if (isPlaying) {
            stopPlay();
        }

        this.audioSourceInfo = audioSourceInfo;
        resetCountView();
    }

    /**
     * 单击事件响应
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Guards both buttons: with no source or an empty path, a toast is shown and neither
        // delete nor play runs.
        if (audioSourceInfo == null || TextUtils.isEmpty(audioSourceInfo.dataSource)) {
            Toast.makeText(getContext(), "没有录音文件", Toast.LENGTH_SHORT).show();
            return;
        }

        //删除录音源
        if(v.getId() == R.id.iv_delete_audio_source){
        //只有可编辑下的录音才可以删除
            if (editable) {
                if(!editable) {
                    Toast.makeText(getContext(), "录音不能删除", Toast.LENGTH_SHORT).show();
                }else{
                    // Only a positive dialog result deletes; cancelling leaves the source and
                    // playback untouched.
                    new CustomAlertDialog(getContext(), "确定要删除录音文件吗", true, new CustomAlertDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onDialogButtonClick(boolean result) {
                            if (result) {
                                deleteAudioSource();
                            }
                        }
                    }).show();
                }
            }
        }

        //播放录音源
        if(v.getId() == R.id.btn_audio_play){
            handlePlayerClick();
        }
    }

    /**
     * 删除录音源
     */
    private void deleteAudioSource(){
        if(isPlaying){
            stopPlay();
        }

        // Clearing the source makes later clicks hit the no-file toast and hides the countdown.
        audioSourceInfo = null;
        resetCountView();

        if(audioDeleteListener!=null){
            audioDeleteListener.onAudioDeleted();
        }
    }

    private void handlePlayerClick() {
        if (isPlaying) {
            stopPlay();
        } else {
            startPlay();
        }
    }

    //开始播放
    private void startPlay() {
        if (mediaPlayer != null) {
            // Returns a used player to the idle state, where setDataSource is allowed again after
            // a previous play or completion.
            mediaPlayer.reset();
        }

        initMediaPlayer();

        boolean userful = true;
        try {
            // A bad path throws here; the flag then skips prepareAsync and only refreshes the
            // count.
            mediaPlayer.setDataSource(audioSourceInfo.dataSource);
        } catch (Exception e) {
            userful = false;
        }

        if (userful) {
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(mp -> {
                //长度重新计算
                if (audioSourceInfo.length <= 0) {
                    int duration = mediaPlayer.getDuration();
                    if (duration > 0) {
                        // Fills in a missing length from the decoded duration, rounded up: 2500 ms
                        // gives 2.5 and then 3 s.
                        audioSourceInfo.length = (int) Math.ceil(duration*1.0f / 1000);
                        resetCountView();
                    }
                }
                mp.start();
                isPlaying = true;

                startTimer();
            });
        } else {
            resetCountView();
        }
    }

    //停止播放
    public void stopPlay() {
        // Returns early when idle, so callers such as deleteAudioSource can call it without
        // checking first.
        if (!isPlaying) {
            return;
        }

        // Errors from stop or reset are swallowed so the flag, timer and count are still reset
        // below.
        try {
            mediaPlayer.stop();
            mediaPlayer.reset();
        } catch (Exception e) {
        }

        isPlaying = false;
        resetCountView();

        stopTimer();
        mElapsedSeconds = 0;
    }

    private void resetCountView() {
        if (countView != null) {
            // A length of zero or less counts as unknown, so the count view is hidden until a
            // duration is known.
            if (audioSourceInfo != null && audioSourceInfo.length > 0) {
                countView.setVisibility(VISIBLE);
                countView.setText(getCountString(audioSourceInfo.length));
            } else {
                countView.setVisibility(GONE);
            }
        }
    }

    private String getCountString(int length) {
        return length + "s";
    }

    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void startTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        // With zero delay the first tick shows the full length at once; for length 5, ticks send
        // 0, 1, 2 and so on, and the display reads 5s, 4s, 3s and down to 0s.
        if (audioSourceInfo.length > 0) {
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The message's what value is not read; handleMessage calls updateDuration,
                    // which uses the field directly.
                    myHandler.sendEmptyMessage(mElapsedSeconds);
                    mElapsedSeconds++;
                }
            }, 0, 1000);
        } else {
            countView.setVisibility(GONE);
        }
    }

    private void updateDuration() {
        // Once elapsed exceeds length the count goes negative and the text stays at 0s until
        // completion restores the full length.
        int count = audioSourceInfo.length - mElapsedSeconds;
        if (count >= 0) {
            countView.setVisibility(VISIBLE);
            countView.setText(getCountString(count));
        }
    }

    private void init(Context context) {
        setBackgroundResource(R.drawable.audio_player_btn_bg);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Lets RelativeLayout measure its children before the dimensions are overridden below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int realWidth;
        int realHeight;
        // Wrap or unspecified widths get the 100 dp default; an exact width is raised to at least
        // that default, so an exact 80 dp still yields 100 dp.
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
            realWidth = Utils.dp2px(getContext(), MEASURED_WIDTH);
        } else {
            realWidth = Math.max(Utils.dp2px(getContext(), MEASURED_WIDTH), widthSize);
        }

        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            realHeight = Utils.dp2px(getContext(), MEASURED_HEIGHT);
        } else {
            realHeight = Math.max(Utils.dp2px(getContext(), MEASURED_HEIGHT), heightSize);
        }

        measuredWidth = realWidth;
        measuredHeight = realHeight;
        setMeasuredDimension(realWidth, realHeight);

        //添加内容区
        if (child == null) {
            // Runs on the first measure only, since child is non-null afterwards.
            addContentView(getContext());
        }
    }

    /**
     * 添加实际需要显示的内容
     *
     * @param context
     */
    private void addContentView(final Context context) {
        // Inflated without a parent; it is attached later in the posted runnable using the stored
        // measured size.
        child = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_audio_player_btn, null);
        countView = child.findViewById(R.id.tv_audio_length);

        post(() -> {
            LayoutParams p = new LayoutParams(measuredWidth, measuredHeight);
            addView(child, p);

            //删除区只在可编辑时展示
            View deleteView = child.findViewById(R.id.iv_delete_audio_source);
            // The click listener is always set; onClick checks editable before deleting.
            //删除按钮
            deleteView.setOnClickListener(this);
            if(editable) {
                deleteView.setVisibility(VISIBLE);
            }else{
                deleteView.setVisibility(GONE);
            }

            //播放按钮
            child.findViewById(R.id.btn_audio_play).setOnClickListener(this);

            //长度
            resetCountView();
        });
    }

    /**
     * Nulling the field lets initMediaPlayer build a fresh player if the view is used again.
     */
    private void releaseMp() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Exceptions during teardown are ignored so detaching never fails.
        try {
            if (isPlaying) {
                stopPlay();
            }
            releaseMp();
        } catch (Exception e) {
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that first calls init, so updates
     * run there instead of on the Timer thread.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            updateDuration();
        }
    }

    /**
     * Invoked after a confirmed delete, once playback is stopped and the source is cleared.
     */
    public interface AudioDeleteListener{

        /**
         * 删除录音
         */
        public void onAudioDeleted();
    }

    /**
     * 音频信息
     */
    public static class AudioSourceInfo {
        public String dataSource;
        /**
         * Zero or less means unknown; startPlay fills it from the player's duration when
         * preparation finishes.
         */
        public int length;      //长度(秒)

        public AudioSourceInfo(int length, String dataSource) {
            this.length = length;
            this.dataSource = dataSource;
        }

        @Override
        public String toString() {
            return "AudioSourceInfo{" +
                    "dataSource='" + dataSource + '\'' +
                    ", length=" + length +
                    '}';
        }
    }
}
