/*
 * Opens a form on an already collected point and uploads the changed point. startEdit parks the
 * point and the callback in static fields, and onCreate takes them over and clears them. onCreate
 * then turns the point into a SpecialRecorder by reflection and builds the rows, remark box and
 * photo grid from it. The recorder's location object is the shared state that the remark, the
 * gallery dialog and the media preview change in place. commit rebuilds a point of the same class
 * from that recorder, checks it and hands it to the view model under TAG_LOAD. The success and
 * error observers then close the screen or show the message.
 */
package com.belrania.rl.collection.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.design.helper.Helper;
import com.belrania.develop.design.helper.KeyboardHelper;
import com.belrania.develop.design.helper.ToastHelper;
import com.belrania.develop.map.mode.WgsLocation;
import com.belrania.lanch.common.widget.preview.MediaData;
import com.belrania.lanch.common.widget.preview.MediaPreview;
import com.belrania.lanch.inspect.entity.RecorderPhoto;
import com.belrania.lanch.inspect.entity.RecorderVideo;
import com.belrania.lanch.inspect.module.issue.ui.GalleryDialog;
import com.belrania.lanch.rl.share.base.BaseLifecycleNavigationActivity;
import com.belrania.rl.collection.R;
import com.belrania.rl.collection.adapter.PhotosAdapter;
import com.belrania.rl.collection.earth.EarthMapLayout;
import com.belrania.rl.collection.lifecycle.CoreViewMode;
import com.belrania.rl.collection.mode.PointInformation;
import com.belrania.rl.collection.mode.SpecialAttribute;
import com.belrania.rl.collection.mode.SpecialRecorder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 编辑已采集的点：属性、备注与照片可改，位置不变。保存时按点的类型重新生成并上传（同一 id 覆盖原记录），
 * 成功后把新的点交给调用方。点与回调和 DetailActivity 一样经静态字段交接。
 */
public class EditActivity extends BaseLifecycleNavigationActivity<CoreViewMode> implements PhotosAdapter.OnPhotoItemListener {

    private static final String TAG_LOAD = "load";
    /**
     * Request code given to MediaPreview.forResult in onPhoto; onActivityResult reacts to this
     * code only.
     */
    private static final int REQUEST_BROWSER_CODE = 3;

    /**
     * Hand-off slots written by startEdit and read once in onCreate; being static, a second
     * startEdit before the screen is created overwrites the first point and listener.
     */
    private static PointInformation information;
    private static OnEditInformationListener informationListener;

    /**
     * No Intent extras are needed because the point travels through the static fields; the Context
     * only starts the activity.
     */
    public static void startEdit(Context context, PointInformation information, OnEditInformationListener listener) {
        EditActivity.information = information;
        EditActivity.informationListener = listener;
        context.startActivity(new Intent(context, EditActivity.class));
    }

