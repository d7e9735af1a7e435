/*
 * Runs the river check-in screen: once permissions are granted, a location client reports a
 * position every 5 seconds. Each fix either recentres the shared map or only moves the position
 * marker, and it queries rivers within 100 m whose points are drawn on the map and which enable
 * the check-in button. A tap picks the rivers (directly or through a dialog), opens the camera,
 * and on the camera result submits the photo, the leaf rivers and the last fix through the view
 * model. The photo path, last fix and selected rivers are kept in the saved state so a recreated
 * fragment can still finish the submission.
 */
package com.belrania.lanch.inspect.module.attendance;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.belrania.develop.design.compat.LonHLifecycleFragment;
import com.belrania.develop.design.helper.ToastHelper;
import com.belrania.develop.design.permission.EasyPermission;
import com.belrania.develop.design.permission.GrantResult;
import com.belrania.develop.design.permission.PermissionRequestListener;
import com.belrania.develop.map.base.MapParams;
import com.belrania.develop.map.base.OnMapListener;
import com.belrania.develop.map.location.LhMapLocation;
import com.belrania.develop.map.location.LhMapLocationClient;
import com.belrania.develop.map.location.LhMapLocationClientOption;
import com.belrania.develop.map.base.MapConstant;
import com.belrania.develop.map.mode.MapDotGroup;
import com.belrania.develop.map.mode.MapDotPoint;
import com.belrania.develop.map.mode.MapScope;
import com.belrania.develop.map.mode.WgsLocation;
import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.common.widget.dialog.LhAlertDialog;
import com.belrania.lanch.inspect.R;
import com.belrania.lanch.inspect.entity.AttendanceRiver;
import com.belrania.lanch.inspect.entity.RecorderLocation;
import com.belrania.lanch.inspect.helper.InspectHelper;
import com.belrania.lanch.inspect.module.attendance.lifecycle.AttendanceViewModel;
import com.belrania.lanch.inspect.module.issue.ui.CreateIssueOption;
import com.belrania.lanch.inspect.module.main.ui.InspectMainViewModel;
import com.belrania.lanch.inspect.module.main.ui.MapFragment;
import com.belrania.lanch.inspect.module.main.widget.QuestionsMenuDialog;
import com.belrania.lanch.inspect.repository.UpdateInspectRepository;
import com.belrania.lanch.inspect.util.CameraUtils;
import com.belrania.lanch.rl.biz.external.DTExternalAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 巡河签到
 *
 */
public class InspectAttendanceFragment extends LonHLifecycleFragment<AttendanceViewModel> {


    /**
     * Builds the fragment with an empty argument bundle; nothing reads arguments back, so all
     * state comes from the saved instance state or from location updates.
     */
    public static InspectAttendanceFragment newInstance() {
        Bundle bundle = new Bundle();
        InspectAttendanceFragment fragment = new InspectAttendanceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Keys under which onSaveInstanceState stores the photo path, last fix and selected rivers,
     * and under which onCreate restores them.
     */
    private static final String KEY_LOCATION = "location";
    private static final String KEY_TAKE_PICTURE_PATH = "takePicturePath";
    private static final String KEY_RIVERS = "rivers";
    /**
     * Request tags that tie each view model call to its success and error observers registered
     * below.
     */
    private static final String TAG_GET_ATTENDANCE_RIVER = "TAG_GET_ATTENDANCE_RIVER";
    private static final String TAG_INSPECT_ATTENDANCE = "INSPECT_ATTENDANCE";
    /**
     * Request codes checked in onActivityResult; the issue screen's result is ignored and only the
     * camera code leads to a submission.
     */
    private static final int REQUEST_RECORD_ISSUE_CODE = 1;
    private static final int REQUEST_TAKE_PICTURE_CODE = 2;
    /**
     * 搜索签到河道范围 米
     */
    private static final int DISTANCE = 100;


    private RadioGroup mMapChangeLayer;
    private TextView btnAttendance;
    private View btnRecordIssue;

    /**
     * Last successful fix; it is the position sent with the check-in.
     */
    private LhMapLocation mLocation;
    /**
     * Rivers returned by the latest nearby search, each possibly holding child rivers.
     */
    private ArrayList<AttendanceRiver> mRiverList;
    /**
     * Rivers the user chose for the pending check-in; it must be set before the camera opens
     * because onTakeResult iterates it.
     */
    private ArrayList<AttendanceRiver> mSelectedRiverList;
    /**
     * Set to true once the user changes the map view, so later fixes stop recentring; the locate
     * button sets it back to false.
     */
    private boolean isTouchMove = false;
    /**
     * Path of the file the camera writes to, read again when the camera result arrives.
     */
    private String mTakePicturePath;

    private InspectMainViewModel mViewModel;
    private InspectAttendanceActivity mActivity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast means this fragment can only be hosted by InspectAttendanceActivity, which owns
        // the map used by getMapView.
        mActivity = (InspectAttendanceActivity) requireActivity();
        mViewModel = new ViewModelProvider(this).get(InspectMainViewModel.class);
        // After recreation (for example while the camera app was in front), the state written in
        // onSaveInstanceState is restored so onTakeResult still has a path, a location and rivers.
        if (savedInstanceState != null) {
            mTakePicturePath = savedInstanceState.getString(KEY_TAKE_PICTURE_PATH);
            mLocation = savedInstanceState.getParcelable(KEY_LOCATION);
            mSelectedRiverList = (ArrayList<AttendanceRiver>) savedInstanceState.getSerializable(KEY_RIVERS);
        }
    }

