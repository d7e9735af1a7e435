/*
 * Plays one camera channel live or from its recordings, in a portrait layout with a calendar of
 * recording days or a landscape layout with a pan-tilt joystick and a snapshot panel. onCreate
 * logs in through MonitorPlayer with the credentials of the device passed in the intent. A
 * successful login fetches data, and the data callback resolves the channel; the portrait layout
 * is built only for a channel that is online. Every layout build recreates the PlayManager on the
 * new play window and resumes live or playback according to isPlayOnline. PTZ commands, record
 * queries and day masks run on a background HandlerThread, and their results return to the main
 * thread through mPlayRecordHandler.
 */
package com.belrania.develop.monitorplayer.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.business.adapter.DataAdapteeImpl;
import com.android.business.adapter.DataAdapterInterface;
import com.android.business.entity.ChannelInfo;
import com.android.business.entity.RecordInfo;
import com.android.business.exception.BusinessException;
import com.android.dahua.playmanager.IMediaPlayListener;
import com.android.dahua.playmanager.IOperationListener;
import com.android.dahua.playmanager.PlayManager;
import com.example.dhcommonlib.util.TimeDataHelper;
import com.belrania.develop.monitorplayer.MonitorPlayer;
import com.belrania.develop.monitorplayer.R;
import com.belrania.develop.monitorplayer.base.BaseFullScreenActivity;
import com.belrania.develop.monitorplayer.bean.DeviceModel;
import com.belrania.develop.monitorplayer.bean.LoginModel;
import com.belrania.develop.monitorplayer.callback.LoginCallback;
import com.belrania.develop.monitorplayer.utils.ImageUtil;
import com.belrania.develop.monitorplayer.utils.Utils;
import com.belrania.develop.monitorplayer.widget.CalendarView;
import com.belrania.develop.monitorplayer.widget.RockerView;
import com.mm.Api.DPSPBCamera;
import com.mm.Api.DPSPBCameraParam;
import com.mm.Api.DPSRTCameraParam;
import com.mm.Api.DPSRecordFile;
import com.mm.uc.IWindowListener;
import com.mm.uc.PlayWindow;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayActivity extends BaseFullScreenActivity implements View.OnClickListener {

    private static final String TAG = PlayActivity.class.getSimpleName();

    private View statusBarDivider;
    private View llControlLayout;
    private View captureLayout;

    private TextView mTitleView;
    private View tvCapture;
    private RockerView rockerView;
    private View captrueCloseBtn;
    private ImageView captrueImageView ;
    private View captrueEditBtn;
    /**
     * Path of the last snapshot shown in the capture panel; the edit button opens the photo editor
     * only while this is non-empty.
     */
    private String mCapturePath;

    /**
     * Recreated on every layout build and set to null in onDestroy; the small play helpers below
     * return early while it is null.
     */
    protected PlayManager mPlayManager;

    private DataAdapterInterface dataAdapterInterface;
    private CalendarView mCalendarView;
    /**
     * Written on the background thread by queryRecord and read on the main thread after message 0
     * reaches mPlayRecordHandler.
     */
    private List<RecordInfo> recordInfos = null;
    /**
     * Platform-source playback list; it is cleared and refilled on each query rather than
     * reallocated.
     */
    private List<DPSRecordFile> dpsRecordFiles;
    /**
     * Selects playback by time range (Device) or by a list of record files (Platform);
     * startPlayBack and mPlayRecordHandler branch on it.
     */
    private RecordInfo.RecordResource recordResource = RecordInfo.RecordResource.Platform;
    /**
     * -1 marks "not set"; with the Device source startPlayBack returns without playing while
     * either bound is -1.
     */
    private long mRecordStartTime = -1;
    private long mRecordEndTime = -1;
    /**
     * Last playback camera built by startPlayBack; a landscape rebuild replays it directly instead
     * of building a new one.
     */
    private DPSPBCamera dpsbCamera;

    /**
     * Resolved from MonitorPlayer for mDevice's channel in the data callback; null until login and
     * data loading finish.
     */
    private ChannelInfo channelInfo;

    /**
     * Posts to handlerThread's looper so SDK calls stay off the main thread; posted runnables run
     * one at a time in posting order.
     */
    private Handler threadHandler;

    private HandlerThread handlerThread;

    /**
     * Holds only the most recent PTZ command, so onDestroy can remove just that one if it is still
     * queued.
     */
    private Runnable ptzOperationRunnable;

    private Runnable recordMaskRunnable;

    private Runnable queryRecordRunnable;


    /**
     * Key 0 holds the channel being played.
     */
    protected Map<Integer, ChannelInfo> channelInfoMap = new HashMap<>();

    /**
     * Message codes sent from iMediaPlayListener to mPlayOnlineHander; KEY_Handler_First_Frame has
     * no case there, so it is dropped.
     */
    public static final int KEY_Handler_Stream_Played = 1;
    public static final int KEY_Handler_First_Frame = 2;
    public static final int KEY_Handler_Net_Error = 3;
    public static final int KEY_Handler_Play_Failed = 4;

    /** 主码流标识 */
    public static final int Stream_Main_Type = 1;
    /**辅码流标识 */
    public static final int Stream_Assist_Type = 2;
    /**三码流标识 */
    public static final int Stream_Third_Type = 3;

    /**
     * Read from the "device" intent extra; supplies the login address, port, user and password and
     * the channel key.
     */
    private DeviceModel.Data mDevice;

    /**
     * Set when landscape is requested from the fullscreen button or the no-record path; a back
     * press while set returns to portrait instead of finishing.
     */
    private boolean isFull = false;
    private PlayWindow mPlayWin;
    /**
     * True for live view, false for playback; startPlayBack clears it and collapsing the calendar
     * sets it again.
     */
    private boolean isPlayOnline = true;
    /**
     * Lets only the first day-mask query trigger the no-record handling.
     */
    private boolean isFirstQueryRecord = true;
    /**
     * Set when the first day-mask query returns nothing; a back press then finishes at once
     * instead of returning to portrait.
     */
    private boolean isNoRecord = false;

    /**
     * Direction the camera is moving in; null while the joystick is released.
     */
    private ChannelInfo.PtzOperation lastOperation;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MonitorPlayer.getInstance().initData(this);

        // The background looper must exist before login, because the callbacks lead to code that
        // posts PTZ and record work to threadHandler.
        handlerThread = new HandlerThread("play_DH");
        handlerThread.start();
        threadHandler = new Handler(handlerThread.getLooper());

        getIntentData();

        showProgressDialog(true);

        MonitorPlayer.getInstance().setLoginCallback(new LoginCallback() {
            @Override
            public void success() {
                Log.e("player_sdk","sdk  login_success");
                MonitorPlayer.getInstance().getData(PlayActivity.this);
            }

            @Override
            public void failed() {
                dissmissProgressDialog();
                Log.e("player_sdk","sdk  login_failed");
                toast(R.string.device_connect_failed);
                // The delay keeps the toast visible for two seconds before the activity closes.
                new Handler().postDelayed(()-> finish(),2000);

            }
        }).setDataCallback(data -> {

            // The channel is looked up by the device's channel value; the UI work below is posted
            // with runOnUiThread.
            channelInfo = MonitorPlayer.getInstance().getItem(mDevice.getChannel());

            runOnUiThread(()->{

                // A missing channel, a missing state or any state other than Online all show the
                // same toast and close the activity after two seconds.
                if (null == channelInfo ||
                        null == channelInfo.getState() ||
                        channelInfo.getState() != ChannelInfo.ChannelState.Online){
                    dissmissProgressDialog();
                    toast(R.string.device_channel_null);
                    new Handler().postDelayed(()-> finish(),2000);
                    return;
                }

                // The adapter must be set before setPortraitLayout, which starts live play through
                // getCamera, and getCamera asks the adapter for its handle.
                dataAdapterInterface = DataAdapteeImpl.getInstance();
                channelInfoMap.put(0, channelInfo);

                setPortraitLayout();
            });

        });

        LoginModel loginModel = new LoginModel();
        loginModel.setIp(mDevice.getRemoteIP());
        loginModel.setPort(mDevice.getPort());
        loginModel.setUser(mDevice.getUserid());
        loginModel.setPass(mDevice.getPassword());

        // Login starts only after both callbacks are registered, so neither the success path nor
        // the failure path is missed.
        MonitorPlayer.getInstance().setLoginModel(loginModel).login(this);

    }

    private void getIntentData() {
        mDevice = (DeviceModel.Data) getIntent().getSerializableExtra("device");

    }

    /**
     * Each orientation change rebuilds the whole content view and the player for that orientation;
     * view fields found in the other layout no longer point at visible views.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setPortraitLayout();
        } else {
            setLandLayout();
        }

        super.onConfigurationChanged(newConfig);
    }


    @Override
    protected void onDestroy() {
        // Releases the player, then removes any PTZ, mask or record runnable still queued on the
        // background thread.
        super.onDestroy();
        if (mPlayManager != null) {
            mPlayManager.uninit();
            mPlayManager = null;
        }
        if (ptzOperationRunnable!=null){
            threadHandler.removeCallbacks(ptzOperationRunnable);
        }
        if (recordMaskRunnable!=null){
            threadHandler.removeCallbacks(recordMaskRunnable);
        }

        if (queryRecordRunnable!=null){
            threadHandler.removeCallbacks(queryRecordRunnable);
        }

        MonitorPlayer.getInstance().onDestroy(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before login has produced a player, this does nothing.
        replay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopAll();
    }

    /**
     * The fullscreen flag and the no-limits flag are always set or cleared together.
     */
    private void fullscreen(boolean enable) {
        if (enable) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    private void setPortraitLayout() {
        fullscreen(false);
        // Replacing the content view discards the previous views, so every lookup and listener
        // below is done again.
        setContentView(R.layout.activity_play_online);
        statusBarDivider = findViewById(R.id.statusbar_divider);
        ViewGroup.LayoutParams lp = statusBarDivider.getLayoutParams();
        // The divider is made exactly as tall as the status bar so the content below starts
        // beneath it.
        lp.height = MonitorPlayer.getInstance().getStatusBarHeight(this);
        statusBarDivider.setLayoutParams(lp);

        mPlayWin = findViewById(R.id.play_window);
        mCalendarView = findViewById(R.id.calendar_view);

        findViewById(R.id.fullscreen).setOnClickListener(this);
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.set_cover).setOnClickListener(this);


        mCalendarView.init();

        // Sizes the play window to the screen width at 16:9.
        initCommonWindow(true);
        findViewById(R.id.fullscreen).setVisibility(View.VISIBLE);
        findViewById(R.id.set_cover).setVisibility(View.VISIBLE);
        mCalendarView.setVisibility(View.VISIBLE);
        mCalendarView.setCalendarViewListener(new CalendarView.CalendarViewListener() {
            @Override
            public void onViewExpanded() {

            }

            @Override
            public void onViewUnExpanded(){
                // Collapsing the calendar leaves playback and restarts live view.
                isPlayOnline = true;
                playBatch();

            }

            @Override
            public void onExpandAnimationStarted() {

            }

            @Override
            public void onUnExpandAnimationStarted() {

            }

            @Override
            public void onDateUpdated(Calendar minDate, Calendar maxDate)
            {
                // When both bounds are the same time (a single picked day), that day's records
                // are queried. Day bounds come in milliseconds and are sent as seconds. Any other
                // range only refreshes the month's day mask.
                if (minDate.getTime().equals(maxDate.getTime())){
                    long startTime = TimeDataHelper.getStartTimeByDay(minDate)/1000;
                    long endTime = TimeDataHelper.getEndTimeByDay(minDate)/1000;
                    queryRecord(startTime, endTime);
                }else {
                    getRecordMask(minDate.getTime());
                }
            }
        });


        // The old player is tied to the play window of the replaced layout, so it is stopped and
        // released before a new one is bound to mPlayWin.
        if (mPlayManager != null) {
            mPlayManager.stopAll(true);
            mPlayManager.uninit();
        }
        mPlayManager = new PlayManager();
        mPlayManager.init(this, 1, 1, mPlayWin);
        mPlayManager.setVideoTimeOut(10);
        mPlayManager.setOnMediaPlayListener(iMediaPlayListener);
        mPlayManager.setOnOperationListener(iOperationListener);

        // Resumes whichever mode was active before the layout change.
        if (isPlayOnline) {
            playBatch();
        }else {
            startPlayBack();
        }

    }


    private void setLandLayout() {
        fullscreen(true);
        setContentView(R.layout.activity_play_online_land);
        llControlLayout = findViewById(R.id.playonline_control_layout);
        tvCapture = findViewById(R.id.capture);
        rockerView = findViewById(R.id.rockerView);
        captrueCloseBtn = findViewById(R.id.close_capture_layout);
        captrueImageView = findViewById(R.id.capture_image);
        captrueEditBtn = findViewById(R.id.edit_capture);
        captureLayout = findViewById(R.id.capture_layout);

        mTitleView = findViewById(R.id.title);
        mPlayWin = findViewById(R.id.play_window);


        tvCapture.setOnClickListener(this);
        captrueCloseBtn.setOnClickListener(this);
        captrueEditBtn.setOnClickListener(this);
        mTitleView.setOnClickListener(this);
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.set_cover).setOnClickListener(this);

        initCommonWindow(false);

        mTitleView.setText(channelInfo.getName());


        // The joystick is shown only for live view of a camera whose video input reports the PTZ
        // camera type.
        if (!isPlayOnline) {
            rockerView.setVisibility(View.GONE);
        }else {
            if (null != channelInfo.getVideoInputInfo()&&channelInfo.getVideoInputInfo().getCameraType() == ChannelInfo.CameraType.CameraPtz)
            {
                rockerView.setVisibility(View.VISIBLE);

            }else {
                rockerView.setVisibility(View.GONE);
            }
        }


        // With state-change callbacks a direction is reported when it changes. Moving from up to
        // up-left sends stop for up and then start for leftUp; a repeat of the same direction
        // sends nothing.
        rockerView.setCallBackMode(RockerView.CallBackMode.CALL_BACK_MODE_STATE_CHANGE);
        rockerView.setOnShakeListener(RockerView.DirectionMode.DIRECTION_8, new RockerView.OnShakeListener() {

            @Override
            public void direction(RockerView.Direction direction) {
                ChannelInfo.PtzOperation ptzOperation = getDirection(direction);

                if (lastOperation==null){
                    lastOperation=ptzOperation;
                    sendPTZOperation(ptzOperation,false);
                }else {

                    if (ptzOperation==lastOperation){
                        return;
                    }else {
                        sendPTZOperation(lastOperation,true);
                        lastOperation=ptzOperation;
                        sendPTZOperation(lastOperation,false);
                    }

                }


            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

                // Releasing the joystick stops the current movement; sendPTZOperation ignores a
                // null lastOperation, so a release without a direction sends nothing.
                sendPTZOperation(lastOperation,true);
                lastOperation = null;
            }
        });

        if (mPlayManager != null) {
            mPlayManager.stopAll(true);
            mPlayManager.uninit();
        }
        mPlayManager = new PlayManager();
        mPlayManager.init(this, 1, 1, mPlayWin);
        mPlayManager.setVideoTimeOut(10);
        mPlayManager.setOnMediaPlayListener(iMediaPlayListener);
        mPlayManager.setOnOperationListener(iOperationListener);
        if (isPlayOnline) {
            playBatch();
        } else {
            // Reuses the previous playback camera so a rotation during playback does not need a
            // new record query.
            if (null != dpsbCamera) {
                mPlayManager.playSingle(mPlayManager.getSelectedWindowIndex(), dpsbCamera);
            } else {
                startPlayBack();
            }
        }

    }

    /**
     * Portrait uses the full width at 16:9 with integer division: a width of 1080 gives 1080 / 16
     * = 67, times 9 = 603 pixels high. Landscape fills the whole screen.
     */
    public void initCommonWindow(boolean isPortraint) {
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        if (isPortraint) {
            int width = metric.widthPixels;     // 屏幕宽度（像素）
            int height = width / 16 * 9;    // 按16:9计算的高度（像素）
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mPlayWin.getLayoutParams();
            params.width = width;
            params.height = height;
            mPlayWin.setLayoutParams(params);
            // forceLayout passes the new size to the play window in addition to the layout params.
            mPlayWin.forceLayout(width, height);
        } else {
            int width = metric.widthPixels;     // 屏幕宽度（像素）
            int height = metric.heightPixels;    // 屏幕高度（像素）
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mPlayWin.getLayoutParams();
            params.width = width;
            params.height = height;
            mPlayWin.setLayoutParams(params);
            mPlayWin.forceLayout(width, height);
        }
    }


    private void playBatch() {
        // Live view always plays a list holding the single current channel.
        mPlayManager.playBatch(getCameras());
    }


    private List<com.mm.Api.Camera> getCameras() {
        List<com.mm.Api.Camera> cameras = new ArrayList<>();
        cameras.add( getCamera(channelInfo));
        return cameras;
    }


    /**
     * Builds the live camera for a channel. If fetching the adapter handle throws, the trace is
     * printed and the camera is built without a handle. Stream types above 2 are capped at the
     * assist stream: 3 becomes 2, while 1 and 2 pass through.
     */
    private com.mm.Api.DPSRTCamera getCamera(ChannelInfo channel) {
        DPSRTCameraParam param = new DPSRTCameraParam();
        param.setCameraID(channel.getChnSncode());
        try {
            param.setDpHandle(String.valueOf(dataAdapterInterface.getDPSDKEntityHandle()));
        } catch (BusinessException e) {
            e.printStackTrace();
        }
        int streamType = ChannelInfo.ChannelStreamType.getValue(channel.getStreamType());
        param.setStreamType(streamType>Stream_Assist_Type?Stream_Assist_Type:streamType);
        param.setMediaType(3);//3 表示实况
        param.setCheckPermission(true);
        param.setStartChannleIndex(-1);     //通道号传-1
        param.setSeparateNum(0);        //分屏传0
        param.setTrackID("601");
        return new com.mm.Api.DPSRTCamera(param);
    }
    private void startPlay(int index) {
        if (mPlayManager == null)
            return;
        mPlayManager.play(index);
    }

    private void replay() {
        if (mPlayManager == null)
            return;
        mPlayManager.replay();
    }

    private void stopPlay(int index) {
        if (mPlayManager == null)
            return;
        mPlayManager.stop(index);
    }

    private void stopAll() {
        if (mPlayManager == null)
            return;
        mPlayManager.stopAll(true);
    }

    /**
     * A null operation is ignored. Each command is captured with its stop flag and posted to the
     * background thread; commands run in posting order, so a stop posted before a new start runs
     * first.
     */
    private void sendPTZOperation(final ChannelInfo.PtzOperation operation,boolean stop) {
        if (operation == null) {
            return;
        }
        Log.d(TAG, "PTZOperation  == " + operation.toString()+"   move == "+!stop);
        ptzOperationRunnable = () -> {
            try {
                dataAdapterInterface.operatePTZ(operation, channelInfo.getUuid(), 4, stop);

            } catch (BusinessException e) {
                e.printStackTrace();
            }
        };
        threadHandler.post(ptzOperationRunnable);
    }

    /**
     * Maps the eight joystick directions to PTZ operations; any other value, such as the center,
     * maps to stop.
     */
    private ChannelInfo.PtzOperation getDirection(RockerView.Direction direction) {
        ChannelInfo.PtzOperation tmpPtzOp;
        switch (direction) {
            case DIRECTION_LEFT:
                tmpPtzOp = ChannelInfo.PtzOperation.left;
                break;
            case DIRECTION_RIGHT:
                tmpPtzOp = ChannelInfo.PtzOperation.right;
                break;
            case DIRECTION_UP:
                tmpPtzOp = ChannelInfo.PtzOperation.up;
                break;
            case DIRECTION_DOWN:
                tmpPtzOp = ChannelInfo.PtzOperation.down;
                break;
            case DIRECTION_UP_LEFT:
                tmpPtzOp = ChannelInfo.PtzOperation.leftUp;
                break;
            case DIRECTION_UP_RIGHT:
                tmpPtzOp = ChannelInfo.PtzOperation.rightUp;
                break;
            case DIRECTION_DOWN_LEFT:
                tmpPtzOp = ChannelInfo.PtzOperation.leftDown;
                break;
            case DIRECTION_DOWN_RIGHT:
                tmpPtzOp = ChannelInfo.PtzOperation.rightDown;
                break;
            default:
                tmpPtzOp = ChannelInfo.PtzOperation.stop;
                break;
        }
        return tmpPtzOp;
    }

    /**
     * Main-thread handler for player status. A network error shows a toast and then falls through
     * to stop that window, like a play failure. Stream-played is acted on only for the selected
     * window.
     */
    protected Handler mPlayOnlineHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int index;
            switch (msg.what) {
                case KEY_Handler_Net_Error:
                    toast(R.string.play_net_error);
                case KEY_Handler_Play_Failed:
                    index = (int) msg.obj;
                    stopPlay(index);
                    break;
                case KEY_Handler_Stream_Played:
                    index = (int) msg.obj;
                    if (index != mPlayManager.getSelectedWindowIndex())
                        break;
                    if (null != channelInfo) {
                        // Maximizes the window that started streaming and enables electronic zoom
                        // on it.
                        mPlayManager.maximizeWindow(index);
                        mPlayManager.setEnableElectronZoom(index, true);
                    }
                default:
                    break;
            }
        }
    };

    /**
     * Message 0 means a record list is ready and message 1 carries a day mask; both dismiss the
     * progress dialog. An empty or null record list starts nothing.
     */
    private Handler mPlayRecordHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            dissmissProgressDialog();
            switch (msg.what){
                case 0:
                    if (null != recordInfos && recordInfos.size() > 0) {
                        if (recordResource == RecordInfo.RecordResource.Device) {
                            // Device source plays by time range, ending at the end time of the
                            // last record in the list.
                            mRecordStartTime = recordInfos.get(mPlayManager.getSelectedWindowIndex()).getStartTime();
                            mRecordEndTime = recordInfos.get(recordInfos.size() - 1).getEndTime();
                        } else {
                            // Platform source plays the record files, so the query result is
                            // converted first.
                            recordToDpsRecord();
                        }
                        startPlayBack();

                    }
                    break;
                case 1:
                    boolean[] resultData = (boolean[]) msg.obj;
                    mCalendarView.setMaskArray(resultData);
                    break;
            }
        }
    };

    /**
     * Forwards the four handled status types to mPlayOnlineHander with the window index as obj;
     * any other status is only logged.
     */
    private IMediaPlayListener iMediaPlayListener = new IMediaPlayListener() {
        @Override
        public void onPlayeStatusCallback(int winIndex, IMediaPlayListener.PlayStatusType playStatusType) {
            Log.d(TAG, "onPlayeStatusCallback:" + playStatusType + " winIndex: " + winIndex);

            Message msg = Message.obtain();
            msg.obj = winIndex;

            if (playStatusType == IMediaPlayListener.PlayStatusType.eStreamPlayed) {
                msg.what = KEY_Handler_Stream_Played;
                if (mPlayOnlineHander != null)
                    mPlayOnlineHander.sendMessage(msg);
            }
            else if (playStatusType == IMediaPlayListener.PlayStatusType.ePlayFirstFrame) {
                msg.what = KEY_Handler_First_Frame;
                if (mPlayOnlineHander != null)
                    mPlayOnlineHander.sendMessage(msg);
            } else if (playStatusType == IMediaPlayListener.PlayStatusType.eNetworkaAbort) {
                msg.what = KEY_Handler_Net_Error;
                if (mPlayOnlineHander != null)
                    mPlayOnlineHander.sendMessage(msg);
            } else if (playStatusType == IMediaPlayListener.PlayStatusType.ePlayFailed) {
                msg.what = KEY_Handler_Play_Failed;
                if (mPlayOnlineHander != null)
                    mPlayOnlineHander.sendMessage(msg);
            }
        }
    };

    private IOperationListener iOperationListener = new IOperationListener() {
        @Override
        public void onWindowSelected(int index) {
            Log.d(TAG, "onWindowSelected" + index);
        }

        @Override
        public void onPageChange(int curPage, int lastPage, int pageSize) {
            Log.d(TAG, "onPageChange" + curPage + lastPage + pageSize);
            // With one cell per page and a page size of 0, electronic zoom moves from the page
            // left to the page shown.
            if ((pageSize == 0) && mPlayManager.getPageCellNumber() == 1) {
                mPlayManager.setEnableElectronZoom(lastPage, false);
                mPlayManager.setEnableElectronZoom(curPage, true);
            }
        }

        @Override
        public void onSplitNumber(int mode, int channelCount, int mRemotePlaybackCount, int mLocalPlaybackCount) {
            Log.d(TAG, "onSplitNumber" + mode);
        }

        @Override
        public void onControlClick(int index, IWindowListener.ControlType winControlType) {
            Log.d(TAG, "onControlClick" + winControlType);

            // Only the refresh control acts, by restarting play in that window; the open control
            // does nothing.
            if (winControlType == IWindowListener.ControlType.Control_Open) {
            } else if (winControlType == IWindowListener.ControlType.Control_Reflash) {
                startPlay(index);
            }
        }

        @Override
        public void onSelectWinIndexChange(int curWinIndex, int preWinIndex){
            Log.d(TAG, "onSelectWinIndexChange:" + curWinIndex + ":" + preWinIndex);

            // While nothing is talking, audio follows the selection. It is closed on preWinIndex
            // and marked to reopen, then opened on curWinIndex if that window is playing and was
            // marked.
            if(!mPlayManager.hasTalking())
            {
                // 开启状态切换到另一个窗口播放
                if(mPlayManager.isOpenAudio(preWinIndex))
                {
                    mPlayManager.closeAudio(preWinIndex);
                    mPlayManager.setNeedOpenAudio(preWinIndex, true);
                }

                // 如果目标窗口在播放，并且之前是需要开启状态，则立即开启
                if(mPlayManager.isPlaying(curWinIndex)
                        && mPlayManager.isNeedOpenAudio(curWinIndex))
                {
                    mPlayManager.openAudio(curWinIndex);
                }

            }
        }

        @Override
        public void onWindowDBClick(int index, int winControlType) {
            Log.d(TAG, "onWindowDBClick" + winControlType+" winIndex:"+index+" isWindowMax:"+mPlayManager.isWindowMax());
            //在电子放大的时候先停止ptz操作
            if (mPlayManager.isOpenPtz(index)) {
                // The resume flag is cleared only when disabling PTZ returns 0.
                int ret = mPlayManager.setEnablePtz(index,false);
                if (ret == 0){
                    mPlayManager.setResumeFlag(index,false);
                }
            }
            // A control type of 0 enables electronic zoom on the window; any other value disables
            // it.
            if (winControlType == 0) {
                mPlayManager.setEnableElectronZoom(index, true);
            }else {
                mPlayManager.setEnableElectronZoom(index, false);
            }
        }

        @Override
        public void onMoveWindowBegin(int winIndex) {
            Log.d(TAG, "onMoveWindowBegin");
        }

        @Override
        public void onMovingWindow(int winIndex, float x, float y) {
            Log.d(TAG, "onMovingWindow x:" + x + " y:" + y);
        }

        @Override
        public boolean onMoveWindowEnd(int winIndex, float x, float y) {
            Log.d(TAG, "onMoveWindowEnd x:" + x + " y:" + y);
            // Returns false for every window move.
            return false;
        }
    };



    @Override
    public void onClick(View v) {
        // Capture, close-capture, edit and title exist only in the landscape layout and fullscreen
        // only in the portrait one; back and set-cover are wired in both.
        int id = v.getId();
        if (id == R.id.capture) {
            onClickCapture();

        } else if (id == R.id.close_capture_layout) {
            captureLayout.setVisibility(View.GONE);

        } else if (id == R.id.edit_capture) {
            if (!TextUtils.isEmpty(mCapturePath)) {
                captureLayout.setVisibility(View.GONE);
                Intent intent = new Intent(mContext, PhotoEditActivity.class);
                intent.putExtra("path", mCapturePath);
                startActivity(intent);
            }

        } else if (id == R.id.fullscreen) {
            fullScreen();

        } else if (id == R.id.back_btn) {
            onBackPressed();

        }
        else if (id == R.id.title) {
            onBackPressed();

        }
        else if (id == R.id.set_cover) {
            saveCover();

        }
    }

    /**
     * Snapshots the selected window into DCIM/Pictures under a yyyyMMddHHmmss file name and hands
     * the file to the SaveCoverUtil listener. The listener's callback shows the status, broadcasts
     * ACTION_SET_COVER and dismisses the dialog. Nothing happens while the window has not played.
     */
    private void saveCover() {
        if (!mPlayManager.isPlayed(mPlayManager.getSelectedWindowIndex())) {
            // 没有播放不能截图
            return;
        }


        showProgressDialog(false);
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Pictures";

        File file = new File(path);
        // mkdir creates only the last folder, so DCIM itself must already exist.
        if (!file.exists())
            file.mkdir();

        int rs = -1;
        int windowIndex = mPlayManager.getSelectedWindowIndex();
        String filepath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Pictures/" +
                new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) +
                ".jpg";
        rs = mPlayManager.snapShot(windowIndex, filepath, true);
        // A snapshot result of 0 is treated as success; the media scan makes the new file visible
        // to other apps.
        if (rs == 0) {
            MediaScannerConnection.scanFile(this, new String[]{filepath}, null, null);

            File picture = new File(filepath);

            if (null != SaveCoverUtil.getInstance()){
                SaveCoverUtil.getInstance().getSaveCoverListener().save(picture, mDevice, status -> {
                    toast(status);
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(MonitorActivity.ACTION_SET_COVER));
                    dissmissProgressDialog();
                });
            }


        } else {
            dissmissProgressDialog();
            toast(R.string.play_capture_failed);
        }

    }



    /**
     * Only requests landscape; the layout switch itself happens in onConfigurationChanged.
     */
    private void fullScreen() {
        isFull = true;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Takes the same snapshot as saveCover but shows it in the capture panel. A decode failure
     * shows the failure toast and leaves mCapturePath unchanged.
     */
    private void onClickCapture() {
        if (!mPlayManager.isPlayed(mPlayManager.getSelectedWindowIndex())) {
            // 没有播放不能截图
            return;
        }

        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Pictures";

        File file = new File(path);
        if (!file.exists())
            file.mkdir();

        int rs = -1;
        int windowIndex = mPlayManager.getSelectedWindowIndex();
        String filepath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Pictures/" +
                new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) +
                ".jpg";
        rs = mPlayManager.snapShot(windowIndex, filepath, true);
        if (rs == 0) {
            MediaScannerConnection.scanFile(this, new String[]{filepath}, null, null);

            try {
                captrueImageView.setImageBitmap(ImageUtil.decodeFile(filepath));
                mCapturePath = filepath;
                showCaptrueLayout();
            } catch (IOException e) {
                Log.e(TAG, e.toString());
                toast(R.string.play_capture_failed);
            }

        } else {
            toast(R.string.play_capture_failed);
        }

    }


    /**
     * Fades the panel in while it slides down from 12 dp above its resting place, both over 300
     * ms.
     */
    private void showCaptrueLayout() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator transAnimator = ObjectAnimator.ofFloat(captureLayout, "translationY", new float[]{0 - Utils.dp2px(mContext, 12), 0});
        transAnimator.setDuration(300);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(captureLayout, "alpha", new float[]{0f, 1.0f});
        alphaAnimator.setDuration(300);
        animatorSet.playTogether(transAnimator, alphaAnimator);
        captureLayout.setVisibility(View.VISIBLE);
        animatorSet.start();
    }

    @Override
    public void onBackPressed() {
        // After the no-record path, back always closes the activity; otherwise back first leaves
        // landscape and only closes from portrait.
        if (isNoRecord){
            finish();
        }else {
            if (isFull) {
                isFull = false;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                finish();
            }
        }

    }

    /**
     * Queries which days have recordings for the date, sent in seconds. The reply is a
     * comma-separated list where "1" marks a day: "0,1,1" gives a mask of false, true, true with
     * the remaining entries false. An empty reply on the first query sets isNoRecord and switches
     * to landscape.
     */
    private void getRecordMask(Date date) {
        recordMaskRunnable = () -> {

            String result = null;
            try {
                result = dataAdapterInterface.queryRecordDate(channelInfo.getChnSncode(), recordResource, RecordInfo.RecordEventType.All, (date.getTime() / 1000));
            } catch (BusinessException e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(result)) {
                String[] flags = result.split(",");
                boolean[] mask = new boolean[31];
                for (int i = 0; i < flags.length; i++) {
                    mask[i] = flags[i].equals("1");
                }
                Log.d("Tag", "get mark: " + Arrays.toString(mask));
                Message msg = new Message();
                msg.what = 1;
                msg.obj = mask;
                mPlayRecordHandler.sendMessage(msg);
            }else {
                if (isFirstQueryRecord){
                    isNoRecord=true;
                    fullScreen();
                }
            }

            // Cleared after the first query whether or not it found anything.
            isFirstQueryRecord = false;
        };

        threadHandler.post(recordMaskRunnable);
    }

    /**
     * Copies each record into a DPSRecordFile, in the same order, for file-based playback. Start
     * and end times are cast to int.
     */
    private void recordToDpsRecord() {
        if (dpsRecordFiles == null) {
            dpsRecordFiles = new ArrayList<>();
        } else {
            dpsRecordFiles.clear();
        }

        for (RecordInfo info : recordInfos) {
            DPSRecordFile recordFile = new DPSRecordFile();
            recordFile.setSsId(info.getSsId());
            recordFile.setFileHandler(info.getFileHandle());
            recordFile.setDiskId(info.getDiskId());
            recordFile.setFileName(info.getFileName());
            recordFile.setRecordSource(3);
            recordFile.setBeginTime((int) info.getStartTime());
            recordFile.setEndTime((int) info.getEndTime());
            dpsRecordFiles.add(recordFile);
        }
    }

    /**
     * Needs start and end times for the Device source, or a non-empty file list for the Platform
     * source, and otherwise returns without change. It stops the selected window if it is playing
     * and clears isPlayOnline before building the camera. If the adapter throws, only the trace is
     * printed and nothing plays.
     */
    private void startPlayBack() {
        if (recordResource == RecordInfo.RecordResource.Device) {
            if (channelInfo == null || mRecordStartTime == -1 || mRecordEndTime == -1)
                return;
        }

        if (recordResource == RecordInfo.RecordResource.Platform) {
            if (dpsRecordFiles == null || dpsRecordFiles.size() == 0)
                return;
        }

        if (mPlayManager.isPlaying(mPlayManager.getSelectedWindowIndex())) {
            stopPlay(mPlayManager.getSelectedWindowIndex());
        }

        isPlayOnline = false;
        try {
            DPSPBCameraParam param = new DPSPBCameraParam();
            param.setDpHandle(String.valueOf(dataAdapterInterface.getDPSDKEntityHandle()));
            if (recordResource == RecordInfo.RecordResource.Device) {//机器录像
                param.setBeginTime((int) mRecordStartTime);
                param.setEndTime((int) mRecordEndTime);
                param.setPlayBackByTime(true);
            } else {//平台录像
                param.setDPSRecordFiles(dpsRecordFiles);
                param.setPlayBackByTime(false);
            }
            param.setCameraID(channelInfo.getChnSncode());
            param.setBackMode(false);
            param.setCheckPermission(true);
            param.setStreamType(1);
            // Playback uses stream type 1, the main stream, unlike live view, which is capped at
            // the assist stream.
            param.setNeedBeginTime(0);
            dpsbCamera = new DPSPBCamera(param);
            mPlayManager.playSingle(mPlayManager.getSelectedWindowIndex(), dpsbCamera);
        } catch (BusinessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the record query for the given range in seconds on the background thread. On success,
     * message 0 dismisses the dialog and starts playback; on failure the dialog is dismissed on
     * the main thread.
     */
    private void queryRecord(final long startTime, final long endTime) {
        showProgressDialog(false);
        queryRecordRunnable = () -> {
            try {
                recordInfos = dataAdapterInterface.queryRecord(channelInfo.getChnSncode(), recordResource, RecordInfo.RecordEventType.All, startTime, endTime, RecordInfo.StreamType.All_Type);
                mPlayRecordHandler.sendEmptyMessage(0);
            } catch (BusinessException e) {
                e.printStackTrace();
                runOnUiThread(() -> dissmissProgressDialog());
            }
        };
        threadHandler.post(queryRecordRunnable);
    }

}
