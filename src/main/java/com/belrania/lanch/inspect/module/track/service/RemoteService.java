/*
 * Runs a service that tracks location and hands each fix to remote clients, which control it
 * through the IRemoteService binder. onCreate sets up a wake lock and starts an
 * LhMapLocationClient, whose listener forwards each location to the callback registered with
 * setCallback. onBind can also promote the service to the foreground, and it binds to
 * InspectService; once connected, InspectService is sent the current inspect id. If that link
 * drops while an id is still set, it is rebound after 3 seconds. mInspectId, isConnected and
 * isForeground are shared by the binder methods, the connection callbacks and the lifecycle
 * methods, so they steer what each step does.
 */
package com.belrania.lanch.inspect.module.track.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcel;
import android.os.PowerManager;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.belrania.develop.map.location.LhMapLocation;
import com.belrania.develop.map.location.LhMapLocationClient;
import com.belrania.develop.map.location.LhMapLocationClientOption;
import com.belrania.lanch.inspect.R;
import com.belrania.lanch.inspect.util.InspectUtils;

import java.io.IOException;

public class RemoteService extends Service {

    private final static int NOTIFICATION_ID = 0x1001;
    /**
     * Intent extra; when true, onStartCommand and onBind call enableBackgroundLocation to put the
     * service in the foreground.
     */
    private static final String KEY_ENABLE_FOREGROUND = "enable_foreground";
    /**
     * Stops startForeground from running twice; only disableBackgroundLocation sets it back to
     * false.
     */
    private boolean isForeground = false;
    /**
     * Set before bindService, so unbindInspectService unbinds only after a bind was requested and
     * not since dropped.
     */
    private boolean isConnected = false;
    private LhMapLocationClient mLocationClient;
    private Handler mHandler;
    private IRemoteServiceCallback mCallback;
    private IInsepctSerice mInspectService;
    private MediaPlayer mMediaPlayer;
    private PowerManager.WakeLock mWakeLock;
    private final static String TAG = "RemoteService";
    /**
     * Set by startLocation and cleared by stopLocation; while non-empty, a new connection sends it
     * to InspectService and a lost connection is rebound.
     */
    private String mInspectId;


    /**
     * Does nothing below API 26; on newer versions onStartCommand sees the extra and calls
     * startForeground.
     */
    public static void enableForeground(Context context) {
        Intent intent = new Intent(context, RemoteService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.putExtra(KEY_ENABLE_FOREGROUND, true);
            context.startForegroundService(intent);
        }
    }

    public static void startService(Context context) {
        Intent intent = new Intent(context, RemoteService.class);
        // Any exception from starting the service is printed and swallowed, so the caller never
        // sees the failure.
        try {
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void stopService(Context context) {
        // Uses the caller's context, so the stopService override below does not run for this call.
        Intent intent = new Intent(context, RemoteService.class);
        context.stopService(intent);
    }

    //服务创建时
    @Override
    public void onCreate() {
        super.onCreate();
        // Created in onCreate on the main thread, so posted work runs on the main looper.
        mHandler = new Handler();

        PowerManager manager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        mWakeLock = manager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getPackageName() + ":inspect");
        // Not reference-counted, so one release undoes any number of acquires.
        mWakeLock.setReferenceCounted(false);
        // Location updates begin as soon as the service exists, before any client calls
        // startLocation.
        initLocation();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system restarts a sticky service with a null intent, so it is checked before reading
        // the extra.
        if (intent != null) {
            if (intent.getBooleanExtra(KEY_ENABLE_FOREGROUND, false)) {
                enableBackgroundLocation();
            }
        }
        return START_STICKY;
    }

    private IRemoteService.Stub mBinder = new IRemoteService.Stub() {

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Any exception thrown by a binder method is logged and reported as handled, so it
            // never reaches the remote caller.
            try {
                return super.onTransact(code, data, reply, flags);
            } catch (Exception e) {
                Log.e(TAG, "", e);
                return true;
            }
        }

        @Override
        public void setCallback(IRemoteServiceCallback callback) throws RemoteException {
            mCallback = callback;
        }

        @Override
        public void startLocation(String inspectId) throws RemoteException {
            // The id reaches InspectService only through onServiceConnected; an existing
            // connection is not told here.
            mInspectId = inspectId;
            // Goes through startForegroundService, so the switch to the foreground happens later,
            // in onStartCommand.
            enableForeground(RemoteService.this);
            if (mLocationClient != null) {
                mLocationClient.startLocation();
            }
        }

        @Override
        public void stopLocation() throws RemoteException {
            // Clearing the id also cancels the delayed rebind that onServiceDisconnected checks
            // for.
            mInspectId = null;
            disableBackgroundLocation();
            if (mLocationClient != null) {
                mLocationClient.stopLocation();
            }
        }

        @Override
        public LhMapLocation getLastLocation() throws RemoteException {
            if (mLocationClient != null) {
                return mLocationClient.getLastLocation();
            }
            // Returns null only if no location client was created.
            return null;
        }

        @Override
        public void startPlayer() throws RemoteException {
            RemoteService.this.startPlayer();
            enableForeground(RemoteService.this);
        }

        @Override
        public void stopPlayer() throws RemoteException {
            RemoteService.this.stopPlayer();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "onBind");
        // Does nothing if onCreate already built the client.
        initLocation();
        if (intent.getBooleanExtra(KEY_ENABLE_FOREGROUND, false)) {
            enableBackgroundLocation();
        }
        // Runs on every onBind call and sets isConnected before binding.
        bindInspectService();
        return mBinder;
    }