    @Override
    protected int contentResId() {
        return R.id.status_view;
    }

    @Override
    protected int fragmentLayoutId() {
        return R.layout.fragment_inspect_attendance;
    }

    @Override
    protected void initContentLayout(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void requestBusiness() {
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each value is stored only when present, so the matching getters in onCreate return null
        // for anything that was missing.
        if (!TextUtils.isEmpty(mTakePicturePath)) {
            outState.putString(KEY_TAKE_PICTURE_PATH, mTakePicturePath);
        }
        if (mLocation != null) {
            outState.putParcelable(KEY_LOCATION, mLocation);
        }
        if (mSelectedRiverList != null) {
            outState.putSerializable(KEY_RIVERS, mSelectedRiverList);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> {
            requireActivity().onBackPressed();
        });
        toolbar.setTitle(requireActivity().getTitle());
        mMapChangeLayer = view.findViewById(R.id.group_map);
        btnRecordIssue = view.findViewById(R.id.btn_record_issue);
        btnAttendance = view.findViewById(R.id.btn_attendance);
        // The radio buttons map to the two map type identifiers; checkedMap uses the same
        // satellite identifier to choose the starting button.
        mMapChangeLayer.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rbtn_digital_map) {
                getMapView().setMapType("lh_map_tdt");
            } else if (checkedId == R.id.rbtn_satellite_map) {
                getMapView().setMapType("lh_map_satellite_tdt");
            }
        });

        // The new issue is placed at the current map centre, not at the device's fix.
        btnRecordIssue.setOnClickListener(v -> {
            WgsLocation centerLocation = getMapView().getCenterLocation();
            CreateIssueOption.from(this)
                    .setLatitude(centerLocation.getLatitude())
                    .setLongitude(centerLocation.getLongitude())
                    .forResult(REQUEST_RECORD_ISSUE_CODE);
        });

        btnAttendance.setOnClickListener(v -> {
            onAttendanceClick();
        });

        findViewById(R.id.menu_records).setOnClickListener(v -> {
            DTExternalAPI.showAttendanceRecordsPage(requireContext(), null);
        });

        // Recentres on the client's last known position straight away, then restarts updates with
        // recentring turned back on.
        findViewById(R.id.btn_location).setOnClickListener(v -> {
            isTouchMove = false;
            LhMapLocation location = mLocationClient.getLastLocation();
            if (location != null) {
                getMapView().setCenter(location);
            }
            startLocation();

        });

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The radio button is checked before the map listener is added; the change listener from
        // onViewCreated also fires for this check and applies the matching map type.
        checkedMap();
        getMapView().addOnMapListener(mMapListener);
        // Each location entity from the main view model is passed directly to the map as a marker.
        mViewModel.getLocationLiveData().observe(getViewLifecycleOwner(), entity -> {
            getMapView().addMarker(entity);
        });

        // The questions dialog is shown only when the list is not empty.
        mViewModel.getQuestionsLiveData().observe(getViewLifecycleOwner(), recorderLocations -> {
            if (!ArrayUtil.isEmpty(recorderLocations)) {
                QuestionsMenuDialog dialog = new QuestionsMenuDialog();
                dialog.setData(recorderLocations);
                dialog.show(getChildFragmentManager(), "question");
            }
        });
    }


    /**
     * Updates are requested again on every resume, which also asks for permissions again; onPause
     * stops them.
     */
    @Override
    public void onResume() {
        super.onResume();
        startLocation();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    /**
     * The client is destroyed and set to null, so a later intLocation call builds a new one.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 取消时不处理
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case REQUEST_RECORD_ISSUE_CODE:
                break;
            case REQUEST_TAKE_PICTURE_CODE:
                onTakeResult(mTakePicturePath);
                break;
        }
    }


    /**
     * Created lazily in intLocation and released in onDetach.
     */
    private LhMapLocationClient mLocationClient;

    /**
     * Builds the client only once; repeated calls from startLocation reuse it and keep its
     * listener.
     */
    private void intLocation() {
        if (mLocationClient == null) {
            mLocationClient = new LhMapLocationClient(requireContext());
            LhMapLocationClientOption option = new LhMapLocationClientOption();
            // Continuous updates every 5 * 1000 = 5000 ms.
            option.setOnceLocation(false).setInterval(5 * 1000);
            mLocationClient.setLocationOption(option);
            mLocationClient.setLocationListener(location -> {
                // Only fixes with error code 0 are used; failed fixes change neither the map nor
                // the river list.
                if (location.getErrorCode() == 0) {
                    mLocation = location;
                    // After the user has moved the map, a fix only moves the position marker;
                    // otherwise the map follows the fix.
                    if (isTouchMove) {
                        showLocation(location);
                    } else {
                        getMapView().setCenter(location);
                    }
                    // Every good fix starts a new nearby river search, so the list and button
                    // follow the user about every 5 seconds.
                    loadAttendanceRiver(location);
                }

            });
            //获取最近一次的位置
            LhMapLocation lastLocation = mLocationClient.getLastLocation();
            // Centres the map on the cached position before the first fresh fix arrives.
            if (lastLocation != null) {
                getMapView().setCenter(lastLocation);
            }
        }
    }

    private String[] permissions = {
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    /**
     * intLocation has to run inside onGrant before startLocation, because the client does not
     * exist until then.
     */
    private void startLocation() {
        EasyPermission.with(getActivity())
                .addPermissions(permissions)
                .request(new PermissionRequestListener() {
                    @Override
                    public void onGrant(Map<String, GrantResult> map) {
                        intLocation();
                        mLocationClient.startLocation();
                    }

                    @Override
                    public void onCancel(String s) {
                        // Refusing the permissions closes the whole screen.
                        requireActivity().finish();
                    }
                });
    }

    private MapFragment getMapView() {
        return mActivity.getMapView();
    }

    /**
     * Picks the starting radio button from the configured map layer; any layer other than
     * satellite selects the digital map.
     */
    private void checkedMap() {
        if ("lh_map_satellite_tdt".contentEquals(MapParams.mapLayer())) {
            mMapChangeLayer.check(R.id.rbtn_satellite_map);
        } else {
            mMapChangeLayer.check(R.id.rbtn_digital_map);
        }
    }

    /**
     * Only scope changes matter here: they mark the map as moved by the user, which turns off
     * recentring.
     */
    private OnMapListener<Object> mMapListener = new OnMapListener<Object>() {

        @Override
        public void onMapTouchPoint(WgsLocation locations, List<Object> points) {

        }

        @Override
        public void onMapScopeChanged() {
            isTouchMove = true;
        }

        @Override
        public void onMapCenterChanged() {

        }

    };

    /**
     * 加载当前屏幕范围内问题列表
     */
    private void loadIssueList() {
        // No request is made while the map has no visible scope yet.
        MapScope scope = getMapView().getViewScope();
        if (scope == null) {
            return;
        }
        mViewModel.getQuestionList(scope, 0);

    }


    /**
     * Local records with no remote id are reopened in the edit screen; records with a remote id
     * open the detail page.
     */
    private void showIssueDetail(RecorderLocation recorderLocation) {
        if (recorderLocation == null) {
            return;
        }
        if (TextUtils.isEmpty(recorderLocation.getRemoteId())) {
            CreateIssueOption.from(this).setId(recorderLocation.getId()).setEdit(true).forResult(REQUEST_TAKE_PICTURE_CODE);
        } else {
            DTExternalAPI.showIssueDetailPage(getContext(), recorderLocation.getRemoteId(), InspectHelper.isCruiser());
        }
    }


    /**
     * Maps true to the base class loading state and false to its loaded state.
     */
    private void showLoadingView(boolean show) {
        if (show) {
            startLoading();
        } else {
            loadedSuccess();
        }
    }

    /**
     * The button is enabled only when rivers are in range; otherwise it is disabled and shows the
     * alternate text.
     */
    private void updateBtnAttendance(boolean enabled) {
        if (enabled) {
            btnAttendance.setText(R.string.inspect_btn_attendance);
            btnAttendance.setEnabled(true);
        } else {
            btnAttendance.setText(R.string.inspect_btn_attendance_out);
            btnAttendance.setEnabled(false);
        }
    }

    /**
     * One countable river goes straight to the camera; several open a chooser whose callback sets
     * the selection and then opens the camera; zero does nothing.
     */
    private void onAttendanceClick() {
        int size = getRiverListSize();
        // Example: one top-level river with no children gives size 1 and is taken directly; one
        // river with 2 children gives 3 and opens the chooser.
        if (size == 1) {
            mSelectedRiverList = mRiverList;
            onTakePicture();
        } else if (size > 1) {
            ChoiceRiversDialog dialog = ChoiceRiversDialog.newInstance(mRiverList);
            dialog.setOnChoiceRiversListener(rivers -> {
                mSelectedRiverList = rivers;
                onTakePicture();
            });
            dialog.showNow(getChildFragmentManager(), "choice");
        }
    }

    /**
     * Counts top-level rivers plus all their children, so a parent and its children all add to the
     * total.
     */
    private int getRiverListSize() {
        int count = ArrayUtil.size(mRiverList);
        if (count > 0) {
            for (AttendanceRiver river : mRiverList) {
                // Example: rivers A (3 children) and B (none) give 2 + 3 + 0 = 5.
                count += ArrayUtil.size(river.getChildrens());
            }
        }
        return count;
    }

    /**
     * Camera and audio permissions are asked each time; refusing them leaves the check-in unsent
     * without any message.
     */
    private void onTakePicture() {
        EasyPermission.with(requireActivity())
                .addPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .request(new PermissionRequestListener() {
                    @Override
                    public void onGrant(Map<String, GrantResult> map) {
                        // The path is kept only when a file was created; onActivityResult reads it
                        // when the camera returns.
                        File file = CameraUtils.takePicture(InspectAttendanceFragment.this, REQUEST_TAKE_PICTURE_CODE);
                        if (file != null) {
                            mTakePicturePath = file.getPath();
                        }
                    }

                    @Override
                    public void onCancel(String s) {

                    }
                });
    }

    /**
     * Broadcasts a media scan so the photo shows in the gallery, then submits the check-in while
     * the loading state is shown.
     */
    private void onTakeResult(String takePicturePath) {
        Uri uri = Uri.fromFile(new File(takePicturePath));
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
        requireActivity().sendBroadcast(intent);
        showLoadingView(true);
        // Only rivers without children are sent, so a chosen parent that has children is dropped
        // and its chosen children are sent.
        List<AttendanceRiver> rivers = new ArrayList<>();
        for (AttendanceRiver river : mSelectedRiverList) {
            if (ArrayUtil.isEmpty(river.getChildrens())) {
                rivers.add(river);
            }
        }
        viewModel.attendance(TAG_INSPECT_ATTENDANCE, takePicturePath, rivers, mLocation);
    }

    /**
     * Offers a retry that repeats the check-in request with the stored photo path, selection and
     * location.
     */
    private void showAlertDialog(String message) {
        new LhAlertDialog.Builder(requireContext())
                .setMessage(message)
                .setCancelable(true)
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton("在试一次", (dialog, which) -> {
                    viewModel.attendance(TAG_INSPECT_ATTENDANCE, mTakePicturePath, mSelectedRiverList, mLocation);
                })
                .show();
    }

    /**
     * The search radius is DISTANCE, 100 metres around the fix.
     */
    private void loadAttendanceRiver(@NonNull WgsLocation location) {
        viewModel.getAttendanceRiver(TAG_GET_ATTENDANCE_RIVER, location, DISTANCE);
    }

    @Override
    protected void observerSuccessData() {
        // The check-in reply ends loading and shows the server message as a long toast.
        registerSuccess(TAG_INSPECT_ATTENDANCE, UpdateInspectRepository.UpdateResource.class)
                .observe(getViewLifecycleOwner(), resource -> {
                    showLoadingView(false);
                    ToastHelper.showLongToast(requireContext(), resource.getMessage());
                });

        registerSuccess(TAG_GET_ATTENDANCE_RIVER, List.class)
                .observe(getViewLifecycleOwner(), rivers -> {
                    // The cast assumes the list holds AttendanceRiver items in an ArrayList, which
                    // getRiverListSize and the chooser depend on.
                    mRiverList = (ArrayList<AttendanceRiver>) rivers;
                    updateBtnAttendance(!ArrayUtil.isEmpty(rivers));
                    // addMarker is called with null before drawMark; for an empty list drawMark
                    // returns early, so only this null call reaches the map.
                    getMapView().addMarker(null);
                    drawMark(rivers);
                });

    }

    @Override
    protected void observerErrorData() {
        // A check-in failure ends loading and shows the error text; failures of the river search
        // are received with no visible effect.
        registerError(TAG_INSPECT_ATTENDANCE, String.class).observe(getViewLifecycleOwner(), s -> {
            showLoadingView(false);
            ToastHelper.showLongToast(requireContext(), s);
        });
        registerError(TAG_GET_ATTENDANCE_RIVER, String.class).observe(getViewLifecycleOwner(), s -> {

        });
    }

    /**
     * Puts every drawable river point into one clustered group on layer "pk" and hands the list of
     * groups to the map.
     */
    private void drawMark(List<AttendanceRiver> rivers) {
        if (ArrayUtil.isEmpty(rivers)) {
            return;
        }
        List<MapDotGroup> dotGroups = new ArrayList<>();
        MapDotGroup group = new MapDotGroup(MapConstant.MAP_LEVEL_POINT);
        group.setCluster(true);
        group.setLayerName("pk");
        dotGroups.add(group);
        // A river with children is shown through its children's points only; a river without
        // children is shown by its own point.
        for (AttendanceRiver river : rivers) {
            if (ArrayUtil.isEmpty(river.getChildrens())) {
                addMark(group, river);
            } else {
                for (AttendanceRiver r : river.getChildrens()) {
                    addMark(group, r);
                }
            }
        }
        getMapView().addMarker(dotGroups);
    }

    /**
     * Points with latitude or longitude exactly 0 are skipped, so rivers without coordinates are
     * not drawn.
     */
    private void addMark(MapDotGroup dotGroup, AttendanceRiver river) {
        if (river.getLatitude() == 0d || river.getLongitude() == 0d) {
            return;
        }
        String groupNm = river.getGroupNm();
        MapDotPoint point = new MapDotPoint();
        point.setLatitude(river.getLatitude());
        point.setLongitude(river.getLongitude());
        point.setIconId(R.mipmap.ic_near_map_paikou);
        point.setFontColor(Color.WHITE);
        point.setFontSize(getResources().getDimensionPixelSize(R.dimen.dimen_small_text_size));
        point.setData(river);
        // Names longer than 10 characters are cut: a 14-character name becomes its first 10
        // characters plus "...", 13 in total; an empty or null name is passed through unchanged.
        point.setTitle(TextUtils.isEmpty(groupNm) ? groupNm : groupNm.length() > 10 ? groupNm.substring(0, 10) + "..." : groupNm);
        dotGroup.addPoints(point);
    }

    /**
     * Moves the current-position marker without moving the map, used after the user has moved the
     * map.
     */
    private void showLocation(WgsLocation location) {
        MapDotPoint point = new MapDotPoint();
        point.setLatitude(location.getLatitude());
        point.setLongitude(location.getLongitude());
        point.setIconId(R.drawable.icon_location_curr);
        getMapView().mMap.setCurrentPosition(point);
    }
}
