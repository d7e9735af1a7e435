/*
 * Drives the inspection home screen over a map that the host activity supplies. It binds the
 * buttons, keeps the map-type radio group in step with the map, marks stored issue points for the
 * visible area, and opens the issue entry or detail screens. onActivityCreated wires the
 * InspectMainViewModel observers, registers the map listener and requests permissions; the
 * location client is created only after those permissions are granted. Starting or resuming an
 * inspection runs onInspectClick, then the permission request, then startInspect, then isClick.
 * When no fix exists yet, isClick defers the start by setting isStartInspect, and the location
 * callback later calls startInspect again.
 */
package com.belrania.lanch.inspect.module.main.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.lh.features.LhCoordinate;
import com.belrania.develop.design.helper.ToastHelper;
import com.belrania.develop.design.permission.EasyPermission;
import com.belrania.develop.design.permission.GrantResult;
import com.belrania.develop.design.permission.PermissionRequestListener;
import com.belrania.develop.map.base.MapParams;
import com.belrania.develop.map.base.OnMapListener;
import com.belrania.develop.map.location.LhMapLocation;
import com.belrania.develop.map.location.LhMapLocationClient;
import com.belrania.develop.map.location.LhMapLocationClientOption;
import com.belrania.develop.map.mode.MapLocation;
import com.belrania.develop.map.mode.MapScope;
import com.belrania.develop.map.mode.WgsLocation;
import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.common.widget.dialog.LhAlertDialog;
import com.belrania.lanch.common.widget.dialog.LoadingDialog;
import com.belrania.lanch.inspect.R;
import com.belrania.lanch.inspect.entity.InspectRecord;
import com.belrania.lanch.inspect.entity.QuestionType;
import com.belrania.lanch.inspect.entity.RecorderLocation;
import com.belrania.lanch.inspect.helper.InspectHelper;
import com.belrania.lanch.inspect.helper.RiverHelper;
import com.belrania.lanch.inspect.module.issue.ui.CreateIssueOption;
import com.belrania.lanch.inspect.module.main.widget.MapLayerSettingMenu;
import com.belrania.lanch.inspect.module.main.widget.QuestionsMenuDialog;
import com.belrania.lanch.inspect.module.main.widget.SelectorRiverDialog;
import com.belrania.lanch.inspect.module.track.OnInspectUIListener;
import com.belrania.lanch.inspect.util.FastClickUtil;
import com.belrania.lanch.inspect.util.GpsUtils;
import com.belrania.lanch.inspect.util.InspectUtils;
import com.belrania.lanch.rl.biz.external.DTExternalAPI;
import com.belrania.lanch.rl.share.app.AppHelper;
import com.belrania.lanch.rl.share.app.RlApplication;
import com.belrania.lanch.rl.share.helper.activity.QuestionActivity;
import com.belrania.lanch.rl.share.setting.adapter.HelperAdapter;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * Abstract base for the inspection screen. Every map call goes through getMapView, so the host
 * activity must implement OnInspectUIListener before any map work runs.
 */
