/*
 * Drives a screen that shows one stored issue record and, when editable, lets the user change its
 * notes, type, level, river, images, videos and voice note, then save, submit, hand over, remind,
 * close or delete it. Loading starts in onResume through the presenter, whose callbacks fill mInfo
 * and the views; UI listeners then write straight into mInfo's data bean and set mDataDirty. Every
 * action that changes the record first runs doEditIssue, which compresses and uploads local media
 * on a worker thread before the presenter saves. A one-shot flag (submitClicked, handoverClicked,
 * handoverClicked4Yns) tells onIssueEditSuccess which follow-up call to make after that save.
 * Reminder and close both fetch the last reminder info first, and closeClicked chooses the branch
 * in onLastRemindInfoGet; local broadcasts report results and, where registered, trigger a reload
 * of this screen.
 */
package com.belrania.lanch.rl.biz.records.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belrania.develop.design.helper.ToastHelper;
import com.belrania.develop.map.mode.MapDotPoint;
import com.belrania.lanch.common.widget.nav.MapNavigationActivity;
import com.belrania.lanch.common.widget.preview.MediaData;
import com.belrania.lanch.common.widget.preview.MediaPreview;
import com.belrania.lanch.inspect.module.issue.IssueLevel;
import com.belrania.lanch.inspect.module.issue.widget.ChoiceIssueLevelView;
import com.belrania.lanch.inspect.module.issue.widget.ChoiceIssueTypeYnstView;
import com.belrania.lanch.photo.PhotoBuilder;
import com.belrania.lanch.photo.photo.mode.LonHPhoto;
import com.belrania.lanch.photo.photo.mode.LonHPhotoCord;
import com.belrania.lanch.photo.photo.mode.OnPickPhotoCall;
import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.bean.BaseBizErrorInfo;
import com.belrania.lanch.rl.biz.base.util.ArrayUtil;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.base.util.ThreadPoolHelper;
import com.belrania.lanch.rl.biz.base.widget.CustomPopupMenu;
import com.belrania.lanch.rl.biz.base.widget.MultiChoiceDialog;
import com.belrania.lanch.rl.biz.event.ui.activity.yns.EventHandlesActivity;
import com.belrania.lanch.rl.biz.event.util.EmUtil;
import com.belrania.lanch.rl.biz.external.DTExternalAPI;
import com.belrania.lanch.rl.biz.external.beans.AssignParam;
import com.belrania.lanch.rl.biz.external.beans.EventDetailInfo;
import com.belrania.lanch.rl.biz.external.beans.IssueHandoverParam;
import com.belrania.lanch.rl.biz.external.beans.RiverItemInfo;
import com.belrania.lanch.rl.biz.external.event.IHandoverListener;
import com.belrania.lanch.rl.biz.records.model.beans.IssueDetailInfo;
import com.belrania.lanch.rl.biz.records.model.beans.IssueReminderInfo;
import com.belrania.lanch.rl.biz.records.model.beans.ReminderInfo;
import com.belrania.lanch.rl.biz.records.presenter.IssueDetailPresenter;
import com.belrania.lanch.rl.biz.records.presenter.listeners.IIssueDetailViewListener;
import com.belrania.lanch.rl.biz.records.ui.activity.IssueEditActivity;
import com.belrania.lanch.rl.biz.records.ui.activity.IssueTypeSelectorActivity;
import com.belrania.lanch.rl.biz.records.ui.fragment.widget.GlideRoundTransform;
import com.belrania.lanch.rl.biz.records.util.FileUploader;
import com.belrania.lanch.rl.biz.records.widget.CustomScrollView;
import com.belrania.lanch.rl.biz.records.widget.IssueTypeSelectorView;
import com.belrania.lanch.rl.biz.records.widget.RiverSelectorView;
import com.belrania.lanch.rl.biz.records.widget.signature.util.DisplayUtil;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.AccountUnit;
import com.belrania.lanch.rl.share.account.mode.IllegalProblem;
import com.belrania.lanch.rl.share.util.Utils;
import com.belrania.lanch.rl.share.widget.AudioPlayerButton;
import com.belrania.lanch.rl.share.widget.AudioRecordButton;
import com.belrania.lanch.rl.share.widget.CustomAlertDialog;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Implements the presenter view callbacks, the audio record and delete callbacks and the upload
 * callbacks, so every asynchronous result of this screen lands in one of its methods; most of them
 * assume mInfo was already set by onIssueDetailGet.
 */
