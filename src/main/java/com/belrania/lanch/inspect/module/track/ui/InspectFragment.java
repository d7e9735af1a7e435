/*
 * Drives the on-screen controls of a running inspection track over a map that the host supplies. A
 * top panel shows time, distance, GPS state and issue count, and a controller panel holds the
 * pause, resume, finish, lock and record-issue buttons. The host context supplies both the map and
 * an OnInspectControl service, and onActivityCreated hands that service to setService. setService
 * registers observers whose callbacks feed updateLocation, showPauseUI and the dialogs. Button
 * clicks call the service and keep a loading dialog up until the matching observer answers. Lock
 * and pause state both edit one shared ConstraintSet, and onDetach stops the service and releases
 * the binding.
 */
package com.belrania.lanch.inspect.module.track.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;

import com.belrania.develop.design.helper.ToastHelper;
import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.common.widget.dialog.LhAlertDialog;
import com.belrania.lanch.common.widget.dialog.LoadingDialog;
import com.belrania.lanch.inspect.R;
import com.belrania.lanch.inspect.databinding.FragmentInspectBinding;
import com.belrania.lanch.inspect.databinding.LayoutInspectControllerBinding;
import com.belrania.lanch.inspect.databinding.LayoutInspectTopBinding;
import com.belrania.lanch.inspect.db.DaoHelper;
import com.belrania.lanch.inspect.entity.InspectLocation;
import com.belrania.lanch.inspect.entity.RecorderLocation;
import com.belrania.lanch.inspect.entity.InspectRecord;
import com.belrania.lanch.inspect.entity.LocationPart;
import com.belrania.lanch.inspect.helper.InspectHelper;
import com.belrania.lanch.inspect.module.issue.ui.CreateIssueOption;
import com.belrania.lanch.inspect.module.main.ui.MapFragment;
import com.belrania.lanch.inspect.module.track.OnInspectUIListener;
import com.belrania.lanch.inspect.module.track.service.OnInspectControl;
import com.belrania.lanch.inspect.util.GpsUtils;
import com.belrania.lanch.inspect.util.InspectUtils;
import com.belrania.lanch.inspect.util.VibrateUtils;
import com.belrania.lanch.rl.share.Share;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 轨迹Fragment
 *
 */
public class InspectFragment extends Fragment {

    private static final String TAG = "InspectFragment";

    /**
     * Both keys are written into the arguments bundle rather than outState, so onCreate reads them
     * back from getArguments.
     */
    private static final String KEY_LOCATION = "location";
    private static final String KEY_TAKE_PICTURE_PATH = "takePicturePath";

    /**
     * 记录巡查UI消息接收
     */
    private OnInspectUIListener mInspectListener;

    /**
     * 数据绑定
     */
    private FragmentInspectBinding mBinding;
    private LayoutInspectTopBinding mTopBinding;
    private LayoutInspectControllerBinding mControllerBinding;

    /**
     * 发起巡查任务
     */
    private InspectRecord mInspectRecord;

    /**
     * 当前巡查位置
     */
    private InspectLocation mCurLocation;


    /**
     * 巡查控制服务
     */
    private OnInspectControl mInspectControl;

    private LoadingDialog mLoadingDialog;

    private Disposable mDisposable;
    private Disposable mDrawLineDisposable;

    private static final int REQUEST_CREATE_QUESTION_CODE = 1;
    private String mTakePicturePath;

    /**
     * The record is stored under "data", and onCreate reads it from there, so a fragment made
     * without this factory has no arguments to read.
     */
    public static InspectFragment newInstance(InspectRecord record) {
        Bundle args = new Bundle();
        args.putParcelable("data", record);
        InspectFragment fragment = new InspectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    private Handler mHandler = new Handler();

    private Fade mFade;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // onSaveInstanceState wrote these into the arguments, so they are present only after a
            // recreation.
            mCurLocation = getArguments().getParcelable(KEY_LOCATION);
            mTakePicturePath = getArguments().getString(KEY_TAKE_PICTURE_PATH);
        }