public abstract class InspectMainFragment extends Fragment
        implements SelectorRiverDialog.OnSelectorRiverListener, View.OnClickListener {

    private static final String TAG = "InspectMainFragment";
    /**
     * Passed to forResult by startCreateIssueUI. It is protected so subclasses can tell its result
     * apart from REQUEST_ISSUE_DETAIL_CODE, which showIssueDetail uses.
     */
    protected static final int REQUEST_CREATE_ISSUE_CODE = 0x01;
    private static final int REQUEST_ISSUE_DETAIL_CODE = 0x02;

    private FrameLayout mapContainer;
    private RadioGroup mGroupMap;
    private TextView btnChangeMapLayer;
    /**
     * Scoped to this fragment through ViewModelProviders.of(this), so its queries and disposables
     * live as long as the fragment's ViewModel scope.
     */
    public InspectMainViewModel mViewModel;
    /**
     * Assigned in onAttach and again in onActivityCreated. If the host does not implement
     * OnInspectUIListener, this stays null and getMapView throws.
     */
    public OnInspectUIListener mInspectListener;
    private View btnLocation;
    private View btnCreateQuestion;
    private LoadingDialog mLoadingDialog;
    private LhMapLocationClient mLocationClient;
    /**
     * Holds only valid fixes (error code 0). isClick treats null here as "no fix yet".
     */
    private LhMapLocation mCurLocation;
    private LhAlertDialog mGPSAlertDialog;
    /**
     * Guards the view binding so it runs only on the first onViewCreated call.
     */
    private boolean isViewCreated = false;
    /**
     * Created on the thread that builds the fragment. The delayed loadQuestions posts go through
     * it so onDetach can cancel them all at once.
     */
    private Handler mHandler = new Handler();
    private View ivLocation;
    /**
     * Built once in onCreate and replayed on the centre pin each time the map scope changes.
     */
    private AnimationSet mSensAnm;

    // 开始巡查通过检查权限到定位回调连个异步完成后执行
    private boolean isMoveLocation = true;
    /**
     * Limits the weak-GPS toast to the first failed fix. isClick sets it back to true, so a failed
     * fix after tapping start shows the toast again.
     */
    private boolean isFirstLocation = true;
    /**
     * Armed by isClick when there is no fix yet. The location callback clears it and calls
     * startInspect once, but only if the new fix is valid.
     */
    private boolean isStartInspect = false;
    private SelectorRiverDialog mSelectorRiverDialog;
    private Button btnCreateInspect;
    private Button btnResumeInspect;
    private TextView tvMarker;
    /**
     * Latest result pushed through getQuestionLiveData. Tapping tvMarker opens the detail for this
     * value.
     */
    private RecorderLocation mCenterRecorder;
    /**
     * 巡查所需权限
     */
    private String[] permissions = new String[]{
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS",
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnInspectUIListener) {
            mInspectListener = (OnInspectUIListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ViewModel is fetched before the view exists, so onActivityCreated can attach its
        // observers right away.
        mViewModel = ViewModelProviders.of(this).get(InspectMainViewModel.class);
        // The animation is prepared here so it is ready before the map can report any scope
        // change.
        initSensAnm();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (isViewCreated) return;
        isViewCreated = true;
        mapContainer = view.findViewById(R.id.map_container);
        mGroupMap = view.findViewById(R.id.group_map);
        btnChangeMapLayer = view.findViewById(R.id.btn_change_map_layer);
        btnLocation = view.findViewById(R.id.btn_location);
        btnCreateQuestion = view.findViewById(R.id.btn_create_question);
        btnCreateInspect = view.findViewById(R.id.btn_create_inspect);
        btnResumeInspect = view.findViewById(R.id.btn_resume_inspect);
        ivLocation = view.findViewById(R.id.iv_location_center);
        tvMarker = view.findViewById(R.id.tv_marker);

        //上报
        btnCreateQuestion.setOnClickListener(v -> startCreateIssueUI());
        //定位
        btnLocation.setOnClickListener(v -> location());
        //切换图层
        btnChangeMapLayer.setOnClickListener(v -> {
            // Layer menu choices go straight to setMapType. The name argument is ignored, and the
            // radio group is not re-checked.
            MapLayerSettingMenu menu = new MapLayerSettingMenu(getContext());
            menu.setOnMapLayerSettingListener((name, type) -> {
                getMapView().setMapType(type);
            });
            menu.setAnchorView(v);
            menu.show();
        });

        //开始巡查
        btnCreateInspect.setOnClickListener(this);
        //恢复巡查 || 结束巡查
        btnResumeInspect.setOnClickListener(this);

        tvMarker.setOnClickListener(v -> {
            showIssueDetail(mCenterRecorder);
        });

        // Only the two known radio ids change the map type; any other id is ignored.
        mGroupMap.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rbtn_digital_map) {
                getMapView().setMapType("lh_map_tdt");
            } else if (checkedId == R.id.rbtn_satellite_map) {
                getMapView().setMapType("lh_map_satellite_tdt");
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof OnInspectUIListener) {
            mInspectListener = (OnInspectUIListener) getActivity();
        }

        // check() fires the radio listener registered in onViewCreated, so the layer saved in
        // MapParams is applied to the map again here.
        checkedMap();
        // A non-null unfinished record swaps the start button for the resume button. A paused
        // record gets the "paused" label and any other state gets the "resumed" label.
        mViewModel.getUnfinishedRecord().observe(this, r -> {
            if (r != null) {
                if (r.getState() == InspectRecord.STATE_PAUSE) {
                    btnResumeInspect.setText(R.string.btn_paused_inspect);
                } else {
                    btnResumeInspect.setText(R.string.btn_resumed_inspect);
                }
                btnCreateInspect.setVisibility(View.GONE);
                btnResumeInspect.setVisibility(View.VISIBLE);
            } else {
                btnCreateInspect.setVisibility(View.VISIBLE);
                btnResumeInspect.setVisibility(View.GONE);
            }
        });

        //问题点标注
        mViewModel.getLocationLiveData().observe(this, dots -> {
            getMapView().addMarker(dots);
        });

        mViewModel.getQuestionLiveData().observe(this, recorderLocation -> {
            mCenterRecorder = recorderLocation;
            if (recorderLocation != null) {
                // The loop overwrites the text each time, so the marker shows the last type's
                // value. If the list is empty, nothing is changed.
                for (QuestionType type : recorderLocation.getTypes()) {
                    tvMarker.setText(type.getValue());
                    tvMarker.setVisibility(View.VISIBLE);
                }
            } else {
                tvMarker.setVisibility(View.INVISIBLE);
            }
        });

        mViewModel.getQuestionsLiveData().observe(this, recorderLocations -> {
            // Hides the loading dialog shown by onMapTouchPoint for multi-point taps. The picker
            // dialog opens only when at least one record came back.
            showLoadingView(false);
            if (!ArrayUtil.isEmpty(recorderLocations)) {
                QuestionsMenuDialog dialog = new QuestionsMenuDialog();
                dialog.setData(recorderLocations);
                dialog.show(getFragmentManager(), "question");
            }
        });

        //地图监听
        getMapView().addOnMapListener(mMapListener);

        // On cancel the host activity is finished. initLocation then never runs, so
        // mLocationClient stays null, which is why the lifecycle methods and location() check for
        // null.
        EasyPermission.with(getActivity())
                .addPermissions(permissions)
                .request(new PermissionRequestListener() {
                    @Override
                    public void onGrant(Map<String, GrantResult> map) {
                        initLocation();
                    }

                    @Override
                    public void onCancel(String requestGroup) {
                        getActivity().finish();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The client is set to locate once, so each resume asks for a single fresh fix.
        if (mLocationClient != null) mLocationClient.startLocation();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mLocationClient != null) mLocationClient.stopLocation();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleanup clears the map, drops pending loadQuestions posts, closes any open dialogs, and
        // then destroys the location client.
        getMapView().clear();
        mHandler.removeCallbacksAndMessages(null);
        showLoadingView(false);
        if (mGPSAlertDialog != null) mGPSAlertDialog.dismiss();
        if (mLocationClient != null) mLocationClient.onDestroy();
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        mLocationClient = new LhMapLocationClient(getContext());
        LhMapLocationClientOption option = new LhMapLocationClientOption();
        //允许模拟位置
        option.setMockEnable(InspectUtils.isDebug(getContext()));
        //设置只定位一次
        option.setOnceLocation(true);
        //是否开启缓存机制
        option.setLocationCacheEnable(true);
        mLocationClient.setLocationOption(option);
        // For each fix: store it if valid, hide the loader, then either finish a pending start or
        // fall through to refresh questions, warn on failure, and recentre on success.
        mLocationClient.setLocationListener(location -> {
            boolean isValid = location != null && location.getErrorCode() == 0;
            if (isValid) {
                this.mCurLocation = location;
            }
            showLoadingView(false);
            // Nothing after this point runs once the fragment is no longer attached to an
            // activity.
            if (getActivity() == null) return;
            // A pending start is used up even when the fix fails. A failed start falls through to
            // the question refresh and the weak-GPS toast instead.
            if (isStartInspect) {
                isStartInspect = false;
                if (isValid) {
                    startInspect();
                    return;
                }
            }
            // Runs for both valid and failed fixes. It goes through mHandler so onDetach can
            // cancel it.
            mHandler.postDelayed(() -> {
                loadQuestions();
            }, 1000);
            if (!isValid) {
                if (isFirstLocation) {
                    isFirstLocation = false;
                    ToastHelper.showLongToast(getContext(), "获取位置失败,当前GPS信号弱");
                }
                return;
            }
            // Any valid fix also stops the failure toast from appearing later.
            isFirstLocation = false;
            moveMapCenter(location);
        });
        mLocationClient.startLocation();
        // Centres the map on the cached last location right away, before the new fix arrives
        // through the callback.
        LhMapLocation lastLocation = mLocationClient.getLastLocation();
        if (lastLocation != null) {
            getMapView().setCenter(lastLocation);
        }
    }

    /**
     * One LoadingDialog is created lazily and reused for every show and hide.
     */
    private void showLoadingView(boolean isLoading) {
        if (isLoading) {
            if (mLoadingDialog == null) mLoadingDialog = new LoadingDialog(getContext());
            mLoadingDialog.show();
        } else {
            if (mLoadingDialog != null) mLoadingDialog.dismiss();
        }
    }

    /**
     * 开始上报
     */
    protected void startCreateIssueUI() {
        // The issue position is the map centre, where the ivLocation pin sits. It is converted
        // through to() into the LhCoordinate passed to the issue screen.
        WgsLocation centerLocation = getMapView().getCenterLocation();
        LhCoordinate wgsLocation = centerLocation.to();
        CreateIssueOption.from(this)
                .setLatitude(wgsLocation.getLatitude())
                .setLongitude(wgsLocation.getLongitude())
                .forResult(REQUEST_CREATE_ISSUE_CODE);
    }

    protected MapFragment getMapView() {
        return mInspectListener.getMapView();
    }

    private void checkedMap() {
        // Any stored layer other than the satellite one selects the digital map button.
        if ("lh_map_satellite_tdt".contentEquals(MapParams.mapLayer())) {
            mGroupMap.check(R.id.rbtn_satellite_map);
        } else {
            mGroupMap.check(R.id.rbtn_digital_map);
        }
    }

    /**
     * Requests a fresh one-off fix and jumps to the cached last location at once. The callback
     * then moves the map again when the new fix arrives.
     */
    private void location() {
        if (mLocationClient != null) {
            isMoveLocation = true;
            mLocationClient.startLocation();
        }
        if (mLocationClient != null && mLocationClient.getLastLocation() != null) {
            moveMapCenter(mLocationClient.getLastLocation());
        }
    }

    /**
     * 移动到定位的位置
     */
    private void moveMapCenter(MapLocation mapLocation) {
        if (mapLocation != null) {
            getMapView().moveCenter(mapLocation, true);
        }
    }

    /**
     * 检查GPS是否打开,如果未打开弹出对话框提示用户去打开
     */
    private boolean checkGPS() {
        // Returns false after showing a prompt whose OK button opens the system location settings.
        // The dialog is kept so onDetach can dismiss it.
        if (!GpsUtils.isOPen(getContext())) {
            mGPSAlertDialog = new LhAlertDialog.Builder(getContext())
                    .setMessage("当前GPS未打开，去开启GPS")
                    .setPositiveButton(R.string.dialog_ok, (dialog, which) -> startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                    .setNegativeButton(R.string.dialog_cancel, null).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * The checks run in order: fast-click debounce, then GPS on, then a fix present. A false
     * result caused by a missing fix does not drop the tap, because it arms isStartInspect and
     * restarts locating.
     */
    protected boolean isClick() {
        if (FastClickUtil.isFastClick()) return false;
        if (!checkGPS()) return false;
        if (mCurLocation == null) {
            showLoadingView(true);
            Log.i(TAG, "" + mLocationClient.getLastLocation());
            isFirstLocation = true;
            isStartInspect = true;
            mLocationClient.startLocation();
            return false;
        }
        return true;
    }

    /**
     * Before the map has a view scope nothing is queried. The 0 state argument is passed unchanged
     * to the repository query.
     */
    protected void loadQuestions() {
        MapScope mapScope = getMapView().getViewScope();
        if (mapScope == null) return;
        mViewModel.getQuestionList(mapScope, 0);
    }

    /**
     * Builds a small box around the map centre, rounded to 5 decimals with HALF_DOWN. For example,
     * latitude 30.123456 rounds to 30.12346, which gives max 30.12350 and min 30.12341. The box is
     * therefore 4 units above and 5 below in the fifth decimal.
     */
    private void getQuestionByLocation() {
        WgsLocation centerLocation = getMapView().getCenterLocation();
        BigDecimal latitude = new BigDecimal(centerLocation.getLatitude());
        double maxLat = latitude.setScale(5, BigDecimal.ROUND_HALF_DOWN).doubleValue() + 4.0 / 100000.0;
        double minLat = latitude.setScale(5, BigDecimal.ROUND_HALF_DOWN).doubleValue() - 5.0 / 100000.0;
        BigDecimal longitude = new BigDecimal(centerLocation.getLongitude());
        double maxLng = longitude.setScale(5, BigDecimal.ROUND_HALF_DOWN).doubleValue() + 4.0 / 100000.0;
        double minLng = longitude.setScale(5, BigDecimal.ROUND_HALF_DOWN).doubleValue() - 5.0 / 100000.0;
        MapScope mapScope = new MapScope(maxLat, minLat, maxLng, minLng, 0);
        mViewModel.getQuestionByLocation(mapScope, 0);
    }

    /**
     * A single listener instance is created with the fragment and registered in onActivityCreated.
     */
    private final OnMapListener<String> mMapListener = new OnMapListener<String>() {

        @Override
        public void onMapCenterChanged() {
            // Hides the issue label as soon as the centre moves, since it describes the previous
            // centre.
            tvMarker.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onMapScopeChanged() {
            // Each scope change reloads the issue markers and bounces the centre pin.
            loadQuestions();
            ivLocation.startAnimation(mSensAnm);
        }

        @Override
        public void onMapTouchPoint(WgsLocation wgsLocation, List<String> list) {
            // One id opens that issue's detail; ids of 10 characters or fewer are ignored. Several
            // ids show the loader and fill getQuestionsLiveData, whose observer opens the picker.
            if (list == null) return;
            if (list.size() == 1) {
                String id = list.get(0);
                if (id != null && id.length() > 10) {
                    // Each tap creates a new LiveData that is observed for the fragment's
                    // lifecycle.
                    mViewModel.getQuestionsById(id).observe(InspectMainFragment.this, recorderLocation -> showIssueDetail(recorderLocation));
                }
            } else if (list.size() > 1) {
                showLoadingView(true);
                mViewModel.getQuestionsByIds(list);
            }
        }
    };

    private void initSensAnm() {
        // Moves the pin up by half its own height over 400 ms. The overshoot interpolator makes it
        // bounce past that point.
        TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -0.5f);
        translate.setDuration(400);
        mSensAnm = new AnimationSet(true);
        mSensAnm.addAnimation(translate);
        mSensAnm.setInterpolator(new OvershootInterpolator());
    }

    /**
     * An empty remote id means the record exists only locally, so it opens in edit mode by its
     * local id. Otherwise the external detail page is shown for the remote id.
     */
    private void showIssueDetail(RecorderLocation recorderLocation) {
        if (recorderLocation == null) return;
        if (TextUtils.isEmpty(recorderLocation.getRemoteId())) {
            CreateIssueOption.from(this)
                    .setId(recorderLocation.getId())
                    .setEdit(true)
                    .forResult(REQUEST_ISSUE_DETAIL_CODE);
        } else {
            DTExternalAPI.showIssueDetailPage(getContext(), recorderLocation.getRemoteId(), InspectHelper.isCruiser());
        }
    }

    private void onInspectClick() {
        EasyPermission.with(getActivity())
                .addPermissions(permissions)
                .request(new PermissionRequestListener() {
                    @Override
                    public void onGrant(Map<String, GrantResult> map) {
                        startInspect();
                    }

                    @Override
                    public void onCancel(String requestGroup) {

                    }
                });
    }

    /**
     * When no unfinished track exists, a river picker opens and onSelectedRiver continues the
     * flow. Otherwise the existing record resumes with false.
     */
    private void startInspect() {
        if (isClick()) {
            mViewModel.getUnfinishedTrack().observe(this, record -> {
                if (record == null) {
                    mSelectorRiverDialog = new SelectorRiverDialog();
                    mSelectorRiverDialog.setOnSelectorRiverListener(this);
                    mSelectorRiverDialog.show(getChildFragmentManager(), "");
                } else {
                    mInspectListener.showInspectUI(record, false);
                }
            });
        }
    }

    @Override
    public void onSelectedRiver(RiverHelper.RiverInfo riverInfo) {
        InspectRecord record = new InspectRecord();
        if (riverInfo != null) {
            record.setRiverId(riverInfo.riverId);
            record.setRiverName(riverInfo.riverName);
            record.setHzId(riverInfo.hzId);
            record.setHzName(riverInfo.hzName);
        }
        mInspectListener.showInspectUI(record, true);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_create_inspect) {
            // The help prompt appears unless the tip flag is set and this is not the first run.
            // "Cancel" goes on to the permission flow, while "view" marks the tip as seen and
            // opens help without starting.
            if (AppHelper.getInspectTip() && !AppHelper.isFirst()) {
                onInspectClick();
            } else {
                new LhAlertDialog.Builder(requireContext())
                        .setTitle("权限设置帮助")
                        .setMessage("为了保证巡查能正常记录轨迹，需要打开相关权限")
                        .setNegativeButton("取消", (dialog, which) -> {
                            onInspectClick();
                        })
                        .setPositiveButton("去查看", (dialog, which) -> {
                            AppHelper.setInspectTip(true);
                            HelperAdapter.refresh(requireContext());
                            QuestionActivity.startQuestion(requireContext(), "权限设置帮助",
                                    RlApplication.getInstance().applicationType(), HelperAdapter.getDeviceType(), 0);

                        })
                        .show();
            }
        } else if (i == R.id.btn_resume_inspect) {
            onInspectClick();
        }
    }
}