    private SpecialRecorder specialRecorder;
    private PhotosAdapter photosAdapter;
    private EditText evDescription;
    private PointInformation editInformation;
    private OnEditInformationListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_core_collection_create);
        // Copying into instance fields and then clearing the statics means only the first onCreate
        // after startEdit sees the point; a later onCreate, for example on recreation, finds null
        // and closes.
        editInformation = information;
        listener = informationListener;
        information = null;
        informationListener = null;
        if (editInformation == null) {
            finish();
            return;
        }
        setTitle(editInformation.getSpecTypeName());
        // recorderWith throws IllegalArgumentException if the point's class has no public
        // toRecorder, which ends onCreate with that exception.
        specialRecorder = recorderWith(editInformation);

        EarthMapLayout cvMap = findViewById(R.id.cv_map);
        cvMap.map().setCenterPoint(new WgsLocation(editInformation.getLatitude(), editInformation.getLongitude()), false, true);
        cvMap.showCenterIcon(false);

        LinearLayout lvContainer = findViewById(R.id.lv_container);
        DataTextView address = new DataTextView(this);
        // The address is a read-only vertical row, added before any attribute row.
        address.setAttribute(new SpecialAttribute("地址", editInformation.getAddress())).setLayoutVer(true).setEnabled(false);
        lvContainer.addView(address, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        Map<String, DataTextView> cacheView = new HashMap<>();
        for (SpecialAttribute attribute : specialRecorder.getAttributes()) {
            // Area and village attributes get no row, so this screen leaves them as the recorder
            // holds them.
            if (attribute.isArea() || attribute.isVillage()) continue;
            // Problem attributes use a QuestionView instead of a text row and take no part in the
            // from/to linking below.
            if (attribute.isProblem()) {
                QuestionView questionView = new QuestionView(this);
                questionView.setAttribute(attribute, true);
                lvContainer.addView(questionView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                continue;
            }
            DataTextView view = new DataTextView(this);
            view.setAttribute(attribute).setLayoutVer(false).setEnabled(true);
            lvContainer.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // cacheView maps a field name to its row, but only for attributes with a valueFrom or
            // valueTo; each new row links to a partner already seen, so a pair is joined whichever
            // comes first. Example: row A for field start with valueTo end, then row B for end
            // with valueFrom start; A is cached, and when B arrives the valueFrom check finds
            // start and calls A.setViewTo(B).
            if (!Helper.isEmpty(attribute.getValueFrom()) || !Helper.isEmpty(attribute.getValueTo()))
                cacheView.put(attribute.getField().getField(), view);
            if (!Helper.isEmpty(attribute.getValueTo()) && cacheView.containsKey(attribute.getValueTo()))
                view.setViewTo(cacheView.get(attribute.getValueTo()));
            if (!Helper.isEmpty(attribute.getValueFrom()) && cacheView.containsKey(attribute.getValueFrom()))
                cacheView.get(attribute.getValueFrom()).setViewTo(view);
        }

        evDescription = findViewById(R.id.edit_description);
        evDescription.setText(editInformation.getRemark());
        TextView tvTip = findViewById(R.id.tv_remark_tip);
        // Shows the remark length against a 140 limit, e.g. a 12-character stored remark gives
        // 12/140.
        tvTip.setText(String.format("%d/%d", evDescription.length(), 140));
        // 录音在编辑时不变
        findViewById(R.id.av_audio).setVisibility(View.GONE);
        findViewById(R.id.vv_play).setVisibility(View.GONE);

        RecyclerView rvPhotos = findViewById(R.id.rv_photos);
        // Three thumbnail columns; the adapter is given the recorder's location, and the code
        // below changes its photo and video lists and then calls notifyDataSetChanged to refresh
        // the grid.
        rvPhotos.setLayoutManager(new GridLayoutManager(this, 3));
        photosAdapter = new PhotosAdapter(this, specialRecorder.getLocation(), this);
        rvPhotos.setAdapter(photosAdapter);
        findViewById(R.id.tv_commit).setOnClickListener(v -> {
            KeyboardHelper.hideKeyboard(v);
            commit();
        });
    }

    @Override
    protected void requestBusiness() {
    }

    @Override
    protected void observerSuccessData() {
        // On success of the TAG_LOAD upload, the returned point goes to the caller's listener,
        // then the screen closes; with a null listener the callback is simply skipped.
        registerSuccess(TAG_LOAD, PointInformation.class).observe(this, point -> {
            loadedSuccess();
            if (listener != null) listener.onChanged(point);
            finish();
        });
    }

    @Override
    protected void observerErrorData() {
        // On failure the screen stays open with the form as it was, so commit can be tapped again.
        registerError(TAG_LOAD, String.class).observe(this, msg -> {
            loadedSuccess();
            ToastHelper.showToast(this, msg);
        });
    }

    /**
     * The remark is written into the recorder before pointWith runs, so the new point carries the
     * edited text.
     */
    private void commit() {
        specialRecorder.getLocation().setRemark(evDescription.getText().toString());
        PointInformation point = pointWith(editInformation, specialRecorder);
        // pointWith gives null when the class has no public (SpecialRecorder) constructor or it
        // throws; commit then stops with no message and no loading state.
        if (point == null) return;
        // checkDataRight returns a message for invalid data and an empty one when the point may be
        // uploaded.
        String msg = point.checkDataRight();
        if (!Helper.isEmpty(msg)) {
            ToastHelper.showToast(this, msg);
            return;
        }
        // startLoading is paired with loadedSuccess in both the success and the error observer.
        startLoading();
        viewModel.uploadSpecialPoint(point, TAG_LOAD);
    }

    /**
     * Each point class turns itself into a form through toRecorder() and back through its
     * (SpecialRecorder) constructor, so the edit works the same for every type code.
     */
    static SpecialRecorder recorderWith(PointInformation information) {
        try {
            // getMethod finds public methods only, inherited ones included; any failure, including
            // an exception thrown inside toRecorder, becomes an IllegalArgumentException naming
            // the type code.
            return (SpecialRecorder) information.getClass().getMethod("toRecorder").invoke(information);
        } catch (Exception e) {
            throw new IllegalArgumentException("不支持的采集类型: " + information.getSpecTypeCode(), e);
        }
    }

    static PointInformation pointWith(PointInformation original, SpecialRecorder recorder) {
        try {
            // Looks up a public constructor taking exactly SpecialRecorder on the runtime class of
            // the original, so the edited point keeps its concrete type.
            return original.getClass().getConstructor(SpecialRecorder.class).newInstance(recorder);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the preview's OK result with data is handled; a cancelled preview leaves the lists
        // untouched.
        if (requestCode == REQUEST_BROWSER_CODE && resultCode == RESULT_OK && data != null) {
            // kept holds the paths the preview still lists; a null result leaves it empty, which
            // removes every photo and video below.
            List<String> kept = new ArrayList<>();
            ArrayList<MediaData> result = MediaPreview.obtainResult(data);
            if (result != null) {
                for (MediaData media : result) kept.add(media.getPath());
            }
            List<RecorderPhoto> photos = specialRecorder.getLocation().getPhotos();
            // The loops run backwards so remove(i) does not shift entries not yet checked;
            // matching is by path, so one kept path keeps every entry with that path.
            for (int i = photos.size() - 1; i >= 0; i--) {
                if (!kept.contains(photos.get(i).getPhotoPath())) photos.remove(i);
            }
            List<RecorderVideo> videos = specialRecorder.getLocation().getVideos();
            for (int i = videos.size() - 1; i >= 0; i--) {
                if (!kept.contains(videos.get(i).getPath())) videos.remove(i);
            }
            photosAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPhoto(int position) {
        // Photos come first and videos after them, so position indexes this combined list; e.g.
        // with 2 photos and 1 video, position 2 opens the video.
        ArrayList<MediaData> data = new ArrayList<>();
        for (RecorderPhoto photo : specialRecorder.getLocation().getPhotos()) {
            // Ids are left empty because only the paths are used when the result comes back to
            // onActivityResult.
            data.add(new MediaData("", photo.getPhotoPath(), MediaData.MimeType.IMAGE));
        }
        for (RecorderVideo video : specialRecorder.getLocation().getVideos()) {
            data.add(new MediaData("", video.getPath(), MediaData.MimeType.VIDEO));
        }
        MediaPreview.from(this).setData(data).setPosition(position).setShowDelete(true).forResult(REQUEST_BROWSER_CODE);
    }

    @Override
    public void onPhotoCamera(int remainCount) {
        // Results come back through the listener below, which adds to the same location lists that
        // were passed in.
        GalleryDialog.show(getSupportFragmentManager(),
                specialRecorder.getLocation().getId(),
                specialRecorder.getLocation().getPhotos(),
                specialRecorder.getLocation().getVideos(),
                remainCount).setOnGalleryListener(new GalleryDialog.OnGalleryListener() {
            @Override
            public void onPhoto(List<String> photos) {
                for (String path : photos) {
                    // New photos are appended and tagged with the location's id.
                    specialRecorder.getLocation().getPhotos().add(new RecorderPhoto(specialRecorder.getLocation().getId(), path, true));
                }
                photosAdapter.notifyDataSetChanged();
            }

            @Override
            public void onVideo(String video) {
                // Clearing first keeps at most one video, so a new video replaces the old one.
                specialRecorder.getLocation().getVideos().clear();
                specialRecorder.getLocation().getVideos().add(new RecorderVideo(video, specialRecorder.getLocation().getId()));
                photosAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 编辑结果的回调：修改后的点，或点已被删除
     */
    public interface OnEditInformationListener {
        /**
         * Receives the point returned by the upload, not the one passed to startEdit.
         */
        void onChanged(PointInformation information);

        void onInformationDeleted();
    }
}
