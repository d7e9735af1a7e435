/*
 * Builds and runs the screen for creating or editing one issue record. The screen shows a map
 * whose center sets the record's coordinates, a title editor, a photo and video grid, a
 * description box with a 140-character counter, one voice recording and a river/leader selector.
 * onCreate reads the option arguments and the view model, and onViewCreated binds the views.
 * onActivityCreated then asks for permissions, attaches the map and fills the form through
 * initData, using the saved state, the view model in edit mode or a freshly built record. The
 * shared RecorderLocation mData is the working record: map moves, address lookups, the river
 * picker and getData all write into it, while photos and videos stay in the adapter until getData
 * merges them back. Subclasses supply the issue level and types, and onSave checks the form, saves
 * through the view model and ends the activity through a dialog.
 */
package com.belrania.lanch.inspect.module.issue.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.design.helper.ToastHelper;
import com.belrania.develop.design.permission.EasyPermission;
import com.belrania.develop.design.permission.GrantResult;
import com.belrania.develop.design.permission.PermissionRequestListener;
import com.belrania.develop.map.base.OnMapListener;
import com.belrania.develop.map.builder.MapBuilder;
import com.belrania.develop.map.location.LhMapLocationClient;
import com.belrania.develop.map.location.LhMapLocationClientOption;
import com.belrania.develop.map.mode.MapDotPoint;
import com.belrania.develop.map.mode.WgsLocation;
import com.belrania.lanch.common.helper.KeyboardHelper;
import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.common.util.StringUtils;
import com.belrania.lanch.common.widget.dialog.LhAlertDialog;
import com.belrania.lanch.common.widget.dialog.LoadingDialog;
import com.belrania.lanch.common.widget.preview.MediaData;
import com.belrania.lanch.common.widget.preview.MediaPreview;
import com.belrania.lanch.inspect.R;
import com.belrania.lanch.inspect.entity.QuestionType;
import com.belrania.lanch.inspect.entity.RecorderAudio;
import com.belrania.lanch.inspect.entity.RecorderLocation;
import com.belrania.lanch.inspect.entity.RecorderPhoto;
import com.belrania.lanch.inspect.entity.RecorderVideo;
import com.belrania.lanch.inspect.helper.InspectHelper;
import com.belrania.lanch.inspect.module.gallery.PhotoMessage;
import com.belrania.lanch.inspect.module.issue.IssueLevel;
import com.belrania.lanch.inspect.module.issue.adapter.IssuePhotosAdapter;
import com.belrania.lanch.inspect.module.issue.viewmodel.CreateIssueViewModel;
import com.belrania.lanch.inspect.util.NetworkUtils;
import com.belrania.lanch.inspect.widget.SelectorSpinnerView;
import com.belrania.lanch.rl.biz.external.DTExternalAPI;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.RiverLake;
import com.belrania.lanch.rl.share.widget.AudioPlayerButton;
import com.belrania.lanch.rl.share.widget.AudioPlayerButton.AudioSourceInfo;
import com.belrania.lanch.rl.share.widget.AudioRecordButton;
import com.belrania.lanch.rl.share.widget.AudioRecordButton.AudioFileInfo;
import com.belrania.lanch.rl.share.widget.AudioRecordButton.AudioRecorderListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Subclasses provide getIssueLevel and getIssueTypes. Both are read while checking and building
 * the saved record, so they must reflect the current selection whenever onSave or onBackPressed
 * runs.
 */
