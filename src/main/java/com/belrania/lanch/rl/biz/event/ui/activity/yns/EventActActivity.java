/*
 * Hosts one screen for four actions on an event. The static create*Page methods pick the action
 * through the "act_type" extra, alongside the event id, prefill text and existing files: reply
 * (1), apply to close (2), approve closing (3) or reject closing (4). onCreate reads the extras,
 * sets the title and builds the views; approve and reject show only a text box, while the other
 * types also show an image grid and an attachment list, fed by the photo picker, the media preview
 * and the system file picker. The toolbar done button sends the text through EventMangerPresenter,
 * and reply and apply first upload new images and local files on a background thread and send the
 * resulting file id list. A success ends loading, sends a local "ACTION_EVENT_UPDATE" broadcast
 * and shows a dialog whose confirmation closes the screen; an error ends loading and shows a
 * toast.
 */
package com.belrania.lanch.rl.biz.event.ui.activity.yns;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belrania.lanch.common.widget.preview.MediaData;
import com.belrania.lanch.common.widget.preview.MediaPreview;
import com.belrania.lanch.photo.PhotoBuilder;
import com.belrania.lanch.photo.helper.ToastHelper;
import com.belrania.lanch.photo.photo.mode.LonHPhoto;
import com.belrania.lanch.photo.photo.mode.LonHPhotoCord;
import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.bean.BaseAttachedInfo;
import com.belrania.lanch.rl.biz.base.bean.BaseBizErrorInfo;
import com.belrania.lanch.rl.biz.base.model.BaseObserver;
import com.belrania.lanch.rl.biz.base.model.FileModel;
import com.belrania.lanch.rl.biz.base.ui.BaseActivity;
import com.belrania.lanch.rl.biz.base.util.ArrayUtil;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.base.util.ImageUtil;
import com.belrania.lanch.rl.biz.event.entity.EmListEntityYNS;
import com.belrania.lanch.rl.biz.event.presenter.EventMangerPresenter;
import com.belrania.lanch.rl.biz.event.presenter.listener.IEventActListener;
import com.belrania.lanch.rl.biz.event.presenter.listener.IEventSendListener;
import com.belrania.lanch.rl.biz.event.ui.widget.GridImageView;
import com.belrania.lanch.rl.biz.event.util.EmUtil;
import com.belrania.lanch.rl.biz.mission.ui.widget.AttachedListView;
import com.belrania.lanch.rl.biz.mission.util.MissionFileUtil;
import com.belrania.lanch.rl.share.widget.CustomAlertDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 事件执行：回复、申请销号、销号通过、销号驳回
 */
public class EventActActivity extends BaseActivity implements View.OnClickListener, IEventActListener {
    private static final String TAG = "EventActActivity";
    /**
     * Values of the "act_type" extra. onCreate falls back to 0, which matches none of them, so the
     * title is empty and the done button does nothing.
     */
    private static final int ACT_TYPE_REPLY = 1;
    private static final int ACT_TYPE_SEND = 2;
    private static final int ACT_TYPE_FINISH = 3;
    private static final int ACT_TYPE_REJECT = 4;
    /**
     * Request codes told apart in onActivityResult: 1001 for the media preview opened from the
     * image grid, 1002 for the system file picker.
     */
    private static final int REQ_CODE_PIC = 1001;
    private static final int REQ_CODE_ADD_FILE = 1002;
    private EditText mContentView;
    /**
     * mImageView, btnAddFile and mAttachedListView are looked up only when the type is neither
     * approve nor reject; in those two modes they stay null, and the code that uses them runs only
     * from those views or from the reply and apply send paths.
     */
    private GridImageView mImageView;
    private AttachedListView mAttachedListView;
    private TextView mContentLabel;
    private EventMangerPresenter presenter;
    private FileModel fileModel;
    private LocalBroadcastManager lbm;
    private int mActType;
    private String mEventId;
    private View btnAddFile;
    private TextView menuDone;
    /**
     * Both come from the intent; only apply mode uses them, to prefill the text box, the image
     * grid and the attachment list.
     */
    private String mSendExt;
    private List<EmListEntityYNS.ProcessDataBean> mSendFiles;