        mInspectRecord = getArguments().getParcelable("data");
        mFade = new Fade();
        mFade.setDuration(300);
        Log.i(TAG, "onCreate " + mInspectRecord);

        // Reset so that the first map centering after creation is passed true by updateLocation.
        isMoveCenter = false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The binding survives view destruction and is only cleared in onDetach, so initView runs
        // once per binding while initMap runs on every view creation.
        if (mBinding == null) {
            mBinding =
                    DataBindingUtil.inflate(inflater, R.layout.fragment_inspect, container, false);
            initView();
        }

        initMap();
        mBinding.getRoot().setKeepScreenOn(true);
        return mBinding.getRoot();
    }

    /**
     * 设置巡查服务并注册UI消息观察者
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must implement OnInspectUIListener; otherwise no service is set and no
        // observers are registered.
        if (getContext() instanceof OnInspectUIListener) {
            this.mInspectListener = (OnInspectUIListener) getContext();
            mInspectControl = mInspectListener.getInspectService();
            setService(mInspectControl);
        }
        mTopBinding.tvGpsState.setText("正在获取当前位置...");
        mTopBinding.tvGpsState.setVisibility(View.VISIBLE);
        // Needs mControllerBinding from initView and a non-null record from the arguments.
        showPauseUI(mInspectRecord.getState() == InspectRecord.STATE_PAUSE);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written into the arguments because onCreate restores from there, not from the saved
        // bundle.
        getArguments().putParcelable("data", mInspectRecord);

        if (mInspectControl != null) {
            getArguments().putParcelable(KEY_LOCATION, mInspectControl.getCurLocation());
        }

        // Only a non-empty path is written, so an earlier stored path stays in place when the
        // current one is empty.
        if (!TextUtils.isEmpty(mTakePicturePath)) {
            getArguments().putString(KEY_TAKE_PICTURE_PATH, mTakePicturePath);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // getMapView is null until a listener is attached; updateQuestion also returns early when
        // there is no service or record.
        if (getMapView() != null) {
            updateQuestion();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Only the track-drawing subscription is tied to the view; the issue query is disposed in
        // onDetach.
        if (mDrawLineDisposable != null) {
            mDrawLineDisposable.dispose();
        }

        if (getMapView() != null) {
            getMapView().clear();
        }
    }

    @Override
    public void onDetach() {
        // Teardown dismisses the dialogs, stops the service and cancels the issue query before
        // dropping the binding, so the next onCreateView inflates a new layout and runs initView
        // again.
        mBinding.getRoot().setKeepScreenOn(false);
        if (mLhAlertDialog != null) {
            mLhAlertDialog.dismiss();
        }
        showProgressDialog(false);

        if (mInspectControl != null) {
            mInspectControl.stopService();
            mInspectControl = null;
        }

        if (mDisposable != null) {
            mDisposable.dispose();
        }

        mBinding = null;
        isMoveCenter = false;
        super.onDetach();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // Both panels are included layouts exposed by the main binding.
        mTopBinding = mBinding.topPanel;
        mControllerBinding = mBinding.controllerPanel;

        //设置top toolbar
        mBinding.toolbar.setTitle(R.string.title_record_track);
        mBinding.toolbar.setNavigationOnClickListener(v -> {
            // Cruiser accounts return to the main UI through the listener; others leave through
            // the activity's back handling.
            if (InspectHelper.isCruiser()) {
                mInspectListener.showMainUI();

            } else {

                getActivity().onBackPressed();
            }
        });

        //是否显示巡查记录操作提示
        mControllerBinding.tvRecordToast.setVisibility(Share.useOptionTip() ? View.VISIBLE : View.GONE);

        // Finish fires only after the button's countdown completes, not on a single click.
        mControllerBinding.btnFinish.setOnCountdownListener(this::onFinishClick);
        mControllerBinding.btnPause.setOnClickListener(v -> onPauseClick());
        mControllerBinding.btnResume.setOnClickListener(v -> onResumeClick());
        // Unlocking also needs a countdown press, with a 150 ms vibration as feedback.
        mControllerBinding.btnUnlockScreen.setCountdown(500);
        mControllerBinding.btnUnlockScreen.setOnCountdownListener(() -> {
            VibrateUtils.vibrate(getContext(), 150);
            setLock(false);
        });
        mControllerBinding.btnLockScreen.setOnClickListener(v -> setLock(true));
        mControllerBinding.btnRecordQuestion.setOnClickListener(v -> startCreateIssueUI());
        mBinding.executePendingBindings();

        // The copy must be taken before any setLock or showPauseUI call, because those only change
        // visibilities in this copy and apply it back to the same panel.
        applyConstraintSet.clone(mControllerBinding.controllerPanel);
        // Returning isLock consumes touches on the controller root while the screen is locked.
        mControllerBinding.getRoot().setOnTouchListener((v, event) -> isLock);
        // isLock already starts false, so this call returns at the equality check; the first
        // visible layout comes from showPauseUI in onActivityCreated.
        setLock(false);
    }

    private MapFragment getMapView() {
        if (mInspectListener == null) {
            return null;
        }
        return mInspectListener.getMapView();
    }

    /**
     * 初始化地图视图
     */
    private void initMap() {

        // On first creation the service is not yet set, so this only centers the map when the view
        // is rebuilt and the service already has a location. Setting isMoveCenter here makes later
        // updateLocation calls pass false.
        if (getArguments() != null) {
            if (mInspectControl != null) {
                InspectLocation location = mInspectControl.getCurLocation();
                if (location != null) {
                    isMoveCenter = true;
                    getMapView().moveCenter(location, false);

                }
            }
        }
    }

    /**
     * The dialog is built lazily and cannot be cancelled, so it stays up until an observer
     * callback or teardown hides it.
     */
    private void showProgressDialog(boolean show) {
        if (show) {
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(getContext());
                mLoadingDialog.setCancelable(false);
            }

            mLoadingDialog.show();

        } else {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
        }

    }

    /**
     * Shared by setLock and showPauseUI; each call edits visibilities in this one set and applies
     * it.
     */
    private ConstraintSet applyConstraintSet = new ConstraintSet();
    private boolean isLock = false;
    /**
     * Kept even while locked so that unlocking rebuilds the controls from the current pause state.
     */
    private boolean mIsPause = false;

    /**
     * The equality check avoids restarting the fade transition when the state does not change.
     */
    private void setLock(boolean isLock) {
        if (this.isLock == isLock) {
            return;
        }
        this.isLock = isLock;

        TransitionManager.beginDelayedTransition(mControllerBinding.controllerPanel, mFade);
        // Locked: only the unlock button is shown. Pause, resume and finish are hidden, and
        // touches are swallowed by the root listener.
        if (isLock) {
            mBinding.getRoot().setKeepScreenOn(true);
            applyConstraintSet.setVisibility(R.id.group_resume, View.INVISIBLE);
            applyConstraintSet.setVisibility(R.id.btn_pause, View.INVISIBLE);
            applyConstraintSet.setVisibility(R.id.btn_resume, View.GONE);
            applyConstraintSet.setVisibility(R.id.btn_finish, View.GONE);
            applyConstraintSet.setVisibility(R.id.btn_unlock_screen, View.VISIBLE);
            applyConstraintSet.applyTo(mControllerBinding.controllerPanel);

        } else {
            mBinding.getRoot().setKeepScreenOn(false);
            // Only isWsz accounts can pause. Paused shows resume and finish; running shows pause.
            // Other accounts see finish only.
            if (Share.getAccountManager().isWsz()) {
                //可以暂停和恢复巡查
                applyConstraintSet.setVisibility(R.id.btn_pause, mIsPause ? View.INVISIBLE : View.VISIBLE);
                applyConstraintSet.setVisibility(R.id.btn_resume, mIsPause ? View.VISIBLE : View.INVISIBLE);
                applyConstraintSet.setVisibility(R.id.btn_finish, mIsPause ? View.VISIBLE : View.INVISIBLE);

            } else {
                applyConstraintSet.setVisibility(R.id.btn_pause, View.INVISIBLE);
                applyConstraintSet.setVisibility(R.id.btn_resume, View.GONE);
                applyConstraintSet.setVisibility(R.id.btn_finish, View.VISIBLE);
            }

            // The group is hidden only for an isWsz account that is paused, matching the paused
            // layout in showPauseUI.
            applyConstraintSet.setVisibility(R.id.group_resume,
                    mIsPause && Share.getAccountManager().isWsz() ? View.INVISIBLE : View.VISIBLE);
            applyConstraintSet.setVisibility(R.id.btn_unlock_screen, View.INVISIBLE);
        }
        applyConstraintSet.applyTo(mControllerBinding.controllerPanel);
    }

    public boolean isLock() {
        return isLock;
    }

    /**
     * 显示暂停UI
     */
    private void showPauseUI(boolean isPause) {
        // The state is stored before the lock check, so a pause that arrives while locked still
        // shows once setLock(false) runs.
        mIsPause = isPause;

        if (isLock) {
            return;
        }

        TransitionManager.beginDelayedTransition(mControllerBinding.controllerPanel, mFade);
        if (Share.getAccountManager().isWsz()) {
            //可以暂停和恢复巡查
            if (isPause) {
                applyConstraintSet.setVisibility(R.id.group_resume, View.INVISIBLE);
                applyConstraintSet.setVisibility(R.id.btn_pause, View.INVISIBLE);
                applyConstraintSet.setVisibility(R.id.btn_resume, View.VISIBLE);
                applyConstraintSet.setVisibility(R.id.btn_finish, View.VISIBLE);

            } else {
                applyConstraintSet.setVisibility(R.id.group_resume, View.VISIBLE);
                applyConstraintSet.setVisibility(R.id.btn_pause, View.VISIBLE);
                applyConstraintSet.setVisibility(R.id.btn_resume, View.INVISIBLE);
                applyConstraintSet.setVisibility(R.id.btn_finish, View.INVISIBLE);
            }
        } else {
            applyConstraintSet.setVisibility(R.id.group_resume, View.VISIBLE);
            applyConstraintSet.setVisibility(R.id.btn_pause, View.INVISIBLE);
            applyConstraintSet.setVisibility(R.id.btn_resume, View.GONE);
            applyConstraintSet.setVisibility(R.id.btn_finish, View.VISIBLE);
        }

        applyConstraintSet.applyTo(mControllerBinding.controllerPanel);
    }


    /**
     * pause按钮点击事件
     */
    private void onPauseClick() {
        // Re-enabled by the pause observer, which also hides the loading dialog.
        mControllerBinding.btnPause.setEnabled(false);
        showProgressDialog(true);
        if (mInspectControl != null) {
            mInspectControl.pauseInspect();
        }
    }

    /**
     * resume按钮点击事件
     */
    private void onResumeClick() {
        // Disabled until the resume observer fires, which re-enables it, to avoid double requests.
        mControllerBinding.btnResume.setEnabled(false);
        showProgressDialog(true);
        if (mInspectControl != null) {
            mInspectControl.resumeInspect();
        }
    }

    /**
     * finish按钮点击事件
     */
    private void onFinishClick() {
        // Without a service there is nothing to finish, so the fragment goes straight back to the
        // main UI.
        VibrateUtils.vibrate(getContext(), 150);
        if (mInspectControl != null) {
            showProgressDialog(true);
            mInspectControl.finishInspect();

        } else {
            mInspectListener.showMainUI();
        }
    }

    /**
     * 更新巡查点
     */
    private void updateQuestion() {
        // Any earlier query is cancelled so that only the latest result updates the markers and
        // count.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        if (mInspectControl == null || mInspectControl.getInspectRecord() == null) {
            return;
        }

        // Reads the record's stored RecorderLocation rows on the io scheduler and delivers them on
        // the main thread. Markers are added only for a non-empty list. The count label shows the
        // list size, for example 3 for three rows.
        mDisposable = Maybe.<List<RecorderLocation>>create(emitter -> {
            List<RecorderLocation> pointList =
                    DaoHelper.getRecorderLocationDao().queryByTrackId(mInspectControl.getInspectRecord().getId());
            emitter.onSuccess(pointList);
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    if (!ArrayUtil.isEmpty(list)) {
                        getMapView().addMarker(InspectDetailActivity.getPointGroup(list));
                    }

                    mTopBinding.lQuestion.setValue(getContext()
                            .getString(R.string.format_question_count, ArrayUtil.size(list)));
                }, e -> {
                    Log.w(TAG, "获取问题数量", e);
                });

    }

    /**
     * 设置巡查距离
     */
    private void setDistance(float distance) {
        // Values of 1 or less leave the label unchanged. For example, 2500 is shown from 2.5 with
        // the 公里 label, and 750 is shown as is with the 米 label.
        if (distance > 1) {
            if (distance >= 1000) {
                mTopBinding.lDistance.setValue(getContext()
                        .getString(R.string.format_distance, distance / 1000));
                mTopBinding.lDistance.setLabel("公里");
            } else {
                mTopBinding.lDistance.setValue(getContext()
                        .getString(R.string.format_distance, distance));
                mTopBinding.lDistance.setLabel("米");
            }
        }
    }

    /**
     * 设置GPS接收状态
     */
    private void setGpsAccuracyStatus(int status) {
        // -1 shows the bad icon and a tip, and the tip is replaced when GPS is off. 0 and 1 pick
        // the medium or good icon and hide the tip. Any other value changes nothing.
        switch (status) {
            case -1:
                mBinding.tvGpsState.setImageResource(R.drawable.ic_inspect_gps_state_bad);
                mTopBinding.tvGpsState.setText(getString(R.string.gps_accuracy_bad_tip));
                mTopBinding.tvGpsState.setVisibility(View.VISIBLE);
                if (!GpsUtils.isOPen(getContext())) {
                    mTopBinding.tvGpsState.setText("未开启GPS");
                }
                break;

            case 0:
                mBinding.tvGpsState.setImageResource(R.drawable.ic_inspect_gps_state_medium);
                mTopBinding.tvGpsState.setVisibility(View.GONE);
                break;

            case 1:
                mBinding.tvGpsState.setImageResource(R.drawable.ic_inspect_gps_state_good);
                mTopBinding.tvGpsState.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 记录巡查点按钮点击事件
     */
    private void startCreateIssueUI() {
        // The service's live location is preferred over the cached mCurLocation. Coordinates are
        // set only when some location is known, and the screen is opened for a result with
        // REQUEST_CREATE_QUESTION_CODE.
        CreateIssueOption option = CreateIssueOption.from(this);

        if (mInspectRecord != null) {
            option.setInspectRecord(mInspectRecord);
        }

        InspectLocation location = mCurLocation;
        if (mInspectControl != null) {
            location = mInspectControl.getCurLocation();
        }

        if (location != null) {
            option.setLatitude(location.getLatitude());
            option.setLongitude(location.getLongitude());
        }
        option.forResult(REQUEST_CREATE_QUESTION_CODE);
    }

    /**
     * Stays false until the map is first centered; updateLocation passes its negation to
     * moveCenter, so only that first centering gets true.
     */
    private boolean isMoveCenter = false;

    /**
     * 更新巡查点&&绘制巡查轨迹
     */
    private void updateLocation(InspectRecord record) {
        // mCurLocation becomes the last location of the last part. If that part has no locations,
        // the previous value is kept.
        mInspectRecord = record;

        if (mInspectRecord != null) {
            List<LocationPart> partList = mInspectRecord.getParts();
            if (!ArrayUtil.isEmpty(partList)) {
                List<InspectLocation> locationList = partList.get(partList.size() - 1)
                        .getLocations();
                if (!ArrayUtil.isEmpty(locationList)) {
                    mCurLocation = locationList.get(locationList.size() - 1);
                }
            }
        }

        // The record and location are still cached when detached, but the map and views are only
        // touched while attached.
        if (getActivity() == null || getMapView() == null) {
            return;
        }

        if (mCurLocation != null) {
            getMapView().moveCenter(mCurLocation, !isMoveCenter);
            if (!isMoveCenter) {
                isMoveCenter = true;
            }
            setGpsAccuracyStatus(mCurLocation.getGpsAccuracyStatus());
        } else {
            //location为空时说明未获得或丢失位置
            setGpsAccuracyStatus(-1);
        }

        if (mInspectRecord != null) {
            setDistance(mInspectRecord.getDistance());
            setDistance(mInspectRecord.getDistance());

            // The previous drawing subscription is disposed before the whole track is redrawn from
            // all parts on each update.
            if (mDrawLineDisposable != null) {
                mDrawLineDisposable.dispose();
            }
            mDrawLineDisposable = InspectUtils.drawLine(getMapView().mMap, mInspectRecord.getParts(), false);
        }
    }

    private LhAlertDialog mLhAlertDialog;

    /**
     * The dialog is built once and its message replaced on each call. Dismissing it returns to the
     * main UI only while the fragment is still attached.
     */
    private void showAlertDialog(CharSequence msg) {
        if (mLhAlertDialog == null) {
            mLhAlertDialog = new LhAlertDialog.Builder(getContext())
                    .setPositiveButton(R.string.inspect_ok, null)
                    .create();
        }

        mLhAlertDialog.setMessage(msg);
        mLhAlertDialog.setOnDismissListener(dialog -> {
            if (getActivity() == null) {
                return;
            }

            if (mInspectListener != null) {
                mInspectListener.showMainUI();
            }
        });

        mLhAlertDialog.show();
    }

    /**
     * A null service returns before any observer is registered. Each observer is registered with
     * this fragment as its first argument.
     */
    public void setService(OnInspectControl inspectControl) {
        mInspectControl = inspectControl;
        if (mInspectControl == null) {
            return;
        }

        // The timer value is shown as delivered, with no formatting here.
        mInspectControl.registerTimerObserver(this, time -> mTopBinding.lTime.setValue(time));
        mInspectControl.registerLocationObserver(this, this::updateLocation);
        // Both buttons are re-enabled whatever the outcome. A null location means resuming failed,
        // and the toast depends on whether GPS is on; otherwise the running layout is shown.
        mInspectControl.registerResumeObserver(this, location -> {
            showProgressDialog(false);
            mControllerBinding.btnPause.setEnabled(true);
            mControllerBinding.btnResume.setEnabled(true);
            if (location == null) {

                if (GpsUtils.isOPen(getContext())) {
                    ToastHelper.showLongToast(getContext(), "获取位置失败,当前GPS信号弱,无法继续巡查");

                } else {
                    ToastHelper.showLongToast(getContext(), "获取位置失败,请检查GPS是否已打开");
                }

            } else {
                showPauseUI(false);
            }

        });
        // A null location means pausing failed and the layout stays as it was; otherwise the
        // paused layout is shown.
        mInspectControl.registerPauseObserver(this, location -> {
            mControllerBinding.btnPause.setEnabled(true);
            if (location == null) {
                if (GpsUtils.isOPen(getContext())) {
                    ToastHelper.showLongToast(getContext(), "获取位置失败,当前GPS信号弱");

                } else {
                    ToastHelper.showLongToast(getContext(), "获取位置失败,请检查gps是否已打开");
                }

            } else {
                showPauseUI(true);
            }

            showProgressDialog(false);
        });

        // An empty message only hides the loading dialog. A non-empty one opens the alert, whose
        // dismissal leads back to the main UI.
        mInspectControl.registerFinishObserver(this, msg -> {
            showProgressDialog(false);
            if (!TextUtils.isEmpty(msg)) {
                showAlertDialog(msg);
            }
        });
    }
}
