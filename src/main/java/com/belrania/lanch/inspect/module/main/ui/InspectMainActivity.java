/*
 * Puts a map fragment beside a navigation host whose graph comes from the subclass, and uses the
 * view model's unfinished-track LiveData to pick the first screen. With no record, the graph
 * starts at the main fragment. With a record, the inspection resumes without a countdown. Starting
 * an inspection stores the record and the countdown flag, then starts and binds InspectService.
 * When the binder arrives, either at once or after the countdown finishes, the graph is reset to
 * start at the inspect fragment with the record, and startInspect is called on the service.
 * showInspectUI(record, ...) must run before onServiceConnected or onCountdownFinish, because both
 * read the stored fields.
 */
package com.belrania.lanch.inspect.module.main.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import com.belrania.lanch.inspect.InspectBaseActivity;
import com.belrania.lanch.inspect.R;
import com.belrania.lanch.inspect.entity.InspectRecord;
import com.belrania.lanch.inspect.module.track.OnInspectUIListener;
import com.belrania.lanch.inspect.module.track.service.InspectService;
import com.belrania.lanch.inspect.module.track.service.OnInspectControl;
import com.belrania.lanch.inspect.module.track.ui.CountdownDialog;
import com.belrania.lanch.inspect.module.track.ui.InspectFragment;

public abstract class InspectMainActivity extends InspectBaseActivity implements OnInspectUIListener, CountdownDialog.OnCountdownListener {

    private static final String TAG = "InspectMainActivity";

    public static final String KEY_TITLE = "title";

    private InspectMainViewModel mViewModel;

    private MapFragment mapFragment;
    private NavHostFragment hostFragment;
    private NavController navController;
    private NavGraph navGraph;

    /**
     * Created with the activity, so it posts to that thread's looper. Both showInspectUI and
     * onDestroy clear all of its pending callbacks.
     */
    private Handler mHandler = new Handler();

    public static void startActivity(Context context, String title) {
        Intent intent = new Intent(context, MainHomeActivity.class);
        // NEW_TASK lets callers start this from a non-Activity context. InspectMainActivity is
        // abstract, so the intent targets MainHomeActivity, its screen in the manifest.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_TITLE, title);
        context.startActivity(intent);
    }

    /**
     * Nav graph resource inflated in onCreate. Its start destination is replaced before each
     * setGraph call.
     */
    public abstract int getNavigationId();

    /**
     * When true, the connection callback leaves starting the inspection to onCountdownFinish.
     */
    private boolean mShowCountdown = false;
    private InspectRecord mInspectRecord;
    private OnInspectControl mInspectControl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspect_new);

        mViewModel = ViewModelProviders.of(this).get(InspectMainViewModel.class);

        mapFragment = (MapFragment) getSupportFragmentManager().findFragmentById(R.id.map_fragment);
        hostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);

        // The nav host fragment must exist in activity_inspect_new, otherwise this cast and call
        // fail.
        navController = hostFragment.getNavController();
        navGraph = navController.getNavInflater().inflate(getNavigationId());

        // Runs on every emission while the activity is started. A null record sets the main graph,
        // and any other record resumes tracking with no countdown.
        mViewModel.getUnfinishedTrack().observe(this, inspectRecord -> {
            if (inspectRecord == null) {
                navGraph.setStartDestination(R.id.mainFragment);
                navController.setGraph(navGraph);
            } else {
                showInspectUI(inspectRecord, false);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message.
        mHandler.removeCallbacksAndMessages(null);
        unbindInspectService();
    }

    @Override
    public void showMainUI() {
        // Drops the service binding first. setGraph then rebuilds the back stack starting from the
        // main fragment.
        unbindInspectService();
        navGraph.setStartDestination(R.id.mainFragment);
        navController.setGraph(navGraph);
    }

    @Override
    public OnInspectControl getInspectService() {
        return mInspectControl;
    }

    @Override
    public void showInspectUI(InspectRecord record, boolean showCountdown) {
        mInspectRecord = record;
        mShowCountdown = showCountdown;

        InspectService.startService(this);

        mHandler.removeCallbacksAndMessages(null);

        // The dialog is only shown here. Starting the inspection then waits for onCountdownFinish.
        if (showCountdown) {
            new CountdownDialog().show(getSupportFragmentManager(), "");
        }

        // Ends any earlier binding before this one reuses mServiceConnection. Binding goes through
        // the application context, so unbinding uses it too.
        unbindInspectService();
        Intent serviceIntent = new Intent(this, InspectService.class);
        getApplicationContext().bindService(serviceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
        // The flag is set before the connection arrives, so a later unbind works even if the
        // binder never came.
        isBindInspectService = true;
    }

    private void showInspectUI() {
        // The primary navigation fragment is the current destination. If it is already an
        // InspectFragment, it gets the service control directly.
        Fragment fragment = hostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
        if (fragment instanceof InspectFragment) {
            ((InspectFragment) fragment).setService(mInspectControl);
        }

        navGraph.setStartDestination(R.id.inspectFragment);
        Bundle args = new Bundle();
        args.putParcelable("data", mInspectRecord);
        // Passing the args makes "data" the argument of the new start destination, the inspect
        // fragment.
        navController.setGraph(navGraph, args);
    }

    @Override
    public void onCountdownFinish() {
        showInspectUI();
        // Relies on onServiceConnected having already stored mInspectControl.
        mInspectControl.startInspect(mInspectRecord);
    }

    @Override
    public void onCountdownCancel() {
        // showMainUI unbinds again, but that second call does nothing because the flag is already
        // false.
        unbindInspectService();
        showMainUI();
    }


    @Override
    public MapFragment getMapView() {
        return mapFragment;
    }

    // 是否绑定了巡检服务
    private boolean isBindInspectService;
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.i(TAG, "onServiceConnected");
            // A connection that arrives while the activity is finishing is ignored.
            if (isFinishing()) {
                return;
            }
            // Assumes the service's binder implements OnInspectControl.
            mInspectControl = (OnInspectControl) service;
            // With a countdown, starting waits for onCountdownFinish, which reads this same
            // control.
            if (!mShowCountdown) {
                showInspectUI();
                mInspectControl.startInspect(mInspectRecord);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.i(TAG, "onServiceDisconnected");
        }
    };

    private void unbindInspectService() {
        // The flag prevents unbindService on a connection that is not bound, which Android rejects
        // with IllegalArgumentException.
        if (mServiceConnection != null && isBindInspectService) {
            isBindInspectService = false;
            getApplicationContext().unbindService(mServiceConnection);
        }
    }

    public int getCurrentId() {
        // Only valid once a graph has been set, either by the observer, showMainUI or
        // showInspectUI.
        return navController.getCurrentDestination().getId();
    }
}