    /**
     * Handles taps on the image grid: a picture opens the full-screen preview, and the selector
     * tile opens the photo picker.
     */
    private GridImageView.OnImageItemClickListener imageClickListener = new GridImageView.OnImageItemClickListener() {
        @Override
        public void onItemClick(List<GridImageView.ImageItem> allImages, GridImageView.ImageItem item) {
            // Builds the preview list from every grid item except the selector tile, keeping each
            // item's grid id so the preview result can be matched back to grid items in
            // onActivityResult.
            ArrayList<MediaData> data = new ArrayList<>();
            for (int i = 0, size = allImages.size(); i < size; i++) {
                GridImageView.ImageItem imageItem = allImages.get(i);
                if (!imageItem.isSelector) {
                    data.add(new MediaData(imageItem.id, imageItem.url, imageItem.isVideo ? MediaData.MimeType.VIDEO :
                            MediaData.MimeType.IMAGE));
                }
            }
            int position = allImages.indexOf(item);
            // Delete is enabled in the preview, and onActivityResult treats the list it returns as
            // the set of items to keep.
            MediaPreview.from(EventActActivity.this)
                    .setPosition(position)
                    .setData(data)
                    .setShowDelete(true)
                    .setShowSave(true)
                    .forResult(REQ_CODE_PIC);

        }

        @Override
        public void onSelectorClick() {

            // Each picked photo becomes a grid item with a fresh local id from
            // GridImageView.nextIndex() and its file path as url. setNewAdded(true) marks it for
            // compression and upload in uploadFilesSync, which later replaces that local id with
            // the uploaded file's id.
            PhotoBuilder.pickPhoto(EventActActivity.this, new LonHPhotoCord(1000), (result, cancel) -> {
                BizLogger.debug(TAG, "onPicked " + new Gson().toJson(result));
                List<LonHPhoto> photos = result.getPhotos();
                // An empty photo list returns here and leaves the grid unchanged.
                if (ArrayUtil.isListEmpty(photos)) {
                    return;
                }
                List<GridImageView.ImageItem> newData = new ArrayList<>();
                for (LonHPhoto photo : photos) {
                    String id = String.valueOf(GridImageView.nextIndex());
                    String url = photo.getPath();
                    String name = MissionFileUtil.getFileName(url);
                    GridImageView.ImageItem item = new GridImageView.ImageItem(id, name, false);
                    item.url = url;
                    item.setNewAdded(true);
                    newData.add(item);
                }
                if (newData.size() > 0) {
                    mImageView.addImages(newData);
                }

            });
        }
    };

    /**
     * Opens the screen in reply mode; the other create*Page methods differ only in the act type
     * they put into the intent.
     */
    public static void createReplyPage(Context context, String eventId, String extension, ArrayList<EmListEntityYNS.ProcessDataBean> files) {
        Intent intent = getEventIntent(context, eventId, extension, files);
        intent.putExtra("act_type", ACT_TYPE_REPLY);
        context.startActivity(intent);
    }

    /**
     * Shared intent builder that stores the event id, file list and prefill text under the keys
     * onCreate reads back; each caller adds "act_type" itself.
     */
    private static Intent getEventIntent(Context context, String eventId, String extension, ArrayList<EmListEntityYNS.ProcessDataBean> files) {
        Intent intent = new Intent(context, EventActActivity.class);
        intent.putExtra("event_id", eventId);
        intent.putParcelableArrayListExtra("send_files", files);
        intent.putExtra("send_ext", extension);
        return intent;
    }

    public static void createFinishPage(Context context, String eventId, String extension, ArrayList<EmListEntityYNS.ProcessDataBean> files) {
        Intent intent = getEventIntent(context, eventId, extension, files);
        intent.putExtra("act_type", ACT_TYPE_FINISH);
        context.startActivity(intent);
    }

    public static void createRejectPage(Context context, String eventId, String extension, ArrayList<EmListEntityYNS.ProcessDataBean> files) {
        Intent intent = getEventIntent(context, eventId, extension, files);
        intent.putExtra("act_type", ACT_TYPE_REJECT);
        context.startActivity(intent);
    }

