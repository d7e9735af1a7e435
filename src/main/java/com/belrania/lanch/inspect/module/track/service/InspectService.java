/*
 * Runs one tracking session inside a started, sticky service that clients drive through the binder
 * returned by onBind. startInspect stores the record and binds a separate RemoteService. Once that
 * service connects, this one registers a location callback, asks the view model to start the
 * session, and begins location updates. Each location callback is posted onto the main Handler and
 * routed by mState: while started, good fixes are saved, and in the resume, pause or finish states
 * the next fix completes that step through the view model. Results reach clients through LiveData
 * fields they observe via the binder's register methods. A one-second ticker totals the record's
 * part times while the session is started.
 */
package com.belrania.lanch.inspect.module.track.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.belrania.develop.design.helper.ToastHelper;
import com.belrania.develop.map.location.LhMapLocation;
import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.inspect.R;
import com.belrania.lanch.inspect.entity.InspectLocation;
import com.belrania.lanch.inspect.entity.InspectRecord;
import com.belrania.lanch.inspect.entity.LocationPart;
import com.belrania.lanch.inspect.repository.DbRepository;
import com.belrania.lanch.inspect.util.DateUtils;
import com.belrania.lanch.inspect.util.InspectUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class InspectService extends Service implements LifecycleOwner {
    private static final String TAG = "InspectService";
    /**
     * Set to RESUMED in onCreate and to DESTROYED in onDestroy, so every observe(this, ...) below
     * delivers values at once and is removed when the service dies.
     */
    private LifecycleRegistry mLifecycleRegistry;
    // 0 idle, 1 running, 2 resuming, 3 paused, 4 finishing
    private int mState;
    /**
     * Set only in onServiceConnected, so every remote call below is skipped silently until the
     * remote service connects.
     */
    private IRemoteService mRemoteService;
    private ServiceViewModel mViewModel;
    private InspectBinder mBinder = new InspectBinder();
    private ApplicationObserver mApplicationObserver;
    /**
     * Set by mTicker while it keeps re-posting itself and read by startTimer to decide whether to
     * post a new first tick.
     */
    private boolean isTimerRun = false;
    /**
     * Set as soon as bindService is called, not when the connection arrives, and cleared before
     * unbindService so that unbind runs once per bind.
     */
    private boolean isConnected = false;
    /**
     * True only until the first location callback of this service's life; onUpdateLocation reads
     * the old value before clearing it.
     */
    private boolean isFirstLocation = true;
    private Handler mHandler;
    /**
     * Last error-free fix, converted by the view model; getCurLocation prefers it over the remote
     * service's last location.
     */
    private InspectLocation mCurLocation;
    private InspectRecord mInspectRecord;
    /**
     * Each of these channels is filled with postValue and observed by clients through the
     * InspectBinder register methods.
     */
    private MutableLiveData<InspectLocation> mPauseLiveData = new MutableLiveData<>();
    private MutableLiveData<InspectLocation> mResumeLiveData = new MutableLiveData<>();
    private MutableLiveData<InspectRecord> mLocationLiveData = new MutableLiveData<>();
    private MutableLiveData<CharSequence> mFinishLiveData = new MutableLiveData<>();
    private MutableLiveData<String> mTimerLiveData = new MutableLiveData<>();

    /**
     * Catches any exception from startService, such as the one newer Android versions throw when a
     * background app may not start a service, so callers never see it.
     */
    public static void startService(Context context) {
        Intent intent = new Intent(context, InspectService.class);
        try {
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops both this service and the remote location service.
     */
    public static void stopService(Context context) {
        Intent intent = new Intent(context, InspectService.class);
        context.stopService(intent);
        RemoteService.stopService(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mLifecycleRegistry = new LifecycleRegistry(this);
        // Moved straight to RESUMED because a service has no visible or hidden phase, and LiveData
        // only delivers to owners that are at least STARTED.
        mLifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED);
        // Built directly from the application factory because a Service has no ViewModelStore, so
        // each onCreate gets a fresh view model.
        mViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()).create(ServiceViewModel.class);
        // Created on the main thread in onCreate, so the ticker, location callbacks and reconnect
        // attempts all run on the main looper, where LiveData.observe must be called.
        mHandler = new Handler();
        mState = InspectRecord.STATE_NONE;
        isTimerRun = false;
        registerApplicationObserver(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStart");
        // The system recreates the service after killing it; no work starts here, as a session
        // only begins through the binder.
        return START_STICKY;
    }

    @Override
    public boolean stopService(Intent name) {
        Log.i(TAG, "stopService");
        // unbindRemoteService does nothing while a session is started, so the remote service stays
        // bound during active tracking.
        unbindRemoteService();
        return super.stopService(name);
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        mLifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
        registerApplicationObserver(false);
        unbindRemoteService();
        mState = InspectRecord.STATE_NONE;
        isTimerRun = false;
        if (null != mHandler) {
            // Drops any pending tick, posted location and delayed rebind; setting mHandler to null
            // also stops onServiceDisconnected from scheduling a rebind.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "onBind");
        return mBinder;
    }

    private void registerApplicationObserver(boolean register) {
        if (register) {
            if (null == mApplicationObserver) {
                mApplicationObserver = new ApplicationObserver(this);
            }
            ProcessLifecycleOwner.get().getLifecycle().addObserver(mApplicationObserver);
        } else {
            if (null != mApplicationObserver) {
                ProcessLifecycleOwner.get().getLifecycle().removeObserver(mApplicationObserver);
            }
        }
    }

    private void startLocation() {
        if (null != mRemoteService) {
            try {
                // Needs mInspectRecord to be non-null, which start ensures before it binds.
                mRemoteService.startLocation(mInspectRecord.getId());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void stopLocation() {
        if (null != mRemoteService) {
            try {
                mRemoteService.stopLocation();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void onUpdateData() {
        // Queries the database only when a client is watching, and the observer removes itself
        // after the first value, so each update is read once.
        if (mLocationLiveData.hasActiveObservers()) {
            LiveData<InspectRecord> record = mViewModel.getRecord(mInspectRecord.getId());
            record.observe(this, (inspectRecord) -> {
                record.removeObservers(this);
                mLocationLiveData.postValue(inspectRecord);
            });
        }
    }

    private void onUpdateLocation(LhMapLocation location) {
        // Captured before clearing, so only the very first callback sees true.
        boolean firstLocation = isFirstLocation;
        isFirstLocation = false;
        InspectLocation inspectLocation = null;
        // An error code of 0 marks a usable fix; any other code leaves inspectLocation null, and
        // the steps below fall back to the last recorded point.
        if (null != location && location.getErrorCode() == 0) {
            inspectLocation = mViewModel.transToTrackLocation(location);
            mCurLocation = inspectLocation;
            if (mState == InspectRecord.STATE_START) {
                int locationType = location.getLocationType();
                int trustedLevel = location.getTrustedLevel();
                // For example, accuracy 30, speed 1.2, 10 satellites, type 1 and trusted level 1
                // saves the point and returns; accuracy 60 skips saving and, since no branch below
                // matches the started state, only refreshes the data.
                if (location.getAccuracy() < 50
                        && location.getSpeed() > 0.6
                        && location.getSatellites() >= 8
                        && (locationType == 1
                        || locationType == 5)
                        && (trustedLevel == 1
                        || (InspectUtils.isDebug(getApplicationContext())
                        && trustedLevel == 4))) {
                    // saveLocation reads getCurLocation, which returns mCurLocation, the fix just
                    // converted above.
                    saveLocation();
                    return;
                }
            }
        }
        if (mState == InspectRecord.STATE_RESUME) {
            resume(inspectLocation);
        } else if (mState == InspectRecord.STATE_PAUSE) {
            // On the first callback of the service's life, a pending pause only stops location;
            // later callbacks run pause with this fix.
            if (firstLocation) {
                stopLocation();
            } else {
                pause(inspectLocation);
            }
        } else if (mState == InspectRecord.STATE_FINISH) {
            finish(inspectLocation);
        }
        onUpdateData();
    }

    private void bindRemoteService() {
        Intent intent = new Intent(this, RemoteService.class);
        // Started as a service before binding so that it keeps running apart from this binding;
        // BIND_IMPORTANT raises its priority while bound.
        RemoteService.startService(this);
        getApplicationContext().bindService(intent, mRemoteServiceConnection, Context.BIND_IMPORTANT);
        isConnected = true;
    }

    private void unbindRemoteService() {
        // While a session is started, location and the binding are kept, so stopService and
        // onDestroy leave tracking running.
        if (mState != InspectRecord.STATE_START) {
            stopLocation();
            if (isConnected) {
                isConnected = false;
                getApplicationContext().unbindService(mRemoteServiceConnection);
            }
        }
    }

    public InspectRecord getInspectRecord() {
        return mInspectRecord;
    }

    public InspectLocation getCurLocation() {
        // Uses the cached fix first and converts the remote last location only when none is
        // cached; returns null if neither exists.
        InspectLocation location = mCurLocation;
        LhMapLocation curLocation = null;
        if (null != mRemoteService) {
            try {
                curLocation = mRemoteService.getLastLocation();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        if (location == null && null != curLocation) {
            location = mViewModel.transToTrackLocation(curLocation);
        }
        return location;
    }

    private InspectLocation getLastLocation() {
        // Returns the last point of the last part, falling back to getCurLocation when there are
        // no parts or the last part has no points; needs mInspectRecord to be non-null.
        List<LocationPart> parts = mInspectRecord.getParts();
        if (ArrayUtil.isEmpty(parts)) {
            return getCurLocation();
        }
        LocationPart part = parts.get(parts.size() - 1);
        List<InspectLocation> locations = part.getLocations();
        if (ArrayUtil.isEmpty(locations)) {
            return getCurLocation();
        }
        return locations.get(locations.size() - 1);
    }

    private void setState(int state) {
        // Keeps the record's own state in step, as the binder's stopService reads the record state
        // rather than mState.
        mState = state;
        if (null != mInspectRecord) {
            mInspectRecord.setState(state);
        }
    }

    /**
     * Runs again on every reconnect, because onServiceConnected calls it. It sets mState directly
     * rather than through setState, so the record's state is not changed here, and location starts
     * only when the view model reports the started state.
     */
    private void onStartInspect(InspectRecord inspectRecord) {
        LiveData<Integer> liveData = mViewModel.start(inspectRecord, getCurLocation());
        liveData.observe(this, (state) -> {
            mState = state;
            if (mState == InspectRecord.STATE_START) {
                startLocation();
            }
            startTimer();
            onTimeChanged();
            onUpdateData();
        });
    }

    public void start(InspectRecord inspectRecord) {
        mInspectRecord = inspectRecord;
        // The session really begins in onServiceConnected, after the remote service is bound.
        bindRemoteService();
    }

    public void onResume() {
        // Only marks the request; resume runs in onUpdateLocation on the next fix.
        setState(InspectRecord.STATE_RESUME);
        startLocation();
    }

    private void resume(InspectLocation location) {
        LiveData<InspectLocation> liveData = mViewModel.resume(location);
        liveData.observe(this, (resumeLocation) -> {
            // A null result from the view model puts the session back to paused and stops
            // location; otherwise the session is started again and the timer restarts.
            if (null == resumeLocation) {
                setState(InspectRecord.STATE_PAUSE);
                mResumeLiveData.postValue(null);
                stopLocation();
            } else {
                setState(InspectRecord.STATE_START);
                startTimer();
                mResumeLiveData.postValue(resumeLocation);
                onUpdateData();
            }
        });
    }

    public void onPause() {
        setState(InspectRecord.STATE_PAUSE);
        InspectLocation location = mCurLocation;
        // With no cached fix, location is started so a callback can finish the pause; see the
        // first-fix rule in onUpdateLocation.
        if (null == location) {
            startLocation();
        } else {
            pause(location);
        }
    }

    private void pause(@Nullable InspectLocation location) {
        // A null fix is replaced by the last recorded point, or by the current location when
        // nothing is recorded.
        InspectLocation useLocation = location == null ? getLastLocation() : location;
        LiveData<InspectLocation> liveData = mViewModel.pause(useLocation);
        liveData.observe(this, (pauseLocation -> {
            // A null result reverts to started and keeps location running; a non-null result stops
            // location.
            if (null == pauseLocation) {
                mPauseLiveData.postValue(null);
                setState(InspectRecord.STATE_START);
            } else {
                stopLocation();
                mPauseLiveData.postValue(pauseLocation);
            }
        }));
    }

    public void onFinish() {
        setState(InspectRecord.STATE_FINISH);
        startLocation();
    }

    public void finish(@Nullable InspectLocation location) {
        if (null == location) {
            // The last recorded point is given a new id from InspectUtils.createId before it is
            // passed to finish; this may still be null when nothing is recorded and no fix exists.
            location = getLastLocation();
            if (null != location) {
                location.setId(InspectUtils.createId());
            }
        }
        stopLocation();
        LiveData<CharSequence> liveData = mViewModel.finish(location);
        liveData.observe(this, result -> {
            // A null result shows a long toast, and null is still posted so finish observers
            // always hear back.
            if (result == null) {
                ToastHelper.showLongToast(this, "无法获取您的位置");
            }
            mFinishLiveData.postValue(result);
            stopLocation();
        });
    }

    private void saveLocation() {
        LiveData<InspectLocation> liveData = mViewModel.saveLocation(getCurLocation());
        liveData.observe(this, savedLocation -> onUpdateData());
    }

    private void saveInspectTime() {
        mViewModel.saveRecordTime(mInspectRecord);
    }

    /**
     * An open part, whose start or end parses to 0 or less, counts up to now. The sum is an int,
     * so it holds up to about 596 hours. For example, 3,725,000 ms gives 1 hour, 125,000 ms left
     * gives 2 minutes, and 5,000 ms left gives 5 seconds.
     */
    private void onTimeChanged() {
        int timeMillis = 0;
        List<LocationPart> parts = mInspectRecord.getParts();
        for (LocationPart part : parts) {
            long startTime = DateUtils.parseServer(part.getStartTime());
            long endTime = DateUtils.parseServer(part.getEndTime());
            long curMills = System.currentTimeMillis();
            startTime = startTime > 0 ? startTime : curMills;
            endTime = endTime > 0 ? endTime : curMills;
            int diff = (int) (endTime - startTime);
            timeMillis += diff;
        }
        long hour = timeMillis / (60 * 60 * 1000);
        long minute = timeMillis % (60 * 60 * 1000) / (60 * 1000);
        long second = timeMillis % (60 * 60 * 1000) % (60 * 1000) / 1000;
        String content = getString(R.string.format_inspect_time, hour, minute, second);
        // Runs on every tick, so the elapsed time is written to the record and saved once a
        // second.
        mInspectRecord.setTimeMillis(timeMillis);
        mTimerLiveData.postValue(content);
        saveInspectTime();
    }

    private void startTimer() {
        // Posts the first tick one second later unless a tick chain is already marked as running.
        if (!isTimerRun) {
            mHandler.postDelayed(mTicker, 1000);
        }
    }

    private final Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            // The chain re-posts itself only while the session is started; once the state changes
            // it stops and clears isTimerRun, so the next startTimer begins a new chain.
            if (mState == InspectRecord.STATE_START) {
                isTimerRun = true;
                onTimeChanged();
                mHandler.postDelayed(mTicker, 1000);
            } else {
                isTimerRun = false;
            }
        }
    };

    private IRemoteServiceCallback.Stub mLocationCallback = new IRemoteServiceCallback.Stub() {
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            try {
                return super.onTransact(code, data, reply, flags);
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        }

        @Override
        public void updateLocation(LhMapLocation location) throws RemoteException {
            // Binder calls arrive on a binder thread; posting moves the work to the main thread,
            // where the state fields and LiveData.observe are used.
            mHandler.post(() -> {
                onUpdateLocation(location);
            });
        }
    };

    private ServiceConnection mRemoteServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            mRemoteService = IRemoteService.Stub.asInterface(iBinder);
            try {
                // The callback is set before the session starts so that the first fix after
                // startLocation reaches this service.
                mRemoteService.setCallback(mLocationCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            onStartInspect(mInspectRecord);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Tries to bind again after three seconds, unless onDestroy has already cleared the
            // handler.
            if (null != mHandler) {
                mHandler.postDelayed(InspectService.this::bindRemoteService, 3000);
            }
        }
    };

    /**
     * Forwards player control to the remote service and does nothing before it connects.
     */
    void startPlayer() {
        if (null != mRemoteService) {
            try {
                mRemoteService.startPlayer();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    void stopPlayer() {
        if (null != mRemoteService) {
            try {
                mRemoteService.stopPlayer();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The object returned by onBind; it carries the OnInspectControl methods, which forward to the
     * service on the calling thread.
     */
    public class InspectBinder extends IInsepctSerice.Stub implements OnInspectControl {

        @Override
        public InspectLocation getCurLocation() {
            return InspectService.this.getCurLocation();
        }

        @Override
        public InspectRecord getInspectRecord() {
            return InspectService.this.getInspectRecord();
        }

        @Override
        public void startInspect(InspectRecord inspectRecord) {
            InspectService.this.start(inspectRecord);
        }

        @Override
        public void resumeInspect() {
            InspectService.this.onResume();
        }

        @Override
        public void pauseInspect() {
            InspectService.this.onPause();
        }

        @Override
        public void finishInspect() {
            InspectService.this.onFinish();
        }

        @Override
        public void registerTimerObserver(LifecycleOwner owner, Observer<String> observer) {
            // Removing the owner's earlier observers first leaves one observer per owner, however
            // often it registers.
            mTimerLiveData.removeObservers(owner);
            mTimerLiveData.observe(owner, observer);
        }

        @Override
        public void registerLocationObserver(LifecycleOwner owner, Observer<InspectRecord> observer) {
            mLocationLiveData.removeObservers(owner);
            mLocationLiveData.observe(owner, observer);
        }

        @Override
        public void registerFinishObserver(LifecycleOwner owner, Observer<CharSequence> observer) {
            mFinishLiveData.removeObservers(owner);
            mFinishLiveData.observe(owner, observer);
        }

        @Override
        public void registerPauseObserver(LifecycleOwner owner, Observer<InspectLocation> observer) {
            mPauseLiveData.removeObservers(owner);
            mPauseLiveData.observe(owner, observer);
        }

        @Override
        public void registerResumeObserver(LifecycleOwner owner, Observer<InspectLocation> observer) {
            mResumeLiveData.removeObservers(owner);
            mResumeLiveData.observe(owner, observer);
        }

        @Override
        public void stopService() {
            // Stops only when there is no record or the record is not in the started state;
            // otherwise the call is ignored.
            if (null == mInspectRecord || mInspectRecord.getState() != InspectRecord.STATE_START) {
                InspectService.stopService(getApplication());
            }
        }

        @Override
        public void onStartInspect(String inspectId) {
            // An empty id is ignored; otherwise the unfinished record is read on an io thread and
            // start runs on the main thread, and a null from the query ends the stream in the
            // error handler, which only prints it.
            if (TextUtils.isEmpty(inspectId)) {
                return;
            }
            Flowable.just(inspectId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map(inspectRecordId -> {
                        return DbRepository.queryTrackNotFinished(inspectId);
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(InspectService.this::start, Throwable::printStackTrace);
        }
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        // Returns the registry set up in onCreate, so it is only valid after onCreate.
        return mLifecycleRegistry;
    }
}