public abstract class CreateIssueBaseFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "CreateIssueFragment";

    //视图
    private NestedScrollView mScrollView;
    private RelativeLayout mLayMap;
    private LinearLayout mRoot;
    private FrameLayout mFraMap;
    private TextView mTvTitle, mTvAddress;
    private TextView mTvTitleChange;
    private EditText mEditTitle;
    private RecyclerView rvPhotos;
    private EditText mEditDiscript;
    private TextView mTvDisTip;
    private FrameLayout mFrmMenu;
    private AudioRecordButton btnAudioRecorder;
    private AudioPlayerButton btnAudioPlayer;
    private View ivLocationCenter;
    private TextView tvMapExtensionInfo;
    private LoadingDialog mLoadingDialog;
    private AnimationSet mSensAnm;
    private GalleryDialog mGalleryDialog;
    private LhAlertDialog mAlertDialog;


    //问题详情对象，数据来源
    protected CreateIssueViewModel mViewModel;

    /**
     * The working record for the whole screen. It stays null until setData runs from initData, so
     * code that runs earlier, such as the adapter built in onViewCreated, cannot see the record
     * yet.
     */
    public RecorderLocation mData;
    /**
     * A recording made on this screen. While it is non-null the form counts as changed, and
     * getData puts it ahead of mOldAudio in the saved audio list.
     */
    private RecorderAudio mNewAudio;
    /**
     * The first stored recording of a loaded record. Deleting it in edit mode only flags it, so it
     * still reaches getData's audio list.
     */
    private RecorderAudio mOldAudio;
    /**
     * Hash of mData taken at the end of setData, after the option overrides are applied.
     * isNeedSave compares the current hash with it to detect edits.
     */
    private int mDataHashCode;
    /**
     * Restored from KEY_IS_NEED_SAVE after recreation. It is only a starting value that
     * isNeedSave() can raise to true, never lower.
     */
    private boolean isNeedSave;//是否需要保存填写的信息

    /**
     * Parcel read from the arguments in onCreate. getLocation writes a fresh fix into its latitude
     * and longitude, and isCheckNull requires both to be non-zero before saving.
     */
    public CreateIssueOption.OptionParam mOption;
    private LhMapLocationClient mLocationClient;
    private MapBuilder mMapBuilder;
    private IssuePhotosAdapter mPhotosAdapter;
    /**
     * Runs the delayed address query and the delayed recenter in edit mode; onDetach removes every
     * pending callback on it.
     */
    private Handler mHandler = new Handler();
    public SelectorSpinnerView selectorRiver;

    private static final String KEY_IS_NEED_SAVE = "isNeedSave";
    private static final String KEY_DATA = "data";

    /**
     * Requested together in onActivityCreated. A denial only shows a toast, and the screen carries
     * on without those permissions.
     */
    private String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Requires arguments holding an "option" parcel; nearly every later step reads mOption.
        mOption = getArguments().getParcelable("option");
        if (savedInstanceState != null) {
            isNeedSave = savedInstanceState.getBoolean(KEY_IS_NEED_SAVE);
            // After recreation the gallery dialog can still be attached to the child fragment
            // manager, so its listener is bound again to this instance's callback.
            mGalleryDialog = GalleryDialog.get(getChildFragmentManager());
            if (mGalleryDialog != null) {
                mGalleryDialog.setOnGalleryListener(mOnGalleryListener);
            }
        }
        // Scoped to this fragment, so the same view model instance survives configuration changes.
        mViewModel = ViewModelProviders.of(this).get(CreateIssueViewModel.class);
        // Built once and replayed on the center marker each time the map scope changes.
        initSensAnm();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses an existing view when there is one; otherwise inflates the layout without
        // attaching it to the container.
        if (getView() == null) {
            return inflater.inflate(R.layout.fragment_create_issue, container, false);
        }
        return getView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        mScrollView = view.findViewById(R.id.scroll_root);
        mRoot = view.findViewById(R.id.lay_root);
        mLayMap = view.findViewById(R.id.lay_map);
        mFraMap = view.findViewById(R.id.frm_map);
        mTvTitle = view.findViewById(R.id.tv_map_title);
        mTvAddress = view.findViewById(R.id.tv_map_address);
        mEditTitle = view.findViewById(R.id.edit_map_title);
        mTvTitleChange = view.findViewById(R.id.tv_title_change);
        rvPhotos = view.findViewById(R.id.rv_photos);
        mEditDiscript = view.findViewById(R.id.edit_discription);
        mTvDisTip = view.findViewById(R.id.tv_discription_tip);
        mFrmMenu = view.findViewById(R.id.fra_slidMenu);
        btnAudioRecorder = view.findViewById(R.id.btn_audio_recorder);
        btnAudioPlayer = view.findViewById(R.id.btn_audio_player);
        ivLocationCenter = view.findViewById(R.id.iv_location_center);
        tvMapExtensionInfo = view.findViewById(R.id.tv_map_extension_info);
        View btnLocation = view.findViewById(R.id.btn_location);
        selectorRiver = view.findViewById(R.id.selector_river);

        mLayMap.setClickable(true);
        // A tap on empty space in the root layout reaches onClick, which hides the keyboard.
        mRoot.setOnClickListener(this);
        mTvTitleChange.setOnClickListener(this);
        btnLocation.setOnClickListener(this);
        selectorRiver.setOnClickListener(this);

        mEditTitle.addTextChangedListener(mTitleWatcher);
        rvPhotos.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // mData is still null here on the first pass, so setData hands the record to the adapter
        // once it is loaded.
        mPhotosAdapter = new IssuePhotosAdapter(this, mData);
        rvPhotos.setAdapter(mPhotosAdapter);
        mEditDiscript.addTextChangedListener(mDiscriptWatcher);
        // The counter starts at 0/140. The 140 limit exists only in this text and in
        // mDiscriptWatcher.
        String discript = String.format(Locale.getDefault(), "%d/%d", 0, 140);
        mTvDisTip.setText(discript);

        btnAudioRecorder.setAudioRecorderListener(mRecorderListener);

        // A press on a description with more than 5 lines stops the parent views from intercepting
        // touches, so the box scrolls its own text. Lift or cancel gives scrolling back to the
        // parent, and returning false keeps the EditText's normal touch handling.
        mEditDiscript.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (mEditDiscript.getLineCount() > 5)
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EasyPermission.with(getActivity())
                .addPermissions(permissions)
                .request(new PermissionRequestListener() {
                    @Override
                    public void onGrant(Map<String, GrantResult> grantResults) {

                    }

                    @Override
                    public void onCancel(String lossPermissions) {
                        ToastHelper.showToast(getContext(), "需要录音权限");
                    }
                });
        // The title resource depends on the edit flag in the option.
        getActivity().setTitle(mOption.isEdit ? R.string.title_issue_edit : R.string.title_issue);
        // The loading dialog covers map setup and data loading; each load path below dismisses it,
        // and so does a location fix.
        showLoading(true);

        mMapBuilder = MapBuilder.create();
        mMapBuilder.attachedToView(mFraMap);
        mMapBuilder.setOnMapListener(mMapListener);
        // The map must be attached before centering. If either option coordinate is zero,
        // moveCenterLocation starts a location lookup instead.
        moveCenterLocation(mOption.latitude, mOption.longitude);
        // The saved record comes from getData in onSaveInstanceState, so it already holds the
        // form's edits and is preferred over loading again.
        RecorderLocation data = savedInstanceState == null ? null : savedInstanceState.getParcelable(KEY_DATA);
        if (data == null) {
            loadData();

        } else {
            initData(data);
            showLoading(false);
        }

        // 巡查员有河湖时才显示河湖选择
        if (InspectHelper.isCruiser()) {
            // The selector shows only for a cruiser who has at least one river; for any other role
            // its visibility stays as the layout set it.
            List<RiverLake> rivers = Share.getAccountManager().getRivers(null);
            selectorRiver.setVisibility(ArrayUtil.isEmpty(rivers) ? View.GONE : View.VISIBLE);
        }

        // Bound to the view lifecycle, so the callback goes away with the view. Back presses route
        // to onBackPressed, which may ask whether to save.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onBackPressed();
            }
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_IS_NEED_SAVE, isNeedSave);
        if (mData != null) {
            // getData also writes the current form into mData before the record is parceled.
            outState.putParcelable(KEY_DATA, getData());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyboardHelper.hideKeyboard(getActivity());
        // Stops any playback when the screen leaves the foreground.
        btnAudioPlayer.stopPlay();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        showLoading(false);
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
        // Drops the pending address query and the delayed recenter in edit mode before the map and
        // location client are released.
        mHandler.removeCallbacksAndMessages(null);

        if (mMapBuilder != null) {
            mMapBuilder.onDestroy();
            mMapBuilder = null;
        }

        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled. The preview result carries the media that was kept,
        // so deletions made in the preview reach the adapter.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case CreateIssueBaseActivity.REQUEST_BROWSER_CODE:
                if (data != null) {
                    updatePhotosAndVideos(data);
                }
                break;
        }
    }

    private void initSensAnm() {
        // Moves the marker on Y from 0 to minus half its own height over 400 ms. The overshoot
        // interpolator, shared through AnimationSet(true), makes the marker jump.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -0.5f);
        animation.setDuration(400);
        mSensAnm = new AnimationSet(true);
        mSensAnm.addAnimation(animation);
        mSensAnm.setInterpolator(new OvershootInterpolator());
    }

    /**
     * 设置当前定位的蓝点
     */
    private void setCurLocation(RecorderLocation location) {
        // A zero latitude or longitude counts as no location. Otherwise the point becomes both the
        // current-position marker and the map center.
        if (location != null && location.getLatitude() != 0 && location.getLongitude() != 0) {
            MapDotPoint dotPoint = new MapDotPoint<>(location.getLatitude(), location.getLongitude());
            mMapBuilder.setCurrentPosition(dotPoint);
            mMapBuilder.setCenterPoint(dotPoint);
        }
    }

    /**
     * 移动到中心点位置
     *
     * @param lat 纬度，为0时重新定位
     * @param lng 经度，为0时重新定位
     */
    public void moveCenterLocation(double lat, double lng) {
        // Either coordinate being zero asks for a fresh fix; for example (0, 120.1) calls
        // getLocation and moves nothing.
        if (lat == 0 || lng == 0) {
            getLocation();
            return;
        }

        // The map is null after onDetach, and centering is then skipped.
        if (mMapBuilder != null) {
            MapDotPoint dotPoint = new MapDotPoint<>(lat, lng);
            mMapBuilder.setCenterPoint(dotPoint);
            mMapBuilder.setCurrentPosition(dotPoint);
        }
    }

    private void getLocation() {
        showLoading(true);
        // The client is created once with caching on and a 5000 ms interval. Its listener
        // dismisses the loading dialog on every callback. Only a fix with error code 0 stops
        // updates and is written into mOption and mData, then recenters the map and starts an
        // address lookup.
        if (mLocationClient == null) {
            LhMapLocationClientOption option = new LhMapLocationClientOption();
            option.setLocationCacheEnable(true);
            option.setInterval(5000L);

            mLocationClient = new LhMapLocationClient(requireContext());
            mLocationClient.setLocationOption(option);
            mLocationClient.setLocationListener(locationInfo -> {
                Log.i(TAG, "" + String.valueOf(locationInfo));
                showLoading(false);
                if (locationInfo.getErrorCode() == 0) {
                    mLocationClient.stopLocation();
                    mOption.latitude = locationInfo.getLatitude();
                    mOption.longitude = locationInfo.getLongitude();
                    moveCenterLocation(locationInfo.getLatitude(), locationInfo.getLongitude());
                    mData.setLatitude(locationInfo.getLatitude());
                    mData.setLongitude(locationInfo.getLongitude());
                    getLocationAddress(new WgsLocation(locationInfo.getLatitude(), locationInfo.getLongitude(), mData.getElevation()));
                }
            });
        }

        // The last known location, if any, is shown right away while the new fix is pending.
        if (mLocationClient.getLastLocation() != null) {
            RecorderLocation location = new RecorderLocation();
            location.setLongitude(mLocationClient.getLastLocation().getLongitude());
            location.setLatitude(mLocationClient.getLastLocation().getLatitude());
            setCurLocation(location);
        }
        mLocationClient.startLocation();
    }

    /**
     * Splits the preview result into images and everything else, which is treated as video. The
     * adapter's lists are then replaced, and an empty result passes empty lists.
     */
    private void updatePhotosAndVideos(Intent data) {
        List<MediaData> list = MediaPreview.obtainResult(data);
        int size = ArrayUtil.size(list);
        List<String> photos = new ArrayList<>(size);
        List<String> videos = new ArrayList<>(1);
        if (size > 0) {
            for (MediaData mediaData : list) {
                if (mediaData.getMimeType() == MediaData.MimeType.IMAGE) {
                    photos.add(mediaData.getPath());
                } else {
                    videos.add(mediaData.getPath());
                }
            }
        }
        if (mPhotosAdapter != null) {
            mPhotosAdapter.updateVideo(videos);
            mPhotosAdapter.updatePhotos(photos, mOption.isEdit, true);
            mPhotosAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Photos come first and videos follow, so position indexes that combined order; with 2 photos,
     * position 2 opens the first video.
     */
    public void previewMedia(int position) {
        ArrayList<MediaData> mediaData = new ArrayList<>();
        List<RecorderPhoto> photos = mPhotosAdapter.getPhotos();
        for (RecorderPhoto photo : photos) {
            mediaData.add(new MediaData("", photo.getPhotoPath(), MediaData.MimeType.IMAGE));
        }
        List<RecorderVideo> videos = mPhotosAdapter.getVideos();
        for (RecorderVideo video : videos) {
            mediaData.add(new MediaData("", video.getPath(), MediaData.MimeType.VIDEO));
        }
        MediaPreview.from(this)
                .setData(mediaData)
                .setPosition(position)
                .setShowDelete(true)
                .forResult(CreateIssueBaseActivity.REQUEST_BROWSER_CODE);
    }

    private void loadData() {
        if (mOption.isEdit) {
            // Edit mode loads the record by id through the view model. A null result dismisses the
            // loading dialog but leaves the form unfilled.
            mViewModel.loadData(mOption.id).observe(getViewLifecycleOwner(), data -> {
                showLoading(false);
                if (data != null) {
                    initData(data);
                }
            });

        } else {
            // Create mode builds the record synchronously, so the loading dialog closes at once.
            RecorderLocation data = createQuestion();
            initData(data);
            showLoading(false);
        }

    }

    /**
     * Option values for river, leader and a single type override what the record held, and the
     * item id is always copied from the option. The hash is taken after these overrides, so they
     * do not count as user edits.
     */
    public void setData(RecorderLocation data) {
        mData = data;
        if (mOption.river != null) {
            mData.setRiverId(mOption.river.getId());
            mData.setRiverName(mOption.river.getName());
        }

        if (mOption.riverLeader != null) {
            mData.setHzId(String.valueOf(mOption.riverLeader.getGpsId()));
            mData.setHzName(String.valueOf(mOption.riverLeader.getName()));
        }

        if (mOption.type != null) {
            List<QuestionType> list = new ArrayList<>();
            list.add(mOption.type);
            mData.setTypes(list);
        }
        mData.setWsXcjlbItemId(mOption.typeId);

        mDataHashCode = mData.hashCode();
        if (mPhotosAdapter != null) {
            mPhotosAdapter.setData(mData);
        }
    }

    protected void initData(RecorderLocation data) {
        setData(data);

        AudioSourceInfo audio = null;
        // Only the first stored audio is used. Its length string has double quotes removed and is
        // trimmed, then parsed, so "12\"" gives 12 and an empty value gives 0; any other
        // non-numeric text makes parseInt throw NumberFormatException.
        if (!ArrayUtil.isEmpty(mData.getAudios())) {
            mOldAudio = mData.getAudios().get(0);
            String timeLength = mOldAudio.getTimeLength();
            if (StringUtils.isEmpty(timeLength)) {
                timeLength = "0";
            }
            timeLength = timeLength.replace("\"", "").trim();
            audio = new AudioSourceInfo(Integer.parseInt(timeLength), mOldAudio.getFilePath());
            btnAudioRecorder.setVisibility(View.GONE);
            btnAudioPlayer.requestLayout();
            btnAudioPlayer.setVisibility(View.VISIBLE);
        } else {
            btnAudioRecorder.setVisibility(View.VISIBLE);
            btnAudioPlayer.setVisibility(View.GONE);
        }
        btnAudioPlayer.setAudioSourceInfo(audio, mAudioDeleteListener);

        selectorRiver.setValue(mData.getRiverName());
        selectorRiver.setSummary(mData.getHzName());

        // updateAddressView below replaces this text in mTvTitle with the area name.
        mTvTitle.setText(mData.getTitle());
        mEditTitle.setText(mData.getTitle());
        mEditDiscript.setText(mData.getDescription());

        updateAddressView(mData);
        // Edit mode recenters on the stored point again after 1000 ms, when the map has had time
        // to attach. Create mode instead looks up the address for non-zero stored coordinates.
        if (mOption.isEdit) {
            mHandler.postDelayed(() -> {
                setCurLocation(mData);
            }, 1000);
        } else {
            if (mData.getLatitude() != 0 && mData.getLongitude() != 0)
                getLocationAddress(new WgsLocation(mData.getLatitude(), mData.getLongitude(), mData.getElevation()));
        }
        setCurLocation(mData);
    }

    private RecorderLocation createQuestion() {
        RecorderLocation data = new RecorderLocation(Share.getAccountManager().getGpsId(), mOption.latitude, mOption.longitude, mOption.elevation);

        // A linked inspection record supplies the area code, inspection id, leader and river.
        if (mOption.inspectRecord != null) {
            data.setAdcd(Share.getAccountManager().getAdCode());
            data.setInspectId(mOption.inspectRecord.getId());
            data.setHzId(mOption.inspectRecord.getHzId());
            data.setHzName(mOption.inspectRecord.getHzName());
            data.setRiverId(mOption.inspectRecord.getRiverId());
            data.setRiverName(mOption.inspectRecord.getRiverName());
        }

        // A non-empty inspection id in the option overrides the one from the inspection record.
        if (!TextUtils.isEmpty(mOption.inspectId)) {
            data.setInspectId(mOption.inspectId);
        }
        //默认图片
        PhotoMessage photoMessage = mOption.photo;
        List<RecorderPhoto> list = new ArrayList<>();
        if (photoMessage != null) {
            // Each default photo from the option is tied to the new record's id and created with
            // the flag set to true.
            for (String photo : photoMessage.getPhotos()) {
                list.add(new RecorderPhoto(data.getId(), photo, true));
            }
        }
        data.setPhotos(list);
        return data;
    }

    private void onTitleChangeClick() {
        String title = mTvTitle.getText().toString();
        // The selected state means the edit box holds the map title. Tapping then clears the edit
        // box, and it deselects only when the map title is non-empty. Otherwise the map title is
        // copied in with the cursor at the end.
        if (mTvTitleChange.isSelected()) {
            mEditTitle.setText("");
            if (!TextUtils.isEmpty(title)) {
                mTvTitleChange.setSelected(false);
            }
        } else {
            mEditTitle.setText(title);
            mEditTitle.setSelection(mEditTitle.getText().length());
            mTvTitleChange.setSelected(true);
        }
    }

    /**
     * mTvTitle shows the area name while mTvAddress shows the detailed address. The toggle is
     * selected when the record title equals the edit text, and data.getTitle() must be non-null
     * for the equals call.
     */
    public void updateAddressView(RecorderLocation data) {
        mTvTitle.setText(data.getAoiName());
        mTvAddress.setText(data.getDetailAddress());

        String title = mEditTitle.getText().toString();
        if (data.getTitle().equals(title)) {
            mTvTitleChange.setSelected(true);
        } else {
            mTvTitleChange.setSelected(false);
        }
    }

    /**
     * The dialog is created once and reused. Outside touches are ignored, but cancelling it, for
     * example with back, finishes the activity without a result.
     */
    protected void showLoading(boolean isShow) {
        if (isShow) {
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(getContext());
                mLoadingDialog.setCancelable(true);
                mLoadingDialog.setCanceledOnTouchOutside(false);
                mLoadingDialog.setOnCancelListener(dialog -> {
                    finishActivity(null);
                });
            }
            mLoadingDialog.show();
        } else if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    private void getLocationAddress(WgsLocation location) {
        // The view model returns an updated record, which replaces mData as a whole, so later
        // writes go to that new object. The observer follows the view lifecycle.
        mViewModel.getLocationInfo(mData, location).observe(getViewLifecycleOwner(), data -> {
            if (data != null) {
                mData = data;
                updateAddressView(mData);
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lay_root) {
            KeyboardHelper.hideKeyboard(v);
        } else if (id == R.id.tv_title_change) {
            onTitleChangeClick();
        } else if (id == R.id.selector_river) {
            onSelectorRiver();
        }
    }

    private void onSelectorRiver() {
        // The current river id is passed so the picker can start from it; the other arguments are
        // passed through unchanged.
        Share.selectRiverLake(getContext(), "", mData == null ? "" : mData.getRiverId(), 1, (riverLake, riverLeader) -> {
            if (riverLake != null) {
                mData.setRiverId(riverLake.getId());
                mData.setRiverName(riverLake.getName());
                selectorRiver.setValue(riverLake.getName());
            }
            if (riverLeader != null) {
                // A leader gps id of 0 is stored as a null leader id, not as "0".
                mData.setHzId(riverLeader.getGpsId() == 0 ? null : String.valueOf(riverLeader.getGpsId()));
                mData.setHzName(riverLeader.getName());
                selectorRiver.setSummary(riverLeader.getName());
            }
        });
    }

    /**
     * Starts from the stored flag and checks each difference in turn: record hash, types, photos,
     * videos, a new recording, the description and then any photo on a new record. For example, a
     * new record that only has one default photo still counts as needing a save.
     */
    private boolean isNeedSave() {
        boolean isNeedSave = this.isNeedSave;
        if (mData.hashCode() != mDataHashCode) {
            isNeedSave = true;
        } else if (getIssueTypes() != null && mData.getTypes().hashCode() != getIssueTypes().hashCode()) {
            isNeedSave = true;
        } else if (mPhotosAdapter.getPhotos().hashCode() != mData.getPhotos().hashCode()) {
            isNeedSave = true;
        } else if (mPhotosAdapter.getVideos().hashCode() != mData.getVideos().hashCode()) {
            isNeedSave = true;
        } else if (mNewAudio != null) {
            isNeedSave = true;
        } else if (!TextUtils.equals(mData.getDescription(), mEditDiscript.getText().toString())) {
            isNeedSave = true;
        } else if (!mOption.isEdit && !ArrayUtil.isEmpty(mPhotosAdapter.getPhotos())) {
            isNeedSave = true;
        }
        return isNeedSave;
    }

    /**
     * 获取问题详情对象，常用于提交，保存数据
     */
    protected RecorderLocation getData() {
        // An empty title edit keeps the record's existing title. An empty description is stored as
        // "".
        String title = mEditTitle.getText().toString();
        if (!TextUtils.isEmpty(title)) {
            mData.setTitle(title);
        }

        String discript = mEditDiscript.getText().toString();
        if (TextUtils.isEmpty(discript)) {
            discript = "";
        }
        mData.setDescription(discript);

        // The timestamp is 14 digits, year to second. createTime is set only once, while editTime
        // changes on every call, and onSaveInstanceState's call counts too.
        String now = DateFormat.format("yyyyMMddHHmmss", System.currentTimeMillis()).toString();
        if (TextUtils.isEmpty(mData.getCreateTime())) {
            mData.setCreateTime(now);
        }
        mData.setEditTime(now);
        mData.setUserId(Share.getAccountManager().getGpsId());
        mData.setDelete(false);
        mData.setTypes(getIssueTypes());

        List<RecorderPhoto> photos = new ArrayList<>();
        if (!ArrayUtil.isEmpty(mPhotosAdapter.getPhotos())) {
            photos.addAll(mPhotosAdapter.getPhotos());
        }
        // Deleted photos are appended after the kept ones, so the saver receives them as well.
        if (!ArrayUtil.isEmpty(mPhotosAdapter.getDeletePhotos())) {
            photos.addAll(mPhotosAdapter.getDeletePhotos());
        }
        mData.setPhotos(photos);

        List<RecorderVideo> videos = new ArrayList<>();
        if (!ArrayUtil.isEmpty(mPhotosAdapter.getVideos())) {
            videos.addAll(mPhotosAdapter.getVideos());
        }
        // The adapter's videos are followed by the videos mData already held that are not in the
        // list yet, so calling this twice adds no duplicates.
        if (!ArrayUtil.isEmpty(mData.getVideos())) {
            for (RecorderVideo video : mData.getVideos()) {
                if (!videos.contains(video)) {
                    videos.add(video);
                }
            }
        }
        mData.setVideos(videos);

        List<RecorderAudio> audios = new ArrayList<>();
        // The new recording goes first, then the old one, which may carry the delete flag set by
        // mAudioDeleteListener.
        if (mNewAudio != null) {
            audios.add(mNewAudio);
        }
        if (mOldAudio != null) {
            audios.add(mOldAudio);
        }
        mData.setAudios(audios);

        // The role code is filled only when empty, so a loaded record keeps its own code.
        if (TextUtils.isEmpty(mData.getRoleCode())) {
            mData.setRoleCode(Share.getAccountManager().getRoleCode());
        }

        IssueLevel level = getIssueLevel();
        if (level != null) {
            mData.setEventLevel(level.getKey());
        }
        // Returns the same mData object with the form merged in, not a copy.
        return mData;
    }


    /**
     * True means the form is incomplete and a toast has been shown. The location check reads
     * mOption's coordinates, not mData's. A null or empty type list counts as missing.
     */
    protected boolean isCheckNull() {
        if (mOption.longitude == 0 || mOption.latitude == 0) {
            ToastHelper.showLongToast(getContext(), "获取位置信息失败");
            return true;
        }

        List<QuestionType> list = getIssueTypes();
        if (ArrayUtil.isEmpty(list)) {
            ToastHelper.showLongToast(getContext(), "请选择问题类型");
            return true;
        }
        return false;
    }

    /**
     * 提交问题
     */
    protected void onSubmit() {
        onSave(false);
    }

    /**
     * 提交问题，并移交
     */
    protected void onSubmitAndHandover() {
        onSave(true);
    }

    protected void onSave(boolean isNeedHandOver) {
        if (isCheckNull()) {
            return;
        }

        if (isNeedHandOver) {
            // Without a network the record is still saved, then the network message is shown;
            // dismissing that dialog finishes the activity with mData.
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                showLoading(true);
                mViewModel.save(getData()).observe(this, saveResource -> {
                    showLoading(false);
                    showAlertDialog(getString(R.string.inspect_issue_submit_network_error_msg));
                });
                return;
            }

            // Without a river the record is still saved, then a message asks for a river selection
            // before handing over.
            if (TextUtils.isEmpty(mData.getRiverId())) {
                showLoading(true);
                mViewModel.save(getData()).observe(this, saveResource -> {
                    showLoading(false);
                    showAlertDialog(getString(R.string.inspect_issue_submit_selector_diver));
                });
                return;
            }

            // With a network and a river, nothing is saved here. The handover picker opens for the
            // river and leader, and its result goes to the activity under
            // REQUEST_SELECT_HANDOVER_CODE.
            DTExternalAPI.selectHandoverTarget(getActivity(),
                    CreateIssueBaseActivity.REQUEST_SELECT_HANDOVER_CODE,
                    mData.getRiverId(),
                    mData.getHzId()
            );

        } else {
            showLoading(true);
            // These save observers use the fragment lifecycle rather than the view lifecycle.
            mViewModel.save(getData()).observe(this, saveResource -> {
                showLoading(false);
                onSubmitSuccess(saveResource);
            });
        }
    }

    protected void onSubmitSuccess(CreateIssueViewModel.SaveResource saveResource) {
        // The message depends on whether the user is a cruiser; subclasses can override this to
        // react to the save result.
        showAlertDialog(getString(InspectHelper.isCruiser() ? R.string.inspect_issue_xcy_submit_success_msg : R.string.inspect_issue_save_success_msg));
    }

    /**
     * The dialog cannot be cancelled, so only the OK button closes it. Any dismissal finishes the
     * activity and returns mData as the result.
     */
    protected void showAlertDialog(String msg) {
        mAlertDialog = new LhAlertDialog.Builder(getContext())
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(R.string.inspect_ok, null)
                .show();
        mAlertDialog.setOnDismissListener(dialog -> {
            finishActivity(mData);
        });
    }

    protected void finishActivity(RecorderLocation data) {
        if (getActivity() != null) {
            // RESULT_OK and the record are set only when data is non-null; otherwise the activity
            // just finishes.
            if (data != null) {
                Intent intent = new Intent();
                intent.putExtra(Intent.EXTRA_RETURN_RESULT, data);
                getActivity().setResult(Activity.RESULT_OK, intent);
            }
            getActivity().finish();
        }
    }

    protected void onBackPressed() {
        // The computed flag is stored first so it survives recreation. Yes saves without handover,
        // no finishes without a result, and closing the dialog leaves the screen open.
        isNeedSave = isNeedSave();
        if (isNeedSave()) {
            mAlertDialog = new LhAlertDialog.Builder(getContext())
                    .setMessage(R.string.dialog_save_question_msg)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .setShowClose(true)
                    .setPositiveButton("是", (dialog, which) -> onSave(false))
                    .setNegativeButton("否", (dialog, which) -> finishActivity(null))
                    .show();

        } else {
            finishActivity(null);
        }
    }

    protected abstract IssueLevel getIssueLevel();

    /**
     * May return null: isNeedSave then skips the type comparison, and isCheckNull reports the
     * types as missing.
     */
    protected abstract List<QuestionType> getIssueTypes();


    /**
     * Edit mode with only a stored recording marks it deleted so the deletion reaches the saver.
     * Otherwise the new recording is cleared. In create mode only the new recording is cleared.
     */
    AudioPlayerButton.AudioDeleteListener mAudioDeleteListener = new AudioPlayerButton.AudioDeleteListener() {
        @Override
        public void onAudioDeleted() {
            if (mOption.isEdit) {
                if (mNewAudio != null) {
                    mNewAudio = null;
                } else if (mOldAudio != null) {
                    mOldAudio.setDelete(true);
                }
            } else {
                mNewAudio = null;
            }
            // In every case the recorder is shown again so a new recording can be made.
            btnAudioPlayer.setVisibility(View.GONE);
            btnAudioRecorder.setVisibility(View.VISIBLE);
        }
    };

    AudioRecorderListener mRecorderListener = new AudioRecorderListener() {
        @Override
        public void onAudioFileCreated(AudioFileInfo audioFileInfo) {
            String audioPath = audioFileInfo.filePath;
            int audioLength = audioFileInfo.duration;
            // Recording again reuses the same mNewAudio object, and the duration is stored as a
            // string that initData later parses.
            if (mNewAudio == null) {
                mNewAudio = new RecorderAudio(mData.getId(), audioFileInfo.filePath, String.valueOf(audioFileInfo.duration));
            } else {
                mNewAudio.setFilePath(audioFileInfo.filePath);
                mNewAudio.setTimeLength(String.valueOf(audioFileInfo.duration));
            }
            btnAudioPlayer.requestLayout();
            btnAudioPlayer.updateAudioSource(new AudioSourceInfo(audioLength, audioPath));
            // Only one recording appears at a time: the player replaces the recorder button.
            btnAudioPlayer.setVisibility(View.VISIBLE);
            btnAudioRecorder.setVisibility(View.GONE);
        }

        @Override
        public void onAudioRecordStarted() {

        }

        @Override
        public void onAudioRecordHandleTouch(boolean isTouchDown) {

        }

        @Override
        public void onAudioRecordEnded() {

        }
    };

    //title 输入监听
    private TextWatcher mTitleWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String title = mTvTitle.getText().toString();
            // With an empty map title nothing changes. Otherwise the toggle stays selected exactly
            // while the edit text equals the map title.
            if (title.length() == 0) return;

            String editTitle = mEditTitle.getText().toString();
            if (title.equals(editTitle)) {
                mTvTitleChange.setSelected(true);
            } else {
                mTvTitleChange.setSelected(false);
            }
        }
    };

    private TextWatcher mDiscriptWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String string = mEditDiscript.getText().toString();
            int curCount = string.length();
            int maxCount = 140;
            // Shows the current length over 140, for example 25 characters give "25/140",
            // formatted with the default locale.
            String discript = String.format(Locale.getDefault(), "%d/%d", curCount, maxCount);
            mTvDisTip.setText(discript);
        }
    };


    private OnMapListener<String> mMapListener = new OnMapListener<String>() {
        @Override
        public void onMapScopeChanged() {
            // The center marker jumps each time the visible map area changes.
            ivLocationCenter.startAnimation(mSensAnm);
        }

        @Override
        public void onMapTouchPoint(WgsLocation location, @Nullable List<String> points) {

        }

        @Override
        public void onMapCenterChanged() {
            // The new center goes into mData immediately, but the address lookup waits.
            WgsLocation location = mMapBuilder.centerLocation();
            if (mData != null) {
                mData.setLatitude(location.getLatitude());
                mData.setLongitude(location.getLongitude());
            }

            if (mMapBuilder != null) {
                // Each move cancels the query still pending, so only a center that stays put for
                // 500 ms is looked up.
                if (mQueryPointTask != null) {
                    mHandler.removeCallbacks(mQueryPointTask);
                }

                mHandler.postDelayed(mQueryPointTask = () -> getLocationAddress(location), 500);
            }

        }
    };

    /**
     * Holds the last posted address query so the next center change can cancel it.
     */
    private Runnable mQueryPointTask;

    /**
     * Kept as a field so onCreate can bind it again to a gallery dialog restored after recreation.
     * Photos are added to the adapter's list, while a video is passed to setVideo.
     */
    private GalleryDialog.OnGalleryListener mOnGalleryListener = new GalleryDialog.OnGalleryListener() {
        @Override
        public void onPhoto(List<String> photos) {
            mPhotosAdapter.addPhotos(photos);
        }

        @Override
        public void onVideo(String video) {
            mPhotosAdapter.setVideo(video);
        }
    };

    /**
     * The record id ties new media to mData; the photos, videos and maxCount are passed through to
     * the dialog.
     */
    public void showGalleryDialog(List<RecorderPhoto> photos, List<RecorderVideo> videos, int maxCount) {
        GalleryDialog.show(getChildFragmentManager(), mData.getId(), photos, videos, maxCount).setOnGalleryListener(mOnGalleryListener);
    }

}