    public static void createSendPage(Context context, String eventId, String extension, ArrayList<EmListEntityYNS.ProcessDataBean> files) {
        Intent intent = getEventIntent(context, eventId, extension, files);
        intent.putExtra("act_type", ACT_TYPE_SEND);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_act);
        presenter = new EventMangerPresenter(getLifecycle());
        fileModel = new FileModel(getLifecycle());
        lbm = LocalBroadcastManager.getInstance(this);
        PhotoBuilder.init(getApplicationContext());
        mActType = getIntent().getIntExtra("act_type", 0);
        mEventId = getIntent().getStringExtra("event_id");
        mSendFiles = getIntent().getParcelableArrayListExtra("send_files");
        mSendExt = getIntent().getStringExtra("send_ext");
        setTitle(getTitleByType(mActType));
        // The done button is inflated before initViews runs, because the text watcher and the
        // apply-mode prefill set up there change its clickability and colour.
        menuDone = (TextView) getLayoutInflater().inflate(R.layout.layout_menu_done, getToolbar(), false);
        getToolbar().addView(menuDone);
        menuDone.setOnClickListener(this::onClick);
        initViews(mActType);
        BizLogger.debug(TAG, "onCreate mActType " + mActType + " eventId " + mEventId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rebuilds the grid from the preview result. Each returned id is looked up in the grid,
        // and the grid is replaced by the matches, so deleted images drop out and unknown ids are
        // skipped. Example: grid ids 5, 6, 7 with a result of 5 and 7 leaves 5 and 7; an empty
        // result clears the grid.
        if (resultCode == RESULT_OK && requestCode == REQ_CODE_PIC) {
            ArrayList<MediaData> result = MediaPreview.obtainResult(data);
            List<GridImageView.ImageItem> newData = new ArrayList<>();
            if (!ArrayUtil.isListEmpty(result)) {
                for (MediaData mediaData : result) {
                    String id = mediaData.getId();
                    GridImageView.ImageItem item = mImageView.findImageItemById(id);
                    if (item != null) {
                        newData.add(item);
                    }
                }
            }
            mImageView.updateData(newData);
        }

        // A picked document passes a chain of checks before it is added: a resolvable path, a
        // supported extension (the toast names pdf and Word), an existing file, a non-zero length
        // and MissionFileUtil.checkFileSize. The first failure stops processing, in some cases
        // with a toast and in some only with a log line.
        if (resultCode == RESULT_OK && requestCode == REQ_CODE_ADD_FILE) {
            Uri uri = data.getData();
            String path = MissionFileUtil.getPath(this, uri);

            BizLogger.debug(TAG, " onActivityResult uri " + uri + " path " + path);
            if (TextUtils.isEmpty(path)) {
                return;
            }
            if (!EmUtil.checkFileExtSupport(path)) {
                ToastHelper.showShortToast(this, "只支持pdf和word文件");
                return;
            }
            File file = new File(path);
            if (!file.exists()) {
                BizLogger.error(TAG, "onActivityResult file not exist");
                return;
            }
            long lens = file.length();
            if (lens == 0) {
                Toast.makeText(this, "无效文件", Toast.LENGTH_SHORT).show();
                return;
            }
            if (MissionFileUtil.checkFileSize(lens)) {
                addFileToList(path);
            } else {
                Toast.makeText(this, "文件大小超出限制", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Wraps a local path as an attachment marked local, so uploadFilesSync uploads it before
     * sending, and appends it unless an entry with the same path is already listed. The extension
     * is stored lower-cased with a leading dot, so a helper result of "DOCX" becomes ".docx"; an
     * empty or null one is stored as it is.
     */
    private void addFileToList(String path) {
        BaseAttachedInfo file = new BaseAttachedInfo();
        file.setFilladdress(path);
        String extension = MissionFileUtil.getFileExtension(path);
        if (!TextUtils.isEmpty(extension)) {
            extension = "." + extension.toLowerCase();
        }
        file.setAttextension(extension);
        file.setFullname(MissionFileUtil.getFileName(path));
        file.setLocal(true);
        // The list returned by getData is appended to and passed back through setData; when it is
        // empty, a new list is used instead.
        List<BaseAttachedInfo> fileList = mAttachedListView.getData();
        boolean existItem = false;
        if (ArrayUtil.isListEmpty(fileList)) {
            fileList = new ArrayList<>();
        } else {
            for (BaseAttachedInfo item : fileList) {
                String localPath = item.getFilladdress();
                if (localPath != null && localPath.equals(path)) {
                    existItem = true;
                    break;
                }
            }
        }
        BizLogger.debug(TAG, "addFileToList existed " + existItem + " path " + path);
        if (!existItem) {
            fileList.add(file);
            mAttachedListView.setData(fileList);
        }
    }

    /**
     * Sets labels and visibility for the act type. Approve and reject hide the image and
     * attachment areas and ask only for an opinion. Every other type, including 0, shows both
     * areas with deletable attachments; they are filled from mSendFiles through EmUtil's image and
     * non-image split only in apply mode, and otherwise start empty.
     */
    private void initViews(int mActType) {
        mContentLabel = findViewById(R.id.view_content_label);
        mContentView = findViewById(R.id.view_content);
        View imageRoot = findViewById(R.id.image_view_root);
        View attachRoot = findViewById(R.id.attach_view_root);
        if (mActType == ACT_TYPE_FINISH || mActType == ACT_TYPE_REJECT) {
            mContentView.setHint("意见描述");
            if (mActType == ACT_TYPE_FINISH) {
                mContentLabel.setText("销号意见");
            } else {
                mContentLabel.setText("驳回意见");
            }
            imageRoot.setVisibility(View.GONE);
            attachRoot.setVisibility(View.GONE);
        } else {
            mContentView.setHint("内容描述");
            if (mActType == ACT_TYPE_SEND) {
                mContentLabel.setText("申请销号描述");
            } else {
                mContentLabel.setText("回复描述");
            }
            attachRoot.setVisibility(View.VISIBLE);
            imageRoot.setVisibility(View.VISIBLE);
            mImageView = findViewById(R.id.image_view);
            btnAddFile = findViewById(R.id.btn_add_file);
            btnAddFile.setOnClickListener(this::onClick);
            mAttachedListView = findViewById(R.id.attached_view);
            mAttachedListView.setEnableDeleteItem(true);
            List<GridImageView.ImageItem> images = new ArrayList<>();
            List<BaseAttachedInfo> attachments = new ArrayList<>();
            if (mActType == ACT_TYPE_SEND) {
                images = EmUtil.extractImages(mSendFiles);
                attachments = EmUtil.extractNonImages(mSendFiles);
            }
            mImageView.setImageData(images, 3, 0, 0, imageClickListener);
            mAttachedListView.setData(attachments);
        }

        // The done button is clickable and uses the title colour only while the trimmed text is
        // non-empty; whitespace-only text disables it and switches it to the describe colour.
        mContentView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                if (null == content || TextUtils.isEmpty(content.trim())) {
                    menuDone.setClickable(false);
                    menuDone.setTextColor(BizUtils.getColorFromStyle(mContentView.getContext(), R.attr.attr_rl_color_text_describe));
                } else {
                    menuDone.setClickable(true);
                    menuDone.setTextColor(BizUtils.getColorFromStyle(mContentView.getContext(), R.attr.attr_design_title_color));
                }

            }
        });

        //带入申请销号意见
        if (!TextUtils.isEmpty(mSendExt) && mActType == ACT_TYPE_SEND) {
            // Runs after the watcher is attached, so the prefilled text also enables the done
            // button.
            mContentView.setText(mSendExt);
        }
    }

    /**
     * Serves both the add-file button and the toolbar done button, told apart by view id.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_add_file) {
            try {
                // Opens the system picker for any openable content type, so onActivityResult does
                // the extension check; a failure to start the picker is only logged.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, REQ_CODE_ADD_FILE);
            } catch (Exception e) {
                BizLogger.error(TAG, "GetFile error", e);
            }
        }

        if (v.getId() == R.id.tv_menu_done) {
            // The text is checked again here without trimming. The act type then selects one of
            // the four send paths, each of which starts a loading state that a later success or
            // error callback ends.
            if (!TextUtils.isEmpty(mContentView.getText().toString())) {
                if (mActType == ACT_TYPE_REJECT) {
                    doReject();
                }
                if (mActType == ACT_TYPE_FINISH) {
                    doFinish();
                }
                if (mActType == ACT_TYPE_REPLY) {
                    doReply();
                }
                if (mActType == ACT_TYPE_SEND) {
                    doSend();
                }
            } else {
                ToastHelper.showShortToast(getApplicationContext(), "输入内容不得为空");
            }
        }
    }

    /**
     * Approve and reject send only the text, with this activity as the IEventActListener whose
     * success and error methods end the loading state.
     */
    private void doFinish() {
        startLoading();
        String content = mContentView.getText().toString();
        presenter.finishEvent(mEventId, content, this);
    }

    /**
     * Reply uploads files first, then sends the text with the resulting file list; the presenter
     * reports back through this activity's IEventActListener methods.
     */
    private void doReply() {
        startLoading();
        // The upload runs on a new thread and the reply request is sent from onNext on the main
        // thread; an upload error ends the loading state and shows a message.
        getUploadObservable()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonArray>() {

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        BizLogger.error(TAG, "doReply error", t);
                        loadedSuccess();
                        ToastHelper.showShortToast(EventActActivity.this, "文件上传失败");
                    }

                    @Override
                    public void onNext(JsonArray fileList) {
                        super.onNext(fileList);
                        String content = mContentView.getText().toString();
                        presenter.replyEvent(mEventId, content, fileList, EventActActivity.this);
                    }
                });
    }

    private void doReject() {
        startLoading();
        String content = mContentView.getText().toString();
        presenter.rejectEvent(mEventId, content, this);
    }

    /**
     * Apply follows the same upload-then-send path as doReply but passes its own
     * IEventSendListener. On success that listener broadcasts and shows its own dialog; on error
     * it shows the text from error.getMsg() rather than the mapped message used by onError.
     */
    private void doSend() {
        startLoading();
        // Captured because inside the anonymous observer and listener below, this refers to those
        // objects, not to the activity needed for the toasts.
        EventActActivity that = this;
        getUploadObservable()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonArray>() {

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        BizLogger.error(TAG, "doSend error", t);
                        loadedSuccess();
                        ToastHelper.showShortToast(that, "文件上传失败");
                    }

                    @Override
                    public void onNext(JsonArray fileList) {
                        super.onNext(fileList);
                        String content = mContentView.getText().toString();
                        presenter.applyEvent(mEventId, content, fileList, new IEventSendListener() {
                            @Override
                            public void onSendSuccess() {
                                loadedSuccess();
                                lbm.sendBroadcast(new Intent("ACTION_EVENT_UPDATE"));
                                showFinishDialog("申请销号成功");
                            }

                            @Override
                            public void onError(BaseBizErrorInfo error) {
                                loadedSuccess();
                                ToastHelper.showShortToast(that, error.getMsg());
                            }
                        });
                    }
                });

    }

    /**
     * The body runs on each subscription: it uploads, then emits one JsonArray with a {fileID,
     * fileName} object per grid entry from getAllData, followed by one per attachment, and
     * completes. Example: one new image and one local document give two entries whose fileID
     * values are the ids returned by their uploads. Anything thrown inside Observable.create
     * reaches the subscriber's onError, which doReply and doSend turn into the upload-failed
     * toast.
     */
    private Observable getUploadObservable() {
        return Observable.create(emitter -> {
            List<GridImageView.ImageItem> imageList = mImageView.getAllData();
            List<BaseAttachedInfo> attachedList = mAttachedListView.getData();
            // The lists are read before uploading, and the upload writes new ids back into these
            // same items, so the JSON built below sends the uploaded ids.
            uploadFilesSync(imageList, attachedList);
            JsonArray fileList = new JsonArray();
            if (!ArrayUtil.isListEmpty(imageList)) {
                for (GridImageView.ImageItem image : imageList) {
                    JsonObject fileObj = new JsonObject();
                    fileObj.addProperty("fileID", image.id);
                    fileObj.addProperty("fileName", MissionFileUtil.getFileName(image.name));
                    fileList.add(fileObj);
                }
            }
            if (!ArrayUtil.isListEmpty(attachedList)) {
                for (BaseAttachedInfo attached : attachedList) {
                    JsonObject fileObj = new JsonObject();
                    fileObj.addProperty("fileID", attached.getFileId());
                    fileObj.addProperty("fileName", attached.getFullname());
                    fileList.add(fileObj);
                }
            }
            emitter.onNext(fileList);
            emitter.onComplete();
        });
    }

    /**
     * Blocks on each upload in turn, so it must run off the main thread. Only grid items flagged
     * new-added are compressed and uploaded, with their url and id overwritten in place; only
     * attachments marked local are uploaded and given the returned file id. Other items keep the
     * ids they already carry.
     */
    private void uploadFilesSync(List<GridImageView.ImageItem> images, List<BaseAttachedInfo> attachedList) {
        if (!ArrayUtil.isListEmpty(images)) {
            for (GridImageView.ImageItem item : images) {
                if (item.isNewAdded()) {
                    //先压缩
                    item.url = ImageUtil.compressImage(this, item.url);
                    // The id returned by the upload replaces the local nextIndex id, and
                    // getUploadObservable sends it as fileID.
                    item.id = fileModel.uploadFileSync(item.url);
                }
            }
        }
        if (!ArrayUtil.isListEmpty(attachedList)) {
            for (BaseAttachedInfo item : attachedList) {
                if (item.isLocal()) {
                    String fileId = fileModel.uploadFileSync(item.getFilladdress());
                    item.setFileId(fileId);
                }
            }
        }
    }

    /**
     * The three success callbacks share one pattern: end loading, send "ACTION_EVENT_UPDATE"
     * through LocalBroadcastManager so in-process receivers registered for that action can
     * refresh, then show a dialog that closes the screen.
     */
    @Override
    public void onFinishSuccess() {
        loadedSuccess();
        lbm.sendBroadcast(new Intent("ACTION_EVENT_UPDATE"));
        showFinishDialog("销号成功");
    }


    @Override
    public void onRejectSuccess() {
        loadedSuccess();
        lbm.sendBroadcast(new Intent("ACTION_EVENT_UPDATE"));
        showFinishDialog("驳回成功");
    }

    @Override
    public void onReplySuccess() {
        loadedSuccess();
        lbm.sendBroadcast(new Intent("ACTION_EVENT_UPDATE"));
        showFinishDialog("回复成功");
    }

    private void showFinishDialog(String msg){
        // The screen stays open until the dialog is confirmed; the confirm callback then posts
        // finish() to run 100 ms later through mContentLabel's message queue.
        CustomAlertDialog finishDialog = new CustomAlertDialog(this, msg, false, confirmed -> {
            mContentLabel.postDelayed(new Runnable() {
                @Override
                public void run() {//发送完通知返回列表页
                    finish();
                }
            }, 100);
        });
        finishDialog.show();
    }
    /**
     * Error callback of IEventActListener: ends loading and shows the message BizUtils derives for
     * the error from the app resources.
     */
    @Override
    public void onError(BaseBizErrorInfo error) {
        loadedSuccess();
        ToastHelper.showShortToast(this, BizUtils.getErrorMsg(getResources(), error));
    }

    /**
     * Maps the act type to the toolbar title; an unknown type gets an empty title.
     */
    private String getTitleByType(int mActType) {
        switch (mActType) {
            case ACT_TYPE_REJECT:
                return "销号驳回";
            case ACT_TYPE_FINISH:
                return "销号通过";
            case ACT_TYPE_REPLY:
                return "回复";
            case ACT_TYPE_SEND:
                return "申请销号";
            default:
                return "";
        }
    }
}