public class IssueEditFragment extends RecordsBaseFragment implements IIssueDetailViewListener,
        AudioRecordButton.AudioRecorderListener, AudioPlayerButton.AudioDeleteListener, FileUploader.FileUploadListener {
    /**
     * String ids of the popup entries; onMenuItemSelected maps each one to an int action code
     * before dispatching it.
     */
    private static final String MENU_ID_DELETE = "MENU_ID_DELETE";
    private static final String MENU_ID_SUBMIT = "MENU_ID_SUBMIT";
    private static final String MENU_ID_SAVE = "MENU_ID_SAVE";
    private static final String MENU_ID_CLOSE = "MENU_ID_CLOSE";
    private static final String MENU_ID_REMIND = "MENU_ID_REMIND";
    private static final String MENU_ID_NAVI = "MENU_ID_NAVI";
    /**
     * Popup entries are created in onPrepareOptionsMenu and their visibility is set by
     * updateMenuItems; they stay null until the options menu has been prepared.
     */
    private CustomPopupMenu.CustomPopupMenuItem mMenuItemSave;
    private CustomPopupMenu.CustomPopupMenuItem mMenuItemDelete;
    private CustomPopupMenu.CustomPopupMenuItem mMenuItemSubmit;
    private CustomPopupMenu.CustomPopupMenuItem mMenuItemClose;
    private CustomPopupMenu.CustomPopupMenuItem mMenuItemRemind;
    private CustomPopupMenu.CustomPopupMenuItem mMenuItemNavi;
    /**
     * Entries handed to myPopMenu; remind and close are added only when usingYNSTVersion is false.
     */
    private List<CustomPopupMenu.CustomPopupMenuItem> myMenuItems;
    private RecyclerView imageViews;
    private CustomPopupMenu myPopMenu;
    private IssueDetailPresenter presenter;
    private FileUploader fileUploader;
    private ImageAdapter imageAdapter;
    private TextView issueAddrView;
    private IssueTypeSelectorView issueTypeSelectorView;
    private RiverSelectorView riverSelectorView;
    private TextView notesSizeView;
    private EditText issueNotesView;
    private View issueNotesContainer;
    private TextView issueLatLntView;
    private View issueProgressView;
    private TextView mHandoverBtn;
    private CustomScrollView scrollView;
    /**
     * The loaded record; UI listeners edit its data bean in place, and this same object is sent to
     * the presenter on save.
     */
    private IssueDetailInfo mInfo;
    /**
     * One-shot follow-up flags, set before doEditIssue and read and cleared in onIssueEditSuccess
     * once the save has completed.
     */
    private boolean submitClicked;
    private boolean handoverClicked;
    /**
     * True from view creation until the first updateUI in editable mode, so the missing-river
     * toast appears once per created view.
     */
    private boolean mFirstUseFlag;
    private boolean handoverClicked4Yns;
    private boolean closeClicked;
    private AudioPlayerButton mAudioPlayBtn;
    private AudioRecordButton mAudioRecordBtn;
    /**
     * Running counter used to suffix a re-picked image path, so paths stay distinct within the
     * adapter list.
     */
    private int sameImageCount;
    /**
     * Set by any edit and cleared after a successful save; handleBackKey uses it to decide whether
     * to ask about saving.
     */
    private boolean mDataDirty;
    private ChoiceIssueTypeYnstView typeYnstView;
    /**
     * Request codes compared in onActivityResult; REQ_CODE_RIVERS is not among the codes handled
     * there.
     */
    private final static int REQ_CODE_RIVERS = 100;
    private final static int REQ_CODE_TYPES = 101;
    private final static int REQ_CODE_PICS = 102;
    private final static int REQ_CODE_PEOPLE = 103;
    private final static int REQ_CODE_HANDOVER_YNS = 104;
    private MenuItem mOptionMenuItemMore;
    /**
     * Read from the launching intent; when true the type selector stays disabled even on an
     * editable screen.
     */
    private boolean mTypeModifyDisable;
    private View levelViewContainer;
    private ChoiceIssueLevelView levelView;
    private MenuItem mOptionMenuItemSave;
    /**
     * Launch flag for editing; isEditable overrides it to false for HH, cruiser and XHTJ sources.
     */
    private boolean mEditable = true;

    /**
     * The presenter and uploader are bound to the fragment lifecycle and created here, after
     * onAttach, which is why the receiver registered in onAttach checks presenter for null before
     * using it.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new IssueDetailPresenter(getLifecycle(), this);
        fileUploader = new FileUploader(this, getLifecycle());
        PhotoBuilder.init(getContext());
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        BizLogger.debug(TAG, "onAttach viewType " + viewType);
        // Both flags are read from the activity intent at attach time, before onActivityResult can
        // replace that intent with a result intent.
        mTypeModifyDisable = getActivity().getIntent().getBooleanExtra("type_modify_disable", false);
        mEditable = getActivity().getIntent().getBooleanExtra("issue_editable", true);
        // Cruiser and HH views register no receiver, so they never reload when another screen
        // changes the issue.
        if (!(isCruiserViewType() || isFromHHSource())) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("ACTION_ISSUE_UPDATE");
            intentFilter.addAction("ACTION_ISSUE_HANDOVER");
            intentFilter.addAction("ACTION_HANDOVER_SELECTED_TARGET");
            // The receiver object is created once and reused if the fragment attaches again.
            if (mReceiver == null) {
                mReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        BizLogger.debug(TAG, ">>>>> onReceive " + intent.getAction());
                        if (("ACTION_ISSUE_UPDATE".equals(intent.getAction()) || "ACTION_ISSUE_HANDOVER".equals(intent.getAction()))) {
                            // Broadcasts that arrive before the first detail load are ignored,
                            // since there is no questid to reload yet.
                            if (presenter != null && mInfo != null) {
                                showProgressDialog();
                                presenter.getIssueDetailInfo(mInfo.getData().getQuestid());
                            }
                        }
                    }
                };
            }
            lbm.registerReceiver(mReceiver, intentFilter);
        }
    }

    @Override
    protected int fragmentLayoutId() {
        return R.layout.layout_fragment_issue_edit;
    }

    @Override
    protected int contentResId() {
        return R.id.lay_content;
    }

    /**
     * Runs on the shared thread pool: collects new local images, compressing large ones, plus a
     * local audio file, then either uploads them so onUploadComplete finishes the save, or, when
     * nothing is local, builds the image fields and saves directly from the worker thread.
     */
    private void doEditIssue() {
        Runnable runnable = () -> {
            List<String> uploadFiles = new ArrayList<>();
            if (imageAdapter.getItemCount() > 0) {
                // Compressed copies are written to an image folder under the external cache
                // directory.
                String compressPath = getContext().getExternalCacheDir() + "/image/";
                List<ImageItem> imageData = imageAdapter.getImageData();
                for (ImageItem item : imageData) {
                    if (!item.isVideo) {
                        // Only images without an ossId are new; already uploaded images and every
                        // video are skipped, and an item with neither ossId nor path is ignored.
                        if (TextUtils.isEmpty(item.ossId) && !TextUtils.isEmpty(item.path)) {
                            String actualImagePath = FileUploader.getOriginPath(item.path);
                            File actualImage = new File(actualImagePath);
                            String commpressedName = BizUtils.getFileNameFromUrl(item.path);
                            // Quality 100 means no recompression; the decoded bitmap's size may
                            // lower it. If decoding returns null the original file is uploaded as
                            // is.
                            int initQuality = 100;
                            Bitmap bm = BitmapFactory.decodeFile(actualImagePath);
                            if (bm != null) {
                                int byteCount;
                                // From API 19 the allocation size is divided by 8 and by 1024
                                // before the thresholds; e.g. a 4000x3000 ARGB_8888 bitmap
                                // allocates 48,000,000 bytes, giving 5859, so quality 30. Below
                                // API 19 the raw byte count is compared.
                                if (Build.VERSION.SDK_INT >= 19) {
                                    byteCount = bm.getAllocationByteCount() / 8 / 1024;
                                } else {
                                    byteCount = bm.getByteCount();
                                }
                                // Thresholds: 1920 and above gives quality 30, 481 to 1919 gives
                                // 60, and 480 or less keeps 100 and skips compression.
                                if (byteCount >= 1920) {
                                    initQuality = 30;
                                } else if (byteCount > 480 && byteCount < 1920) {
                                    initQuality = 60;
                                }
                            }
                            if (initQuality < 100) {
                                try {
                                    new Compressor(getContext())
                                            .setQuality(initQuality)
                                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                            .setDestinationDirectoryPath(compressPath)
                                            .compressToFile(actualImage, commpressedName);
                                    // The compressed file's path replaces item.path, so
                                    // onUploadComplete looks up the upload result under this new
                                    // path.
                                    actualImagePath = compressPath + commpressedName;
                                    BizLogger.debug(TAG, "actualImagePath " + item.path + " commpressedName " + actualImagePath);
                                    item.path = actualImagePath;
                                } catch (Exception e) {
                                    BizLogger.error(TAG, "compress error", e);
                                }
                            }
                            uploadFiles.add(actualImagePath);
                        }
                    }
                }
            }
            String audioFilePath = mInfo.getData().getAudio();
            // Only a locally recorded audio file is uploaded; an audio value that does not refer
            // to a local file is kept unchanged.
            if (!TextUtils.isEmpty(audioFilePath) && BizUtils.isLocalFile(audioFilePath)) {
                uploadFiles.add(audioFilePath);
            }
            BizLogger.debug(TAG, "uploadFiles " + uploadFiles);

            if (uploadFiles.size() > 0) {
                // Uploads synchronously on this worker thread; the outcome arrives in
                // onUploadComplete or onUploadError.
                fileUploader.uploadFileSync(uploadFiles);
            } else {
                buildImageParams();
                presenter.editIssue(mInfo);
            }
        };
        ThreadPoolHelper.getInstance().submitRunnable(runnable);
    }

    /**
     * Writes the adapter's contents into the record: the first six images go into img1 to img6 by
     * image order, and the attribute list is rebuilt for extra images and kept or pruned for
     * videos.
     */
    private void buildImageParams() {
        if (imageAdapter != null && imageAdapter.getItemCount() > 0) {
            int itemCount = imageAdapter.getItemCount();
            IssueDetailInfo.DataBean data = mInfo.getData();
            // getImagePathOrUrlByOrder counts images only, so videos never land in img fields; an
            // order past the last image yields null, which clears that field.
            data.setImg1(imageAdapter.getImagePathOrUrlByOrder(0));
            data.setImg2(imageAdapter.getImagePathOrUrlByOrder(1));
            data.setImg3(imageAdapter.getImagePathOrUrlByOrder(2));
            data.setImg4(imageAdapter.getImagePathOrUrlByOrder(3));
            data.setImg5(imageAdapter.getImagePathOrUrlByOrder(4));
            data.setImg6(imageAdapter.getImagePathOrUrlByOrder(5));
            // Type 1 entries (extra images) are always removed here and re-added below; type 0
            // entries (videos) survive only while the adapter still holds a video.
            List<IssueDetailInfo.DataBean.QusetAttrTempRelBean> qusetAttrTempRel = data.getQusetAttrTempRel();
            if (qusetAttrTempRel != null && qusetAttrTempRel.size() > 0) {
                boolean videoExist = imageAdapter.videoExist();
                List<IssueDetailInfo.DataBean.QusetAttrTempRelBean> removeObjects = new ArrayList<>();
                for (IssueDetailInfo.DataBean.QusetAttrTempRelBean item : qusetAttrTempRel) {
                    if (item.getAttrtype() == 1) {
                        removeObjects.add(item);
                    }
                    if (item.getAttrtype() == 0 && !videoExist) {
                        removeObjects.add(item);
                    }
                }
                if (!removeObjects.isEmpty()) {
                    qusetAttrTempRel.removeAll(removeObjects);
                }
            }
            // Extra images at image order 6 and above become type 1 attribute entries, creating
            // the list first if the record had none.
            if (itemCount >= 6) {
                if (qusetAttrTempRel == null) {
                    qusetAttrTempRel = new ArrayList<>();
                    mInfo.getData().setQusetAttrTempRel(qusetAttrTempRel);
                }
                for (int i = 6; i < itemCount; i++) {
                    IssueDetailInfo.DataBean.QusetAttrTempRelBean imageItem = new IssueDetailInfo.DataBean.QusetAttrTempRelBean();
                    imageItem.setAttrid(imageAdapter.getImagePathOrUrlByOrder(i));
                    imageItem.setAttrtype(1);
                    qusetAttrTempRel.add(imageItem);
                }
            }
        }
    }

    /**
     * Stores a finished recording in the record and swaps the record button for an editable
     * player; a null info still swaps the buttons, giving the player duration 0 and no path.
     */
    @Override
    public void onAudioFileCreated(@Nullable AudioRecordButton.AudioFileInfo info) {
        int duration = 0;
        String audioPath = null;
        if (info != null) {
            duration = info.duration;
            audioPath = info.filePath;
            IssueDetailInfo.DataBean data = mInfo.getData();
            // An empty path clears both audio fields rather than storing an empty value.
            if (TextUtils.isEmpty(audioPath)) {
                data.setAudio(null);
                data.setAudiotm(null);
            } else {
                data.setAudio(info.filePath);
                // audiotm holds the duration as a decimal string, e.g. a duration of 12 is stored
                // as "12", which showAudioInfo parses back.
                data.setAudiotm(String.valueOf(duration));
            }
        }
        mAudioRecordBtn.setVisibility(View.GONE);
        mAudioPlayBtn.setVisibility(View.VISIBLE);
        mAudioPlayBtn.updateAudioSource(new AudioPlayerButton.AudioSourceInfo(duration, audioPath));
        mAudioPlayBtn.setEditable(true);
        mDataDirty = true;
    }

    @Override
    public void onAudioRecordStarted() {
        // Touch scrolling is blocked while recording so a drag on the record button is not taken
        // over by the scroll view.
        scrollView.setEnableTouch(false);
    }

    @Override
    public void onAudioRecordHandleTouch(boolean handled) {
        // The scroll view gets touch only when the record button did not handle it.
        scrollView.setEnableTouch(!handled);
    }

    @Override
    public void onAudioRecordEnded() {
        scrollView.setEnableTouch(true);
    }

    /**
     * Copies the returned remote ids onto matching image items and the audio field, then builds
     * the image fields and saves. Keys are compared with item.path; items without a match keep an
     * empty ossId and are written as local paths.
     */
    @Override
    public void onUploadComplete(@Nullable Map<String, String> uploadResult) {
        BizLogger.debug(TAG, "onUploadComplete result " + uploadResult);

        // A null or empty result still goes on to save, leaving local paths in place.
        if (uploadResult != null && uploadResult.size() > 0) {
            List<ImageItem> data = imageAdapter.getImageData();
            for (int i = 0; i < data.size(); i++) {
                String uploadId = data.get(i).path;
                if (uploadResult.containsKey(uploadId)) {
                    data.get(i).ossId = uploadResult.get(uploadId);
                }
            }
            String audioFile = mInfo.getData().getAudio();
            if (!TextUtils.isEmpty(audioFile) && uploadResult.containsKey(audioFile)) {
                mInfo.getData().setAudio(uploadResult.get(audioFile));
            }
        }
        buildImageParams();
        presenter.editIssue(mInfo);
    }

    /**
     * Upload failure ends the save chain here; presenter.editIssue is not called.
     */
    @Override
    public void onUploadError(BaseBizErrorInfo info) {
        dismissProgressDialog();
        Toast.makeText(getContext(), getErrorMsg(info), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAudioDeleted() {
        BizLogger.debug(TAG, "onAudioDeleted");
        mDataDirty = true;
        mInfo.getData().setAudio(null);
        mInfo.getData().setAudiotm(null);
        mAudioPlayBtn.setVisibility(View.GONE);
        mAudioRecordBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle data) {
        super.onViewCreated(view, data);
        // XHTJ sources get no options menu at all.
        setHasOptionsMenu(!isFromXHTJSource());
        View patrolInfoView = view.findViewById(R.id.patrol_info_view_parent);
        patrolInfoView.setVisibility(View.GONE);

        issueAddrView = view.findViewById(R.id.tv_issue_addr);
        issueNotesView = view.findViewById(R.id.issue_notes);
        issueProgressView = view.findViewById(R.id.issue_progress_view_parent);
        notesSizeView = view.findViewById(R.id.text_length_current);
        scrollView = view.findViewById(R.id.scroll_view);
        issueLatLntView = view.findViewById(R.id.map_extension_info);
        // 语音播放
        mAudioPlayBtn = view.findViewById(R.id.audio_player_btn);
        // 语音录制
        mAudioRecordBtn = view.findViewById(R.id.audio_btn);
        mAudioRecordBtn.setAudioRecorderListener(this);

        // 语音录制和语音播放 区域布局一致，由显示哪个来控制
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mAudioRecordBtn.getLayoutParams();
        layoutParams.width = 0;
        mAudioRecordBtn.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) mAudioPlayBtn.getLayoutParams();
        layoutParams2.width = 0;
        mAudioPlayBtn.setLayoutParams(layoutParams2);

        FrameLayout mapRootView = view.findViewById(R.id.map_root_view);
        initMaps(mapRootView);
        TextView notesSizeMaxView = view.findViewById(R.id.text_length_max);
        // The maximum notes length comes from an integer resource and is only displayed here, not
        // enforced in this method.
        notesSizeMaxView.setText(String.valueOf(getResources().getInteger(R.integer.issue_notes_max_size)));
        issueNotesView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text typed before the detail has loaded has no stored content to compare with.
                if (mInfo != null) {
                    // Comparing with the stored content before overwriting keeps a redisplay of
                    // the same text from marking the record dirty; stored content with surrounding
                    // spaces is shown trimmed by updateUI, so that does count as a change.
                    if (!s.toString().equals(mInfo.getData().getContent())) {
                        BizLogger.debug(TAG, "afterTextChanged data dirtied");
                        mDataDirty = true;
                    }
                    String content = s.toString();
                    showContentSize(content);
                    mInfo.getData().setContent(content);
                }
            }
        });
        // 选择问题类型
        issueTypeSelectorView = view.findViewById(R.id.types_selector_view);
        typeYnstView = view.findViewById(R.id.types_selector_view_yns);

        levelView = view.findViewById(R.id.level_selector_view_yns);
        levelViewContainer = view.findViewById(R.id.event_level_yns_container);

        // 选择河道
        riverSelectorView = view.findViewById(R.id.river_selector_view);

        TextView addressLabel = view.findViewById(R.id.label_issue_addr);
        TextPaint paint = addressLabel.getPaint();
        paint.setFakeBoldText(true);
        imageViews = view.findViewById(R.id.images_view);
        // Images are laid out in a three-column grid.
        imageViews.setLayoutManager(new GridLayoutManager(getActivity().getApplicationContext(), 3));
        imageAdapter = new ImageAdapter();
        imageViews.setAdapter(imageAdapter);
        mHandoverBtn = view.findViewById(R.id.btn_issue_handover);
        mHandoverBtn.setVisibility(View.VISIBLE);
        // Read-only screens hide the handover button with INVISIBLE, so it keeps its space in the
        // layout, and get no click listener.
        if (!isEditable()) {
            mHandoverBtn.setVisibility(View.INVISIBLE);
        } else {
            mHandoverBtn.setVisibility(View.VISIBLE);
            mHandoverBtn.setOnClickListener(v -> handoverIssue());
        }

        issueNotesContainer = view.findViewById(R.id.issue_notes_container);
        // viewType 3 hides the notes block; the title and the event level are also special-cased
        // for that view type.
        issueNotesContainer.setVisibility(viewType == 3 ? View.GONE : View.VISIBLE);

        setTitle(getTitleString());
        mFirstUseFlag = true;
    }

    /**
     * Source and view type take precedence over the issue_editable flag: HH, cruiser and XHTJ
     * sources are always read-only.
     */
    private boolean isEditable() {
        if (isFromHHSource() || isCruiserViewType() || isFromXHTJSource()) {
            return false;
        } else {
            return mEditable;
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        setTitle(getTitleString());
    }

    @Override
    public void onPause() {
        super.onPause();
        // 如果正在播放音频，停止
        mAudioPlayBtn.stopPlay();
    }

    /**
     * Returns true to consume the back key only when there are unsaved edits; confirming saves
     * through doEditIssue, declining finishes the activity without saving.
     */
    @Override
    public boolean handleBackKey() {
        if (mDataDirty) {
            CustomAlertDialog dialog = new CustomAlertDialog(getContext(), "是否保存问题记录", true, new CustomAlertDialog.OnDialogButtonClickListener() {
                @Override
                public void onDialogButtonClick(boolean confirm) {
                    if (confirm) {
                        showProgressDialog();
                        doEditIssue();
                    } else {
                        getActivity().finish();
                    }
                }
            });
            dialog.show();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Submitted means opened is non-zero in the loaded record; false before any record is loaded.
     */
    public boolean isSubmitted() {
        return mInfo != null && mInfo.getData().getOpened() != 0;
    }

    /**
     * Handed over means eventflag is non-zero; false before any record is loaded.
     */
    public boolean isHandovered() {
        return mInfo != null && mInfo.getData().getEventflag() != 0;
    }

    /**
     * Event status 2 counts as finished and statuses 0 and 1 as in progress; any other status is
     * neither, and both checks require a handed-over record.
     */
    public boolean isEventOver() {
        return mInfo != null && isHandovered() && mInfo.getData().getEventStatus() == 2;
    }

    public boolean isEventInProgress() {
        return mInfo != null && isHandovered() && (mInfo.getData().getEventStatus() == 0 || mInfo.getData().getEventStatus() == 1);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (isEditable()) {
            inflater.inflate(R.menu.action_menu_issue_edit, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // An empty menu means nothing was inflated, so no popup entries are built and the menu
        // item fields stay null.
        if (menu == null || menu.size() == 0) {
            return;
        }
        mOptionMenuItemMore = menu.findItem(R.id.action_issue_edit);

        if (Share.getAccountManager().isYnsT()) {
            mOptionMenuItemMore.setIcon(R.mipmap.icon_menu_more_ynst);
        }
        // The standalone save action starts hidden; updateMenuItems shows it when the popup would
        // hold a single visible entry.
        mOptionMenuItemSave = menu.findItem(R.id.action_issue_save);
        mOptionMenuItemSave.setVisible(false);
        myMenuItems = new ArrayList<>();
        mMenuItemSave = new CustomPopupMenu.CustomPopupMenuItem(MENU_ID_SAVE, getString(R.string.menu_save));
        mMenuItemDelete = new CustomPopupMenu.CustomPopupMenuItem(MENU_ID_DELETE, getString(R.string.menu_patrol_issues_delete));
        mMenuItemClose = new CustomPopupMenu.CustomPopupMenuItem(MENU_ID_CLOSE, getString(R.string.menu_patrol_issues_close));
        mMenuItemRemind = new CustomPopupMenu.CustomPopupMenuItem(MENU_ID_REMIND, getString(R.string.menu_patrol_issues_remind));
        mMenuItemNavi = new CustomPopupMenu.CustomPopupMenuItem(MENU_ID_NAVI, getString(R.string.menu_patrol_issues_navi));
        mMenuItemSubmit = new CustomPopupMenu.CustomPopupMenuItem(MENU_ID_SUBMIT, getString(R.string.menu_patrol_issues_submit1));
        myMenuItems.add(mMenuItemSave);
        myMenuItems.add(mMenuItemDelete);
        myMenuItems.add(mMenuItemSubmit);
        if (!BizUtils.usingYNSTVersion()) {
            myMenuItems.add(mMenuItemRemind);
            myMenuItems.add(mMenuItemClose);
        }
        myMenuItems.add(mMenuItemNavi);

        myPopMenu = new CustomPopupMenu(getContext(), new CustomPopupMenu.CustomPopupMenuItemSelectListener() {
            @Override
            public void onMenuItemSelected(CustomPopupMenu.CustomPopupMenuItem itemClicked) {

                // Entry ids map to action codes: close 0, delete 1, submit 2, remind 3, save 4,
                // navigation 5; an unknown id stays -1 and falls to default, doing nothing.
                int action = -1;
                if (MENU_ID_DELETE.equals(itemClicked.getId())) {
                    action = 1;
                } else if (MENU_ID_SUBMIT.equals(itemClicked.getId())) {
                    action = 2;
                } else if (MENU_ID_SAVE.equals(itemClicked.getId())) {
                    action = 4;
                } else if (MENU_ID_CLOSE.equals(itemClicked.getId())) {
                    action = 0;
                } else if (MENU_ID_REMIND.equals(itemClicked.getId())) {
                    action = 3;
                } else if (MENU_ID_NAVI.equals(itemClicked.getId())) {
                    action = 5;
                }
                switch (action) {
                    case 0:
                        closeIssue();
                        break;
                    case 1:
                        deleteIssue();
                        break;
                    case 2:
                        submitIssue();
                        break;
                    default:
                        break;
                    case 3:
                        remindIssue();
                        break;
                    case 4:
                        handleSaveItemClick();
                        break;
                    case 5:
                        gotoNaviPage();
                        break;
                }

            }
        });
        myPopMenu.updateMenuItems(myMenuItems);
    }

    /**
     * x is passed as longitude and y as latitude, the same mapping showMap uses for the marker.
     */
    private void gotoNaviPage() {
        double lnt = mInfo.getData().getX();
        double lat = mInfo.getData().getY();
        String addr = mInfo.getData().getAddr();
        MapNavigationActivity.start(getContext(), lnt, lat, addr);
    }

    /**
     * An empty river name brings up a confirm dialog carrying the no-river message before saving;
     * with a river set the save starts at once.
     */
    private void handleSaveItemClick() {
        String river = mInfo.getData().getGroupnm();
        if (TextUtils.isEmpty(river)) {
            String noRiverTip = BizUtils.getNoRiverAlertMessage(getResources());
            CustomAlertDialog customAlertDialog = new CustomAlertDialog(getContext(), "是否保存问题记录", true, new CustomAlertDialog.OnDialogButtonClickListener() {
                @Override
                public void onDialogButtonClick(boolean confirm) {
                    if (confirm) {
                        showProgressDialog();
                        doEditIssue();
                    }
                }
            });
            customAlertDialog.setMessage(noRiverTip);
            customAlertDialog.show();
        } else {
            showProgressDialog();
            doEditIssue();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_issue_edit) {
            // While a load is in progress the tap is ignored and false is returned.
            if (isLoading()) return false;
            Rect rect = new Rect();
            getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int xOffset = getResources().getDimensionPixelSize(R.dimen.margin_5);
            // The popup is placed below the status bar plus three quarters of a 56 dp bar: with a
            // 168 px bar, 168 / 4 * 3 = 126 px is added.
            int yOffset = Utils.getStatusBarHeight(getContext()) + (DisplayUtil.dip2px(getContext(), 56f) / 4 * 3);
            // Visibility is recomputed before every show, since the record's state may have
            // changed since the menu was prepared.
            updateMenuItems();
            myPopMenu.updateMenuItems(myMenuItems);
            myPopMenu.show(getView(), xOffset, yOffset);
        } else if (id == R.id.action_issue_save) {
            handleSaveItemClick();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Refuses a finished event, then requires a river id. With one, the YNST build sends an assign
     * request that comes back through onActivityResult with REQ_CODE_HANDOVER_YNS, and other
     * builds open the target picker that comes back with REQ_CODE_PEOPLE.
     */
    private void handoverIssue() {
        if (mInfo == null) return;
        if (isEventOver()) {
            showAlertDialogAndDoNothing(getString(R.string.dialog_title_handover_over));
            return;
        }
        IssueDetailInfo.DataBean data = mInfo.getData();
        String deployGroupId = mInfo.getData().getGroupid();
        boolean needRiver = TextUtils.isEmpty(deployGroupId);
        if (needRiver) {
            String title = getString(R.string.dialog_title_handover);
            CustomAlertDialog customAlertDialog = new CustomAlertDialog(getContext(), title, false, null);
            customAlertDialog.setMessage(getString(R.string.dialog_title_patrol_no_river));
            customAlertDialog.show();
        } else {
            if (BizUtils.usingYNSTVersion()) {
                String eventid = data.getEventid();
                // The assign id is the event id when one exists, otherwise the issue id.
                String assignId = TextUtils.isEmpty(eventid) ? data.getQuestid() : eventid;
                String roleCode = Share.getAccountManager().getRoleCode();
                String strGpsId = BizUtils.getStrGpsId();
                AccountUnit unit = BizUtils.getFirstUnit();
                AssignParam param = new AssignParam();
                param.setId(assignId);
                param.setRoleCode(roleCode);
                // Only the first account unit is used; with no unit the unit id is sent as null.
                param.setUnitId(unit != null ? String.valueOf(unit.getId()) : null);
                param.setRiverId(deployGroupId);
                param.setRiverName(data.getGroupnm());
                if (data.getRequireTime() != null) {
                    param.setRequireTime(BizUtils.dateForStrYMD(data.getRequireTime()));
                }
                param.setReqCode(REQ_CODE_HANDOVER_YNS);
                param.setGpsId(strGpsId);
                DTExternalAPI.assignIssue4YNST(this, param);
            } else {
                gotoHandoverPage();
            }
        }
    }

    /**
     * Called after the pre-handover save with the targets read from the activity intent; null
     * targets are only logged and no handover request is sent.
     */
    private void doHandoverIssue(ArrayList<IssueHandoverParam.TargetInfo> mHandoverTargets, RiverItemInfo item) {
        if (mHandoverTargets != null) {
            String questid = mInfo.getData().getQuestid();
            String gpsId = Share.getAccountManager().getGpsId();
            presenter.handOverIssue(questid, gpsId, mHandoverTargets, item);
        } else {
            BizLogger.error(TAG, "doHandoverIssue mHandoverTargets is null");
        }
    }

    /**
     * Needs at least one account unit; the actual choice of targets happens in onLastRemindInfoGet
     * once the last reminder info arrives.
     */
    private void remindIssue() {
        if (mInfo == null) return;
        if (ArrayUtil.isListEmpty(Share.getAccountManager().getUnits())) {
            showAlertDialogAndDoNothing(getString(R.string.dialog_title_no_dep));
        } else {
            showProgressDialog();
            presenter.getLastRemindInfo(mInfo.getData().getEventid());
        }
    }

    /**
     * Deletes by issue id and source type after confirmation; the result arrives in
     * onIssueDeleteSuccess or onError.
     */
    private void deleteIssue() {
        if (mInfo == null) return;
        String title = getString(R.string.dialog_title_delete_issue);
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(getActivity(), title, true, new CustomAlertDialog.OnDialogButtonClickListener() {
            @Override
            public void onDialogButtonClick(boolean confirm) {
                if (confirm) {
                    showProgressDialog();
                    presenter.deleteIssue(mInfo.getData().getQuestid(), mSourceType);
                }
            }
        });
        customAlertDialog.show();
    }

    /**
     * A river id is required. On confirm the record is saved first, and submitClicked makes
     * onIssueEditSuccess call presenter.submitIssue with the saved id.
     */
    private void submitIssue() {
        if (mInfo == null) return;
        if (TextUtils.isEmpty(mInfo.getData().getGroupid())) {
            showAlertDialogAndDoNothing(getString(R.string.dialog_title_submit_need_river));
        } else {
            String title = getString(R.string.dialog_title_submit_issue);
            CustomAlertDialog customAlertDialog = new CustomAlertDialog(getActivity(), title, true, new CustomAlertDialog.OnDialogButtonClickListener() {
                @Override
                public void onDialogButtonClick(boolean confirm) {
                    if (confirm) {
                        showProgressDialog();
                        submitClicked = true;
                        doEditIssue();
                    }
                }
            });
            customAlertDialog.setMessage(String.format(getString(R.string.dialog_msg_submit_issue), mInfo.getData().getGroupnm()));
            customAlertDialog.show();
        }
    }

    /**
     * Close reuses the reminder info request; closeClicked makes onLastRemindInfoGet build the
     * close confirmation instead of the remind flow.
     */
    private void closeIssue() {
        if (mInfo == null) return;
        closeClicked = true;
        showProgressDialog();
        presenter.getLastRemindInfo(mInfo.getData().getEventid());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        BizLogger.debug(TAG, "onHiddenChanged hidden " + hidden);
        if (!hidden) {
            setTitle(getTitleString());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mInited) {
            String issueId = getActivity().getIntent().getStringExtra("issue_id");
            if (!TextUtils.isEmpty(issueId)) {
                mInited = true;
                showProgressDialog();
                if (isCruiserViewType()) {
                    presenter.getCruiserIssueDetail(issueId, BizUtils.getStrGpsId());
                } else {
                    presenter.getIssueDetailInfo(issueId);
                }
            }
        }
    }

    /**
     * viewType 3 takes precedence over editability; otherwise read-only screens get the overview
     * title and editable ones the edit title.
     */
    private int getTitleString() {
        if (viewType == 3) {
            return R.string.attendance_overview_title;
        }
        if (!isEditable()) {
            return R.string.issue_overview_title;
        }
        return R.string.issue_edit_title;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BizLogger.debug(TAG, "onActivityResult requestCode = " + requestCode + " resultCode " + resultCode);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The result intent replaces the activity intent, so later reads such as targets and
        // handover_params in onIssueEditSuccess see this result's extras.
        getActivity().setIntent(data);
        if (requestCode == REQ_CODE_TYPES) {
            mDataDirty = true;
            // The chosen type replaces all previous type entries; a null selection leaves the list
            // empty and the selector blank.
            IllegalProblem selectedProblem = data.getParcelableExtra("KEY_SELECTED_TYPE");
            List<IssueDetailInfo.DataBean.QusetTypeTempRelBean> qusetTypeTempRel = mInfo.getData().getQusetTypeTempRel();
            if (qusetTypeTempRel == null) {
                qusetTypeTempRel = new ArrayList<>();
                mInfo.getData().setQusetTypeTempRel(qusetTypeTempRel);
            } else {
                qusetTypeTempRel.clear();
            }
            BizLogger.debug(TAG, "selectedType = " + selectedProblem);
            if (selectedProblem != null) {
                IssueDetailInfo.DataBean.QusetTypeTempRelBean typeBean = new IssueDetailInfo.DataBean.QusetTypeTempRelBean();
                qusetTypeTempRel.add(typeBean);
                typeBean.setQuestid(mInfo.getData().getQuestid());
                // The problem's class name holds the numeric type code; a non-numeric value throws
                // NumberFormatException.
                typeBean.setQuestType(Integer.parseInt(selectedProblem.getClassName()));
                typeBean.setQuestTypenm(selectedProblem.getName());
            }
            issueTypeSelectorView.setCurrentTypeData(selectedProblem);
        }
        if (requestCode == REQ_CODE_PICS) {
            mDataDirty = true;
            // The preview returns the remaining media list after any deletions; a null or empty
            // result empties the adapter before the selector is re-added.
            ArrayList<MediaData> resultPhotos = MediaPreview.obtainResult(data);
            // 类似删除操作时传空进来
            List<ImageItem> imageDataList = null;

            if (resultPhotos != null && !resultPhotos.isEmpty()) {
                imageDataList = new ArrayList<>();
                for (MediaData photo : resultPhotos) {
                    ImageItem item = new ImageItem();
                    imageDataList.add(item);
                    String photoPath = photo.getPath();
                    // video
                    if (MediaData.MimeType.VIDEO.equals(photo.getMimeType())) {
                        item.isVideo = true;
                    }
                    // Local files keep their path for a later upload; remote entries keep the id
                    // and URL, so doEditIssue skips them.
                    if (BizUtils.isLocalFile(photoPath)) {
                        item.fromLocale = true;
                        item.path = photoPath;
                    } else {
                        item.ossUrl = photoPath;
                        item.ossId = photo.getId();
                    }
                }
            }
            imageAdapter.setImageData(imageDataList);
            if (!imageAdapter.isFull()) {
                imageAdapter.addSelector();
            }
            imageAdapter.notifyDataSetChanged();
            relayoutImageListView();
        }
        if (requestCode == REQ_CODE_PEOPLE) {
            // Targets come from the replaced activity intent; with none chosen, nothing is saved
            // or handed over.
            List<IssueHandoverParam.TargetInfo> targets = getActivity().getIntent().getParcelableArrayListExtra("targets");
            if (targets == null || targets.isEmpty()) {
                return;
            }
            // After a 100 ms delay the record is saved, and handoverClicked makes
            // onIssueEditSuccess send the handover to these targets.
            scrollView.postDelayed(() -> {
                showProgressDialog();
                handoverClicked = true;
                doEditIssue();
            }, 100);
        }
        // The YNST result carries its parameters in handover_params, which onIssueEditSuccess
        // forwards after the save.
        if (requestCode == REQ_CODE_HANDOVER_YNS) {
            scrollView.postDelayed(() -> {
                showProgressDialog();
                handoverClicked4Yns = true;
                doEditIssue();
            }, 100);
        }
    }

    /**
     * Reads the DATA column of the first row matching the selection; returns null when the query
     * gives no cursor or no rows, and closes any cursor it got.
     */
    private String getImagePath(Uri uri, String selection) {
        String path = null;
        //通过 uri 和 selection 来获取实际的图片路径
        Cursor cursor = getContext().getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    @Override
    public void onIssueDetailGet(IssueDetailInfo body) {
        dismissProgressDialog();
        mInfo = body;
        if (body == null || body.getData() == null) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }
        updateUI(body);

    }

    @Override
    public void onLastRemindInfoGet(IssueReminderInfo body) {
        dismissProgressDialog();
        IssueReminderInfo.Data data = body.getData();
        List<IssueReminderInfo.Data.SingleObjectItem> depts = data.getDepts();
        List<IssueReminderInfo.Data.SingleObjectItem> personals = data.getPersonals();
        // 结束流程
        if (closeClicked) {
            closeClicked = false;
            StringBuilder sb = new StringBuilder();
            if (depts != null) {
                for (IssueReminderInfo.Data.SingleObjectItem item : depts) {
                    sb.append(item.getDeptNm()).append(",");
                }
            }
            if (personals != null) {
                for (IssueReminderInfo.Data.SingleObjectItem item : personals) {
                    sb.append(item.getHznm()).append(",");
                }
            }
            String title = getString(R.string.dialog_title_close_issue);
            CustomAlertDialog customAlertDialog = new CustomAlertDialog(getActivity(), title, true, new CustomAlertDialog.OnDialogButtonClickListener() {
                @Override
                public void onDialogButtonClick(boolean confirm) {
                    if (confirm && mInfo != null) {
                        showProgressDialog();
                        String eventid = mInfo.getData().getEventid();
                        presenter.closeIssue(eventid);
                    }
                }
            });
            String sbContent = sb.toString();
            if (!TextUtils.isEmpty(sbContent)) {
                // The trailing comma is cut at its last index, e.g. "A,B," becomes "A,B"; with no
                // names the dialog shows no message.
                customAlertDialog.setMessage("结束后," + sbContent.substring(0, sbContent.lastIndexOf(",")) + "将无法处置回复!");
            }
            customAlertDialog.show();
        } else if (depts != null && (!depts.isEmpty() || personals != null && !personals.isEmpty())) {
            List<ReminderInfo.Data> cbjlLogs = data.getCbjlLogs();
            boolean existed = cbjlLogs != null && cbjlLogs.size() > 0;
            if (existed) {
                String title = getString(R.string.dialog_title_remind_again);
                CustomAlertDialog customAlertDialog = new CustomAlertDialog(getActivity(), title, true, new CustomAlertDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onDialogButtonClick(boolean confirm) {
                        if (confirm) {
                            prepareRemindSender(depts, personals);
                        }
                    }
                });
                customAlertDialog.setMessage(buildRemindedMessage(cbjlLogs));
                customAlertDialog.show();
            } else {
                prepareRemindSender(depts, personals);
            }
        } else {
            Toast.makeText(getContext(), "没有获取到交办对象", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Takes the time and unit from the first log entry and joins every entry's relName with
     * commas, e.g. two logs give "X,Y"; the list must not be empty.
     */
    private String buildRemindedMessage(List<ReminderInfo.Data> cbjlLogs) {
        StringBuilder sb = new StringBuilder();
        ReminderInfo.Data lastDataSet = cbjlLogs.get(0);
        Date date = lastDataSet.getSystm();
        String lastDept = lastDataSet.getGpsnmUnitnm();
        for (int i = 0; i < cbjlLogs.size(); i++) {
            ReminderInfo.Data data = cbjlLogs.get(i);
            sb.append(data.getRelName());
            if (i < cbjlLogs.size() - 1) {
                sb.append(",");
            }
        }
        return String.format(getString(R.string.dialog_message_remind_issue_not_first), lastDept, BizUtils.dateForStrYMD(date), sb.toString());
    }

    @Override
    public void onRemindSuccess() {
        dismissProgressDialog();
        showDialogBeforeFinish(getString(R.string.dialog_title_remind_success), false);
    }

    /**
     * Chooses the unit that sends the reminder by role: Ldbm users pick among their units,
     * directly when there is only one; Hzb users take the first unit whose code starts with HZB_;
     * everyone else sends as themselves using their gps id.
     */
    private void prepareRemindSender(List<IssueReminderInfo.Data.SingleObjectItem> depts, List<IssueReminderInfo.Data.SingleObjectItem> personals) {
        AccountUnit unit = new AccountUnit();
        if (Share.getAccountManager().isRoleLdbm()) {
            List<AccountUnit> units = Share.getAccountManager().getUnits();
            if (ArrayUtil.isListEmpty(units)) {
                showAlertDialogAndDoNothing(getString(R.string.dialog_title_no_dep));
                return;
            } else if (units.size() == 1) {
                unit.setName(units.get(0).getName());
                unit.setId(units.get(0).getId());
                selectRemindTarget(unit, depts, personals);
            } else {
                MultiChoiceDialog choiceDialog = createMyDepChoiceDialog(Share.getAccountManager().getUnits(), true, (confirm, selectedItems) -> {
                    if (!confirm || ArrayUtil.isListEmpty(selectedItems)) {
                        return;
                    }
                    selectRemindTarget((AccountUnit) selectedItems.get(0).sourceObj, depts, personals);
                });
                choiceDialog.show();
            }
        } else if (Share.getAccountManager().isRoleHzb()) {
            List<AccountUnit> units = Share.getAccountManager().getUnits();
            if (!ArrayUtil.isListEmpty(units)) {
                for (AccountUnit item: units) {
                    String code = item.getCode();
                    if (code != null && code.startsWith("HZB_")) {
                        unit.setName(item.getName());
                        unit.setId(item.getId());
                        break;
                    }
                }
            }
            // An id of 0 means no HZB_ unit was found, since the new AccountUnit is only filled on
            // a match.
            if (unit.getId() == 0) {
                showAlertDialogAndDoNothing(getString(R.string.dialog_title_no_hzb_dep));
            } else {
                selectRemindTarget(unit, depts, personals);
            }
        } else {
            unit.setId(BizUtils.getIntGpsId());
            unit.setName(Share.getAccountManager().getCurrentUser().getName());
            selectRemindTarget(unit, depts, personals);
        }
    }


    /**
     * Lists departments, then people, as choices and, on confirm, splits the picks back into
     * department and person JSON arrays by which id each source item carries; an item with both
     * ids goes into both arrays.
     */
    private void selectRemindTarget(AccountUnit unit, List<IssueReminderInfo.Data.SingleObjectItem> depts, List<IssueReminderInfo.Data.SingleObjectItem> personals) {
        // A null unit or a unit id of 0 means there is no sender, so no dialog opens.
        if (unit != null && unit.getId() != 0) {
            List<MultiChoiceDialog.ChoiceItem> choiceItems = new ArrayList<>();
            if (depts != null && depts.size() > 0) {
                for (int i = 0; i < depts.size(); i++) {
                    IssueReminderInfo.Data.SingleObjectItem item = depts.get(i);
                    MultiChoiceDialog.ChoiceItem choiceItem = new MultiChoiceDialog.ChoiceItem(item.getDeptId(), item.getDeptNm(), item);
                    choiceItems.add(choiceItem);
                }
            }
            if (personals != null && personals.size() > 0) {
                for (int i = 0; i < personals.size(); i++) {
                    IssueReminderInfo.Data.SingleObjectItem item = personals.get(i);
                    MultiChoiceDialog.ChoiceItem choiceItem = new MultiChoiceDialog.ChoiceItem(item.getHzId(), item.getHznm(), item);
                    choiceItems.add(choiceItem);
                }
            }
            if (choiceItems.isEmpty()) {
                Toast.makeText(getContext(), "没有催办对象", Toast.LENGTH_SHORT).show();
            } else {
                String title = getString(R.string.dialog_title_remind_target);
                MultiChoiceDialog dialog = new MultiChoiceDialog(getContext(), title, choiceItems, new MultiChoiceDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onDialogButtonClick(boolean confirm, List<MultiChoiceDialog.ChoiceItem> selectedItems) {
                        if (confirm) {
                            if (selectedItems != null && selectedItems.size() > 0) {
                                JsonArray depts = new JsonArray();
                                JsonArray personals = new JsonArray();
                                for (int i = 0; i < selectedItems.size(); i++) {
                                    MultiChoiceDialog.ChoiceItem item = selectedItems.get(i);
                                    IssueReminderInfo.Data.SingleObjectItem sourceItem = (IssueReminderInfo.Data.SingleObjectItem) item.sourceObj;
                                    if (!TextUtils.isEmpty(sourceItem.getDeptId())) {
                                        JsonObject deptJsonObj = new JsonObject();
                                        deptJsonObj.addProperty("deptId", sourceItem.getDeptId());
                                        deptJsonObj.addProperty("deptNm", sourceItem.getDeptNm());
                                        depts.add(deptJsonObj);
                                    }
                                    if (!TextUtils.isEmpty(sourceItem.getHzId())) {
                                        JsonObject personJsonObj = new JsonObject();
                                        personJsonObj.addProperty("hzId", sourceItem.getHzId());
                                        personJsonObj.addProperty("hznm", sourceItem.getHznm());
                                        personals.add(personJsonObj);
                                    }
                                }
                                doRemind(unit, depts, personals);

                            } else {
                                Toast.makeText(getContext(), "没有选择催办对象", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
                dialog.show();
            }
        } else {
            Toast.makeText(getContext(), "没有催办发起者", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the reminder JSON. gpsnmUnitnm depends on role: the chosen unit for Ldbm, the Hzb
     * unit from BizUtils for Hzb (aborting without one), otherwise the record's gpsnm; groupid and
     * groupnm always come from the sender unit.
     */
    private void doRemind(AccountUnit unit, JsonArray depts, JsonArray personals) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("adcdnm", Share.getAccountManager().getCurrentUser().getAdName());
        jsonObject.addProperty("questTypes", getQuestTypeNames());
        jsonObject.addProperty("eventId", mInfo.getData().getEventid());
        if (Share.getAccountManager().isRoleLdbm() && unit != null) {
            jsonObject.addProperty("gpsnmUnitnm", unit.getName());
        } else if (Share.getAccountManager().isRoleHzb()) {
            AccountUnit hzbUnit = BizUtils.getHzbUnit();
            if (hzbUnit == null) {
                Toast.makeText(getContext(), "没有找到河长办单位,无法催办", Toast.LENGTH_SHORT).show();
                return;
            } else {
                jsonObject.addProperty("gpsnmUnitnm", hzbUnit.getName());
            }
        } else {
            jsonObject.addProperty("gpsnmUnitnm", mInfo.getData().getGpsnm());
        }
        jsonObject.addProperty("groupid", String.valueOf(unit.getId()));
        jsonObject.addProperty("groupnm", unit.getName());
        // Empty arrays are left out of the request rather than sent as empty lists.
        if (depts.size() > 0) {
            jsonObject.add("depts", depts);
        }
        if (personals.size() > 0) {
            jsonObject.add("personals", personals);
        }
        showProgressDialog();
        presenter.remindIssue(jsonObject);
    }

    /**
     * Joins the type names with commas, e.g. two types give "A,B"; a null or empty list gives an
     * empty string.
     */
    private String getQuestTypeNames() {
        StringBuilder sb = new StringBuilder();
        List<IssueDetailInfo.DataBean.QusetTypeTempRelBean> qusetTypeTempRel = mInfo.getData().getQusetTypeTempRel();
        if (qusetTypeTempRel != null && qusetTypeTempRel.size() > 0) {
            int size = qusetTypeTempRel.size();
            for (int i = 0; i < size; i++) {
                sb.append(qusetTypeTempRel.get(i).getQuestTypenm());
                if (i < size - 1) {
                    sb.append(",");
                }
            }
        } else {
            return "";
        }
        return sb.toString();
    }

    private void showContentSize(String content) {
        // Counts the trimmed length, so leading and trailing spaces are not included; null shows
        // 0.
        notesSizeView.setText(content == null ? "0" : String.valueOf(content.trim().length()));
    }

    /**
     * Fills every section from the loaded record; it relies on mInfo already pointing at body, as
     * set in onIssueDetailGet.
     */
    private void updateUI(IssueDetailInfo body) {
        IssueDetailInfo.DataBean data = body.getData();
        issueAddrView.setText(data.getAddr());
        BizLogger.debug(TAG, "updateIssueDetailUI currentRole " + BizUtils.getRole() + " isHandOvered " + isHandovered() + " isSubmitted " + isSubmitted() + " isEventOver " + isEventOver());
        String content = data.getContent();
        // Null or blank content leaves the notes field as it is.
        if (content != null) {
            content = content.trim();
            if (content.length() > 0) {
                issueNotesView.setText(content);
            }
        }
        issueNotesView.setEnabled(isEditable());
        showContentSize(data.getContent());
        showRivers(body);
        showImages(body);
        showTypes(body);
        showMap(body);
        showAudioInfo(body);
        showProgressView(body);
        showEventLevel(body);
        // Menu items are only touched in editable mode, since read-only screens never create them.
        if (isEditable()) {
            updateMenuItems();
            // The missing-river hint shows only on the first load after the view was created.
            if (mFirstUseFlag && TextUtils.isEmpty(mInfo.getData().getGroupnm())) {
                String noRiverAlertMessage = BizUtils.getNoRiverAlertMessage(getResources());
                ToastHelper.showLongToast(getContext(), noRiverAlertMessage);
            }
            mFirstUseFlag = false;
        }
    }

    /**
     * Only in the YNST build: level codes 0, 1 and 2 select General, Serious and Major, and any
     * other code leaves the view's selection unchanged. Each pick writes the level key back into
     * the record and marks it dirty.
     */
    private void showEventLevel(IssueDetailInfo body) {
        if (BizUtils.usingYNSTVersion()) {
            levelViewContainer.setVisibility(viewType == 3 ? View.GONE : View.VISIBLE);
            int eventLevel = body.getData().getEventLevel();
            switch (eventLevel) {
                case 0:
                    levelView.setSelected(IssueLevel.General);
                    break;
                case 1:
                    levelView.setSelected(IssueLevel.Serious);
                    break;
                case 2:
                    levelView.setSelected(IssueLevel.Major);
                    break;
            }
            levelView.setOnItemSelectedListener((selectedLevel, position) -> {
                mDataDirty = true;
                mInfo.getData().setEventLevel(selectedLevel.getKey());
            });
        }
    }


    /**
     * Submit is hidden for LLY, Hz and LDBM roles, for source type 1 and for module 1. Delete is
     * hidden once handed over, and close and remind show only while the event is in progress. With
     * a single visible entry the save icon replaces the more icon.
     */
    private void updateMenuItems() {
        if (BizUtils.isRoleLLY() || BizUtils.isRoleHz() || BizUtils.isRoleLDBM()) {
            mMenuItemSubmit.setVisible(false);
        }

        if (mSourceType == 1) {
            mMenuItemSubmit.setVisible(false);
        }

        if (mInfo.getData().getModule() == 1) {
            mMenuItemSubmit.setVisible(false);
        }
        if (isHandovered()) {
            mMenuItemDelete.setVisible(false);
            if (isEventInProgress()) {
                mMenuItemClose.setVisible(true);
                mMenuItemRemind.setVisible(true);
            } else {
                mMenuItemClose.setVisible(false);
                mMenuItemRemind.setVisible(false);
            }
        } else {
            mMenuItemClose.setVisible(false);
            mMenuItemRemind.setVisible(false);
        }
        myPopMenu.updateMenuItems(myMenuItems);
        // When every entry is hidden the more icon is hidden too, leaving no popup to open.
        if (myPopMenu.isAllItemsInvisible()) {
            mOptionMenuItemMore.setVisible(false);
        } else {
            mOptionMenuItemMore.setVisible(true);
            // 只有一项的时候显示保存按钮
            int visibleItemCount = myPopMenu.getVisibleItemCount();
            if (visibleItemCount == 1) {
                mOptionMenuItemMore.setVisible(false);
                mOptionMenuItemSave.setVisible(true);
            }
        }
    }

    /**
     * The progress block appears only for handed-over issues outside the cruiser view. Its detail
     * button opens the event handles page in YNST builds, otherwise the activity's time line
     * fragment, which requires the host to be an IssueEditActivity.
     */
    private void showProgressView(IssueDetailInfo body) {
        if (!isCruiserViewType()) {
            if (isHandovered()) {
                issueProgressView.setVisibility(View.VISIBLE);
                TextView tvProgress = issueProgressView.findViewById(R.id.tv_issue_progress);
                IssueDetailInfo.DataBean data = mInfo.getData();
                if (BizUtils.usingYNSTVersion()) {
                    EmUtil.setStatusViewStyle(getResources(), data.getEventStatus(), data.getDetailStatus(), tvProgress, false);
                } else {
                    String progress = "该问题" + BizUtils.getEventString(getContext(), data.getEventStatus());
                    tvProgress.setText(progress);
                }
                View btn = issueProgressView.findViewById(R.id.btn_progress_detail);
                // The click reads from body as captured at draw time, not from mInfo.
                btn.setOnClickListener(v -> {
                    IssueDetailInfo.DataBean data1 = body.getData();
                    if (BizUtils.usingYNSTVersion()) {
                        String eventid = data1.getEventid();
                        EventHandlesActivity.showHandlesPage(getContext(), eventid);
                    } else {
                        ((IssueEditActivity) getActivity()).showIssueTimeLineFragment(data1.getEventid(), data1.getEventStatus(), data1.getGpsid());
                    }
                });
            } else {
                issueProgressView.setVisibility(View.GONE);
            }
        } else {
            issueProgressView.setVisibility(View.GONE);
        }
    }


    /**
     * An issue without a recording may have no audiotm; its duration is then 0. In read-only mode
     * the record button stays hidden and the player cannot delete.
     */
    private void showAudioInfo(IssueDetailInfo body) {
        String audio = body.getData().getAudio();
        String audiotm = body.getData().getAudiotm();
        // A non-numeric audiotm throws NumberFormatException.
        int duration = TextUtils.isEmpty(audiotm) ? 0 : Integer.parseInt(audiotm);
        mAudioRecordBtn.setRecordEnable(true);
        AudioPlayerButton.AudioSourceInfo sourceInfo = null;
        if (!TextUtils.isEmpty(audio)) {
            // The stored audio value is turned into a playable URL before it reaches the player.
            audio = BizUtils.getOssUrl(audio);
            sourceInfo = new AudioPlayerButton.AudioSourceInfo(duration, audio);
            mAudioRecordBtn.setVisibility(View.GONE);
            mAudioPlayBtn.setVisibility(View.VISIBLE);
        } else {
            mAudioRecordBtn.setVisibility(View.VISIBLE);
            mAudioPlayBtn.setVisibility(View.GONE);
        }
        mAudioPlayBtn.setAudioSourceInfo(sourceInfo, this);

        if (!isEditable()) {
            mAudioRecordBtn.setVisibility(View.GONE);
            mAudioPlayBtn.setEditable(false);
        }
    }

    /**
     * Draws one marker at the record's x and y and fills the coordinate label, which is then
     * hidden.
     */
    private void showMap(IssueDetailInfo body) {
        List<MapDotPoint> pointItems = new ArrayList<>();
        MapDotPoint point = new MapDotPoint();
        point.setLongitude(body.getData().getX());
        point.setLatitude(body.getData().getY());
        point.setIconId(R.drawable.ic_map_location);
        pointItems.add(point);
        showMapDots(pointItems);
        String latAndLnt = "经度:" + point.getLongitude() + " 纬度:" + point.getLatitude();
        issueLatLntView.setText(latAndLnt);
        issueLatLntView.setVisibility(View.GONE);
    }

    /**
     * Shows the record's river and chief. With no river id or name, cruiser views hide the
     * selector and others show an empty item. The picker only opens while the issue is neither
     * submitted nor handed over.
     */
    private void showRivers(IssueDetailInfo body) {
        RiverItemInfo item = new RiverItemInfo();
        IssueDetailInfo.DataBean data = body.getData();
        String groupid = data.getGroupid();
        String groupnm = data.getGroupnm();
        if (TextUtils.isEmpty(groupid) || TextUtils.isEmpty(groupnm)) {
            if (isCruiserViewType()) {
                riverSelectorView.setVisibility(View.GONE);
                return;
            }
        } else {
            item.setId(groupid);
            item.setName(groupnm);
        }
        String hzid = data.getHzid();
        String hznm = data.getHznm();
        if (!TextUtils.isEmpty(hznm) && !TextUtils.isEmpty(hzid)) {
            item.setChiefName(hznm);
            // When hznm is set, hzid must be numeric, otherwise parseInt throws.
            item.setChiefId(Integer.parseInt(hzid));
        }
        riverSelectorView.setRiverItem(item);
        riverSelectorView.setMoreRiverClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isHandovered() && !isSubmitted()) {
                    IssueDetailInfo.DataBean data = mInfo.getData();
                    String riverFlag = BizUtils.getRiverFlag();
                    Share.selectRiverLake(getContext(), riverFlag, data.getGroupid(), 1, (riverLake, riverLeader) -> {
                        BizLogger.debug(TAG, "OnRiverLakeSuccess riverLake " + riverLake + " leader " + riverLeader);
                        mDataDirty = true;
                        RiverItemInfo riverItemInfo = new RiverItemInfo(riverLake.getId(), riverLake.getName());
                        if (riverLeader != null) {
                            riverItemInfo.setChiefId(riverLeader.getGpsId());
                            riverItemInfo.setChiefName(riverLeader.getName());
                        }
                        riverSelectorView.setRiverItem(riverItemInfo);
                        // A picked river without a name leaves the stored group unchanged, and a
                        // leader without a name leaves the stored chief unchanged, even though the
                        // selector view shows the picked item.
                        if (!TextUtils.isEmpty(riverItemInfo.name)) {
                            data.setGroupid(riverItemInfo.id);
                            data.setGroupnm(riverItemInfo.name);
                        }
                        if (!TextUtils.isEmpty(riverItemInfo.chiefName)) {
                            data.setHzid(String.valueOf(riverItemInfo.chiefId));
                            data.setHznm(riverItemInfo.chiefName);
                        }
                    });
                }
            }
        });
        // The river selector is enabled only while editable and neither submitted nor handed over,
        // matching the check inside the click listener.
        if (!isEditable()) {
            riverSelectorView.setSelectEnable(false);
        } else if (!isSubmitted() && !isHandovered()) {
            riverSelectorView.setSelectEnable(true);
        } else {
            riverSelectorView.setSelectEnable(false);
        }
    }

    /**
     * Read-only screens always disable type changes; editable ones follow the type_modify_disable
     * flag.
     */
    private boolean isTypeModifyDisable() {
        if (!isEditable()) {
            return true;
        }
        return mTypeModifyDisable;
    }

    /**
     * Only the first type entry is shown. YNST builds switch to the inline type view, which writes
     * picks straight into the record; other builds open IssueTypeSelectorActivity, whose answer is
     * handled in onActivityResult.
     */
    private void showTypes(IssueDetailInfo body) {
        List<IssueDetailInfo.DataBean.QusetTypeTempRelBean> qusetTypeTempRel = body.getData().getQusetTypeTempRel();
        IllegalProblem selectedProblem = null;
        if (qusetTypeTempRel != null && qusetTypeTempRel.size() > 0) {
            IssueDetailInfo.DataBean.QusetTypeTempRelBean typeItem = qusetTypeTempRel.get(0);
            selectedProblem = new IllegalProblem(typeItem.getQuestTypenm(), String.valueOf(typeItem.getQuestType()));
        }
        issueTypeSelectorView.setCurrentTypeData(selectedProblem);
        if (isTypeModifyDisable()) {
            issueTypeSelectorView.setSelectEnable(false);
        } else {
            if (BizUtils.usingYNSTVersion()) {
                typeYnstView.setVisibility(View.VISIBLE);
                issueTypeSelectorView.setVisibility(View.GONE);
                typeYnstView.setSelected(selectedProblem);
                // Each non-null pick replaces all type entries with a single entry for the picked
                // problem.
                typeYnstView.setOnItemSelectedListener(pickedProblem -> {
                    BizLogger.debug(TAG, "onSelected selectedProblem " + pickedProblem);
                    if (pickedProblem != null) {
                        mDataDirty = true;
                        List<IssueDetailInfo.DataBean.QusetTypeTempRelBean> pickedTypeRels = mInfo.getData().getQusetTypeTempRel();
                        if (pickedTypeRels == null) {
                            pickedTypeRels = new ArrayList<>();
                            mInfo.getData().setQusetTypeTempRel(pickedTypeRels);
                        } else {
                            pickedTypeRels.clear();
                        }
                        IssueDetailInfo.DataBean.QusetTypeTempRelBean typeBean = new IssueDetailInfo.DataBean.QusetTypeTempRelBean();
                        pickedTypeRels.add(typeBean);
                        typeBean.setQuestid(mInfo.getData().getQuestid());
                        typeBean.setQuestType(Integer.parseInt(pickedProblem.getClassName()));
                        typeBean.setQuestTypenm(pickedProblem.getName());
                    }
                });
            } else {
                issueTypeSelectorView.setSelectEnable(true);
                // The current selection is passed along so the selector activity can start from
                // it.
                issueTypeSelectorView.setMoreTypesClickListener(v -> {
                    IllegalProblem currentItem = issueTypeSelectorView.getCurrentItem();
                    Intent intent = new Intent(getActivity(), IssueTypeSelectorActivity.class);
                    intent.putExtra("KEY_SELECTED_TYPE", currentItem);
                    startActivityForResult(intent, REQ_CODE_TYPES);
                });
            }
        }
    }

    /**
     * Empty ids are skipped, so missing img fields leave no gap in the grid.
     */
    private void addImageItem(String imageId, List<ImageItem> dataList) {
        if (!TextUtils.isEmpty(imageId)) {
            ImageItem item = new ImageItem();
            item.ossId = imageId;
            item.ossUrl = buildImageUrl(item.ossId);
            dataList.add(item);
        }
    }

    /**
     * Rebuilds the grid from the record in img1 to img6 order, then from attribute entries: type 1
     * as extra images, type 0 as videos. Editable screens get a trailing selector tile while the
     * grid is not full.
     */
    private void showImages(IssueDetailInfo body) {
        List<ImageItem> dataList = new ArrayList<>();

        addImageItem(body.getData().getImg1(), dataList);
        addImageItem(body.getData().getImg2(), dataList);
        addImageItem(body.getData().getImg3(), dataList);
        addImageItem(body.getData().getImg4(), dataList);
        addImageItem(body.getData().getImg5(), dataList);
        addImageItem(body.getData().getImg6(), dataList);

        List<IssueDetailInfo.DataBean.QusetAttrTempRelBean> qusetAttrTempRel = body.getData().getQusetAttrTempRel();
        if (qusetAttrTempRel != null && qusetAttrTempRel.size() > 0) {
            for (IssueDetailInfo.DataBean.QusetAttrTempRelBean imageItem : qusetAttrTempRel) {
                if (imageItem.getAttrtype() == 1) {
                    addImageItem(imageItem.getAttrid(), dataList);
                }
                if (imageItem.getAttrtype() == 0) { // video
                    ImageItem item = new ImageItem();
                    item.ossId = imageItem.getAttrid();
                    item.ossUrl = buildImageUrl(item.ossId);
                    item.isVideo = true;
                    dataList.add(item);
                }
            }
        }
        BizLogger.debug(TAG, "showImages " + dataList);
        imageAdapter.setImageData(dataList);
        if (isEditable() && !imageAdapter.isFull()) {
            imageAdapter.addSelector();
        }
        imageAdapter.notifyDataSetChanged();
    }

    private void relayoutImageListView() {
        imageViews.requestLayout();
    }

    private String buildImageUrl(String imageId) {
        return BizUtils.getOssUrl(imageId);
    }

    /**
     * True when an audio file is set and the duration string is anything but "0"; a null duration
     * counts as existing.
     */
    private boolean isAudioFileExisted() {
        String audioTime = mInfo.getData().getAudiotm();
        String audioFile = mInfo.getData().getAudio();
        return !"0".equals(audioTime) && !TextUtils.isEmpty(audioFile);
    }

    /**
     * One grid entry: a local pick (path), a stored item (ossId and ossUrl), a video, or the add
     * tile.
     */
    private static class ImageItem {
        /**
         * Local file path, possibly carrying an _n suffix for a re-picked image; replaced by the
         * compressed file's path after compression.
         */
        String path;
        /**
         * Remote id; empty means the item has not been uploaded yet.
         */
        String ossId;
        String ossUrl;
        boolean isSelector;
        boolean isVideo;

        boolean fromLocale;// 区分本地文件和OSS


        public ImageItem() {

        }

        public ImageItem(String path) {
            this.path = path;
            this.fromLocale = true;
        }

        public static ImageItem createSelector() {
            ImageItem imageItem = new ImageItem();
            imageItem.isSelector = true;
            return imageItem;
        }

        @Override
        public String toString() {
            return "ImageItem{" +
                    "path='" + path + '\'' +
                    ", ossId='" + ossId + '\'' +
                    ", ossUrl='" + ossUrl + '\'' +
                    ", isSelector=" + isSelector +
                    ", isVideo=" + isVideo +
                    ", fromLocale=" + fromLocale +
                    '}';
        }
    }

    /**
     * Holds the grid list shared with the fragment: getImageData returns the live list, so changes
     * made through it show after notifyDataSetChanged. The selector, when present, is always
     * appended last.
     */
    private class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.MyViewHolder> {
        private List<ImageItem> imageData;
        /**
         * Limit of nine grid entries; isFull compares the list size, selector included, against
         * it.
         */
        private static final int MAX_SIZE = 9;
        private int imageHeight;
        private int imageWidth;
        private ImageItem selectorItem;
        private LayoutInflater inflater = LayoutInflater.from(getContext());

        public List<ImageItem> getImageData() {
            return imageData;
        }

        /**
         * Replaces the list reference without copying; a null list reads as zero items.
         */
        public void setImageData(List<ImageItem> imageData) {
            this.imageData = imageData;
        }

        /**
         * Creates the list if needed and appends the single selector item at most once.
         */
        public void addSelector() {
            if (this.imageData == null) {
                this.imageData = new ArrayList<>();
            }
            if (selectorItem == null) {
                selectorItem = ImageItem.createSelector();
            }
            if (!this.imageData.contains(selectorItem)) {
                this.imageData.add(selectorItem);
            }

        }

        /**
         * Exactly nine entries count as full, e.g. eight images plus the selector make nine, so no
         * further selector can be added.
         */
        public boolean isFull() {
            return imageData != null && imageData.size() == MAX_SIZE;
        }

        /**
         * Removes the selector and drops its reference, so the next addSelector creates a fresh
         * one.
         */
        public void removeSelector() {
            if (imageData != null && selectorItem != null) {
                imageData.remove(selectorItem);
            }
            selectorItem = null;
        }

        public void addImageItem(ImageItem imageItem) {
            if (imageData == null) {
                imageData = new ArrayList<>();
            }
            this.imageData.add(imageItem);
        }

        /**
         * Matches the exact stored path, so a suffixed path does not match its plain form.
         */
        private boolean contains(String newPath) {
            if (imageData != null) {
                for (ImageItem item : imageData) {
                    if (newPath != null && newPath.equals(item.path)) {
                        return true;
                    }
                }
            }
            return false;
        }

        private boolean videoExist() {
            if (imageData != null) {
                for (ImageItem item : imageData) {
                    if (item.isVideo) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Remaining picks are nine minus the non-selector entries, e.g. four items plus the
         * selector leave five; videos count toward the limit.
         */
        private int getMaxSelectCount() {
            int maxSelectCount = MAX_SIZE;
            if (imageData != null && imageData.size() > 0) {
                int selectedCount = 0;
                for (ImageItem item : imageData) {
                    if (!item.isSelector) {
                        selectedCount++;
                    }
                }
                maxSelectCount = maxSelectCount - selectedCount;
            }
            return maxSelectCount;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.layout_image_list_item, parent, false);
            return new MyViewHolder(view);
        }

        /**
         * Shared Glide options rounding corners with radius 4, applied once per adapter in the
         * initializer block below.
         */
        private RequestOptions options = new RequestOptions();

        {
            options.transform(new GlideRoundTransform(getContext(), 4));
        }

        @Override
        public void onBindViewHolder(@NonNull IssueEditFragment.ImageAdapter.MyViewHolder holder, int position) {
            ImageItem imageItem = imageData.get(position);
            String pathOrUrl;
            if (imageItem.isSelector) {
                holder.videoPlayerView.setVisibility(View.GONE);
                holder.imageView.setImageResource(R.mipmap.icon_image_selector);
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picker allows only as many photos as the limit still leaves.
                        int maxSelectCount = getMaxSelectCount();
                        LonHPhotoCord photoCord = new LonHPhotoCord(maxSelectCount);
                        PhotoBuilder.pickPhoto(getActivity(), photoCord, new OnPickPhotoCall() {
                            @Override
                            public void onPicked(@NonNull LonHPhotoCord photoCord, boolean origin) {
                                BizLogger.debug(TAG, "onPicked " + new Gson().toJson(photoCord));
                                mDataDirty = true;
                                // The selector is removed first so new images go before it, then
                                // re-added at the end if there is still room.
                                imageAdapter.removeSelector();
                                List<LonHPhoto> list = photoCord.getPhotos();
                                if (list != null && list.size() > 0) {
                                    for (LonHPhoto photo : list) {
                                        String pathStr = photo.getPath();
                                        ImageItem imageItem;
                                        // A path already in the grid gets an _n suffix from the
                                        // fragment-wide counter, e.g. picking a.jpg twice adds
                                        // a.jpg_1.
                                        if (!imageAdapter.contains(pathStr)) {
                                            imageItem = new ImageItem(pathStr);
                                        } else {
                                            sameImageCount++;
                                            imageItem = new ImageItem(pathStr + "_" + sameImageCount);
                                        }
                                        imageAdapter.addImageItem(imageItem);
                                    }
                                }
                                if (!imageAdapter.isFull()) {
                                    imageAdapter.addSelector();
                                }
                                imageAdapter.notifyDataSetChanged();
                                relayoutImageListView();
                            }
                        });
                    }
                });
            } else {
                holder.imageView.setScaleType(ImageView.ScaleType.CENTER);
                // Local items load from getOriginPath, videos from their stored URL, and other
                // remote images from a sized image URL.
                if (imageItem.fromLocale) {
                    pathOrUrl = FileUploader.getOriginPath(imageItem.path);
                } else if (imageItem.isVideo) {
                    pathOrUrl = imageItem.ossUrl;
                } else {
                    pathOrUrl = BizUtils.getImageUrl(imageItem.ossId, imageWidth, imageHeight);
                }
                // The adapter position is stored as a view tag and read back on click to open the
                // preview at that item.
                holder.imageView.setTag(R.id.glide_tag_id, position);
                Glide.with(getActivity().getBaseContext())
                        .load(pathOrUrl)
                        .apply(options)
                        .into(holder.imageView);
                if (imageItem.isVideo) {
                    holder.videoPlayerView.setVisibility(View.VISIBLE);
                } else {
                    holder.videoPlayerView.setVisibility(View.GONE);
                }
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds the preview list from every entry except the selector, which
                        // yields a null path and is skipped.
                        ArrayList<MediaData> list = new ArrayList<>();
                        int count = getItemCount();
                        for (int i = 0; i < count; i++) {
                            ImageItem item = imageData.get(i);
                            String imagePath = getImagePathOrUrlByIndex(i);
                            if (!TextUtils.isEmpty(imagePath)) {
                                String displayPath;
                                if (!BizUtils.isLocalFile(imagePath)) {
                                    displayPath = BizUtils.getOssUrl(imagePath);
                                } else {
                                    displayPath = imagePath;
                                }
                                if (item.isVideo) {
                                    list.add(new MediaData(imagePath, displayPath, MediaData.MimeType.VIDEO));
                                } else {
                                    list.add(new MediaData(imagePath, displayPath, MediaData.MimeType.IMAGE));
                                }

                            }
                        }
                        BizLogger.debug(TAG, "setData photos " + list);
                        int position = (int) v.getTag(R.id.glide_tag_id);
                        boolean enableDelete = isEditable();
                        // Deleting in the preview is allowed only when editable; the preview's
                        // result returns with REQ_CODE_PICS.
                        MediaPreview.from(IssueEditFragment.this).setPosition(position).setData(list).setShowDelete(enableDelete).setShowSave(true).forResult(REQ_CODE_PICS);
                    }
                });
            }
        }

        /**
         * Works by raw list index: the ossId when uploaded, otherwise the original of the local
         * path; null for the selector or an index out of range.
         */
        public String getImagePathOrUrlByIndex(int index) {
            if (index < imageData.size() && index >= 0) {
                ImageItem imageItem = imageData.get(index);
                if (!imageItem.isSelector) {
                    String result;
                    if (TextUtils.isEmpty(imageItem.ossId)) {
                        // original path
                        result = FileUploader.getOriginPath(imageItem.path);
                    } else {
                        result = imageItem.ossId;
                    }
                    return result;
                }
            }
            return null;
        }


        /**
         * Counts only non-video entries. For [image A, video V, image B, selector], order 0 gives
         * A, order 1 gives B and order 2 reaches the selector and returns null. Unlike the index
         * version it returns the stored path, suffix included.
         */
        public String getImagePathOrUrlByOrder(int index) {

            // The range guard uses the full list size, which also includes videos and the
            // selector.
            if (index < imageData.size() && index >= 0) {
                // 图片和视频分属不同字段，这里只按图片计序，跳过视频
                int count = 0;
                for (int i = 0; i < imageData.size(); i++) {
                    ImageItem imageItem = imageData.get(i);
                    if (!imageItem.isVideo) {
                        if (!imageItem.isSelector) {
                            if (index == count) {
                                String result;
                                if (TextUtils.isEmpty(imageItem.ossId)) {
                                    // original path
                                    result = imageItem.path;
                                } else {
                                    result = imageItem.ossId;
                                }
                                return result;
                            } else {
                                count++;
                            }
                        } else {
                            return null;
                        }
                    }

                }
            }
            return null;
        }

        /**
         * Counts every entry, selector and videos included.
         */
        @Override
        public int getItemCount() {
            return imageData == null ? 0 : imageData.size();
        }

        private class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            ImageView videoPlayerView;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.issue_image);
                videoPlayerView = itemView.findViewById(R.id.video_player_icon);
            }
        }
    }

    @Override
    public void onIssueSubmitSuccess() {
        BizLogger.debug(TAG, "onIssueSubmitSuccess ");
        dismissProgressDialog();
        Intent intent = new Intent("ACTION_ISSUE_UPDATE");
        lbm.sendBroadcast(intent);
        showDialogBeforeFinish(getString(R.string.dialog_title_submit_success), false);
    }

    @Override
    public void onHandoverSuccess() {
        dismissProgressDialog();
        Intent intent = new Intent("ACTION_ISSUE_HANDOVER");
        lbm.sendBroadcast(intent);
        showDialogBeforeFinish(getString(R.string.dialog_handover_success), false);
    }

    @Override
    public void onIssueClosed() {
        BizLogger.debug(TAG, "onIssueClosed  ");
        dismissProgressDialog();
        Intent intent = new Intent("ACTION_ISSUE_DELETE");
        lbm.sendBroadcast(intent);
        showDialogBeforeFinish(getString(R.string.dialog_close_success), true);
    }

    @Override
    public void onIssueDeleteSuccess() {
        BizLogger.debug(TAG, "onIssueDeleteSuccess  ");
        dismissProgressDialog();
        Intent intent = new Intent("ACTION_ISSUE_DELETE");
        lbm.sendBroadcast(intent);
        showDialogBeforeFinish(getString(R.string.dialog_delete_success), true);
    }

    @Override
    public void onIssueEditSuccess(IssueDetailInfo bean) {
        BizLogger.debug(TAG, "onIssueEditSuccess ");
        if (bean == null || bean.getData() == null) {
            dismissProgressDialog();
            Intent intent = new Intent("ACTION_ISSUE_UPDATE");
            intent.putExtra("issue_id", mInfo.getData().getQuestid());
            lbm.sendBroadcast(intent);
            showDialogBeforeFinish(getString(R.string.dialog_title_save_success), true);
            return;
        }
        String savedQuestid = bean.getData().getQuestid();
        // The follow-up calls below use the questid returned by the save, not the one the record
        // was loaded with.
        mInfo.getData().setQuestid(savedQuestid);
        mDataDirty = false;
        String questid = mInfo.getData().getQuestid();
        if (submitClicked) {
            presenter.submitIssue(questid);
            submitClicked = false;
        } else if (handoverClicked) {
            ArrayList<IssueHandoverParam.TargetInfo> targets = getActivity().getIntent().getParcelableArrayListExtra("targets");
            RiverItemInfo riverItemInfo = new RiverItemInfo(mInfo.getData().getGroupid(), mInfo.getData().getGroupnm());
            if (!TextUtils.isEmpty(mInfo.getData().getHznm())) {
                // When hznm is set, hzid must parse as an integer, otherwise parseInt throws.
                riverItemInfo.setChiefId(Integer.parseInt(mInfo.getData().getHzid()));
                riverItemInfo.setChiefName(mInfo.getData().getHznm());
            }
            doHandoverIssue(targets, riverItemInfo);
            handoverClicked = false;
        } else if (handoverClicked4Yns) {
            String data = getActivity().getIntent().getStringExtra("handover_params");
            DTExternalAPI.handoverIssue4YNS(data, new IHandoverListener() {
                @Override
                public void onHandoverSuccess(EventDetailInfo data) {
                    dismissProgressDialog();
                    Intent intent = new Intent("ACTION_ISSUE_HANDOVER");
                    lbm.sendBroadcast(intent);
                    String title = getString(R.string.dialog_handover_success);
                    showDialogBeforeFinish(title, true);
                }

                @Override
                public void onError(Throwable e) {
                    dismissProgressDialog();
                    Toast.makeText(getActivity(), "交办失败", Toast.LENGTH_SHORT).show();
                }
            });
            handoverClicked4Yns = false;
        } else {
            dismissProgressDialog();
            Intent intent = new Intent("ACTION_ISSUE_UPDATE");
            intent.putExtra("issue_id", mInfo.getData().getQuestid());
            lbm.sendBroadcast(intent);
            showDialogBeforeFinish(getString(R.string.dialog_title_save_success), true);
        }

    }

    private void gotoHandoverPage() {
        // Opens the target picker for the record's river and chief; the picks come back through
        // onActivityResult with REQ_CODE_PEOPLE.
        DTExternalAPI.selectHandoverTarget(this, REQ_CODE_PEOPLE, mInfo.getData().getGroupid(), mInfo.getData().getHzid());
    }

    @Override
    public void onIssueAccusedSuccess() {
        BizLogger.debug(TAG, "onIssueAccusedSuccess  ");
        dismissProgressDialog();
        Intent intent = new Intent("ACTION_ISSUE_UPDATE");
        lbm.sendBroadcast(intent);
        showDialogBeforeFinish(getString(R.string.dialog_title_submit_success), true);
    }

    @Override
    public void onError(BaseBizErrorInfo error) {
        dismissProgressDialog();
        closeClicked = false;
        submitClicked = false;
        handoverClicked = false;
        Toast.makeText(getActivity(), getErrorMsg(error), Toast.LENGTH_LONG).show();
    }
}