    @Override
    public boolean stopService(Intent name) {
        // Runs only when stopService is called on this service's own context; it unbinds
        // InspectService before stopping the named service.
        Log.i(TAG, "stopService");
        unbindInspectService();
        return super.stopService(name);
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        if (mHandler != null) {
            // Drops any pending rebind; clearing mHandler then stops onServiceDisconnected from
            // posting new ones.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        mCallback = null;
        releaseWakeLock();
        disableBackgroundLocation();
        unbindInspectService();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        stopPlayer();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * Plays R.raw.beep in a loop at zero volume. It is built only when no player exists and starts
     * in the prepared callback once prepareAsync finishes.
     */
    private void startPlayer() {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            Resources resources = getResources();
            AssetFileDescriptor afd = resources.openRawResourceFd(R.raw.beep);
            mMediaPlayer.setLooping(true);
            mMediaPlayer.setOnPreparedListener(mp -> mMediaPlayer.start());
            mMediaPlayer.setVolume(0f, 0f);
            mMediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build());
            try {
                mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                mMediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void stopPlayer() {
        if (mMediaPlayer != null) {
            // Nulling the field after release lets startPlayer build a fresh player next time.
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Builds and starts the client only once; the interval is 3000 and mock locations are allowed
     * only when InspectUtils.isDebug is true.
     */
    private void initLocation() {
        if (mLocationClient == null) {
            mLocationClient = new LhMapLocationClient(getApplicationContext());

            LhMapLocationClientOption clientOption = new LhMapLocationClientOption();
            clientOption.setInterval(3000);
            clientOption.setLocationCacheEnable(true);
            clientOption.setMockEnable(InspectUtils.isDebug(this));
            mLocationClient.setLocationOption(clientOption);
            mLocationClient.setLocationListener(aMapLocation -> {
                Log.w(TAG, aMapLocation + "");
                // The callback is null until setCallback runs. Exceptions from the remote call are
                // printed so the listener keeps working.
                if (mCallback != null) {
                    try {
                        mCallback.updateLocation(aMapLocation);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            mLocationClient.startLocation();
        }
    }

    private void bindInspectService() {
        isConnected = true;
        Intent intent = new Intent(this, InspectService.class);
        // Starts InspectService through its static helper as well as binding to it.
        InspectService.startService(RemoteService.this);
        // Bound and unbound through the application context, because unbindService must be called
        // on the same context that bound.
        getApplicationContext().bindService(intent, mInspectServiceConnection, Context.BIND_IMPORTANT);
    }

    private void unbindInspectService() {
        if (isConnected) {
            isConnected = false;
            getApplicationContext().unbindService(mInspectServiceConnection);
        }
    }

    private ServiceConnection mInspectServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Wraps the raw binder in an IInsepctSerice proxy for calls into the other service.
            mInspectService = IInsepctSerice.Stub.asInterface(service);
            if (!TextUtils.isEmpty(mInspectId)) {
                try {
                    mInspectService.onStartInspect(mInspectId);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared so unbindInspectService does not unbind a connection that is already gone.
            isConnected = false;
            if (mHandler != null) {
                // Retries after 3000 ms, but only if the service is alive (mHandler set) and an
                // inspect id is still active.
                mHandler.postDelayed(() -> {
                    if (!TextUtils.isEmpty(mInspectId)) {
                        bindInspectService();
                    }
                }, 3 * 1000);
            }
            Log.i(TAG, "onServiceDisconnected");
        }
    };

    /**
     * 获得wake锁
     */
    private void acquireWakeLock() {
        if (null != mWakeLock) {
            // A timeout of Long.MAX_VALUE keeps the lock held until releaseWakeLock runs.
            mWakeLock.acquire(Long.MAX_VALUE);
        }
    }

    /**
     * 释放wake锁
     */
    private void releaseWakeLock() {
        if (null != mWakeLock) {

            try {
                // release throws when the lock is not held; that exception is swallowed here.
                mWakeLock.release();
            } catch (Exception e) {

            }

        }
    }

    private Notification buildNotification() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "巡查提醒");
        Intent nfIntent = new Intent(Intent.ACTION_MAIN);
        nfIntent.addCategory(Intent.CATEGORY_DEFAULT);
        nfIntent.setPackage(getPackageName());
        ApplicationInfo applicationInfo = getApplicationInfo();
        // Opens this package's MAIN/DEFAULT activity; FLAG_IMMUTABLE is required when targeting
        // API 31 and above.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 1, nfIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        builder.setContentIntent(pendingIntent) // 设置PendingIntent
                .setContentTitle(getString(applicationInfo.labelRes) + "持续为您记录") // 设置下拉列表中的标题
                .setContentText("正在为您记录巡查轨迹")// 设置上下文内容
                .setSmallIcon(applicationInfo.icon)
                .setAutoCancel(false)
                .setSound(null) // 声音
                .setFullScreenIntent(pendingIntent, false)
                .setDefaults(64)
                .setWhen(System.currentTimeMillis()); // 设置该通知发生的时间

        return builder.build();
    }

    private void enableBackgroundLocation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Guarded so repeated enables do not post the notification again.
            if (!isForeground) {
                isForeground = true;
                startForeground(NOTIFICATION_ID, buildNotification());
            }
        }
    }

    private void disableBackgroundLocation() {
        // Cleared on every API level so a later enable works again; stopForeground(true) also
        // removes the notification.
        isForeground = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        }
    }

}
