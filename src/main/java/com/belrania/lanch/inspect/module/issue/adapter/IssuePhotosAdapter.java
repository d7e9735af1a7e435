/*
 * Drives a grid of a location's photos followed by its videos, plus a trailing add cell while
 * fewer than nine items are shown. The adapter works on its own lists, filled from the
 * RecorderLocation in setData, while updatePhotos and setVideo also change the location's lists.
 * Taps on a media cell open a preview through the owning fragment. A tap on the add cell opens the
 * fragment's gallery dialog with the remaining room, and the delete button asks for confirmation
 * before remove. Photos dropped by updatePhotos with isDel set are kept in the delete list for the
 * caller to read.
 */
package com.belrania.lanch.inspect.module.issue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.design.helper.ToastHelper;
import com.belrania.lanch.common.glide.GlideLoader;
import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.common.widget.dialog.LhAlertDialog;
import com.belrania.lanch.inspect.R;
import com.belrania.lanch.inspect.entity.RecorderLocation;
import com.belrania.lanch.inspect.entity.RecorderPhoto;
import com.belrania.lanch.inspect.entity.RecorderVideo;
import com.belrania.lanch.inspect.module.issue.ui.CreateIssueBaseFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class IssuePhotosAdapter extends RecyclerView.Adapter<IssuePhotosAdapter.VH> {

    /**
     * Created lazily from the first parent's context and reused for every later cell.
     */
    private LayoutInflater mInflater;

    /**
     * Receives the preview and gallery requests raised by cell clicks.
     */
    private CreateIssueBaseFragment mFragment;

    /**
     * 记录要删除的图片
     */
    private List<RecorderPhoto> mDeletePhotos;

    /**
     * Location whose id is stamped on new photos and videos; addPhotos, updatePhotos and setVideo
     * read it, so the adapter must have been given a non-null location first.
     */
    private RecorderLocation mData;
    private List<RecorderPhoto> mPhotos;
    private List<RecorderVideo> mVideos;
    private LhAlertDialog mAlertDialog;

    public IssuePhotosAdapter(CreateIssueBaseFragment fragment, RecorderLocation data) {
        mFragment = fragment;
        mDeletePhotos = new ArrayList<>();
        mVideos = new ArrayList<>();
        mPhotos = new ArrayList<>();
        setData(data);
    }

    /**
     * A null location is ignored and the previous content stays; otherwise both lists are refilled
     * from the location and the whole grid rebinds.
     */
    public void setData(RecorderLocation locationData) {
        if (locationData != null) {
            mData = locationData;
            mVideos.clear();
            mVideos.addAll(mData.getVideos());
            mPhotos.clear();
            mPhotos.addAll(mData.getPhotos());
            notifyDataSetChanged();
        }
    }

    public List<RecorderPhoto> getPhotos() {
        return mPhotos;
    }

    public List<RecorderVideo> getVideos() {
        return mVideos;
    }

    public List<RecorderPhoto> getDeletePhotos() {
        return mDeletePhotos;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (mInflater == null) {
            mInflater = LayoutInflater.from(parent.getContext());
        }
        View view = mInflater.inflate(R.layout.list_inspect_issue_photos_item, parent, false);
        return new VH(view, this);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Null means the add cell, because getItem returns null for any position past the last
        // photo or video.
        Object object = getItem(position);
        if (object == null) {
            holder.ivPlay.setVisibility(View.INVISIBLE);
            holder.btnDelete.setVisibility(View.GONE);
            // The add cell has no play or delete icon, and its picker drawable is centered without
            // scaling.
            holder.ivPhoto.setScaleType(ImageView.ScaleType.CENTER);
            GlideLoader.loadLocalRound(holder.ivPhoto, "", R.drawable.ic_inspect_issue_selector_picture);
        } else if (object instanceof RecorderPhoto) { //图片
            holder.ivPlay.setVisibility(View.INVISIBLE);
            holder.btnDelete.setVisibility(View.VISIBLE);
            String photoUrl = ((RecorderPhoto) object).getPhotoPath();
            GlideLoader.loadRound(holder.ivPhoto, photoUrl, R.drawable.ic_inspect_placeholder);
        } else if (object instanceof RecorderVideo) { //视频
            holder.ivPlay.setVisibility(View.VISIBLE);
            holder.btnDelete.setVisibility(View.VISIBLE);
            // A video cell uses its file path as the image source and shows the play overlay.
            String videoPath = ((RecorderVideo) object).getPath();
            GlideLoader.loadRound(holder.ivPhoto, videoPath, R.drawable.ic_inspect_placeholder);
        }
    }

    @Override
    public int getItemCount() {
        // Example: 6 items give 7 cells with the add cell last; 9 items give 9 cells and no add
        // cell.
        int dataCount = getDataCount();
        return dataCount < 9 ? dataCount + 1 : dataCount;
    }

    int getDataCount() {
        return ArrayUtil.size(mPhotos) + ArrayUtil.size(mVideos);
    }

    /**
     * Positions run through all photos first, then videos: with 3 photos and 2 videos, position 4
     * maps to video index 1, and position 5 or higher returns null.
     */
    public Object getItem(int position) {
        int totalCount = getDataCount();
        Object object = null;
        int photoCount = ArrayUtil.size(mPhotos);
        if (position < totalCount) {
            if (position < photoCount) {
                object = mPhotos.get(position);
            } else {
                object = mVideos.get(position - photoCount);
            }
        }
        return object;
    }

    /**
     * Removes one photo or video by its grid position, using the same photos-then-videos order as
     * getItem; only the adapter's lists change, not the location's.
     */
    public void remove(int position) {
        int photoCount = ArrayUtil.size(mPhotos);
        /** 删除位置（若删除数据）**/
        if (position < photoCount) { //图片
            mPhotos.remove(position);
        } else { //视频
            mVideos.remove(position - photoCount);
        }
        notifyItemRemoved(position);
        // Nine items had no add cell; with eight it comes back at the end.
        if (getDataCount() == 8) {
            notifyItemInserted(getDataCount());
        }
    }

    /**
     * Wraps each picked path in a new RecorderPhoto tied to the location id and appends it after
     * the existing photos; the grid rebinds even when the list is empty.
     */
    public void addPhotos(List<String> photos) {
        if (!ArrayUtil.isEmpty(photos)) {
            for (String photo : photos) {
                RecorderPhoto newPhoto = new RecorderPhoto(mData.getId(), photo, true);
                mPhotos.add(newPhoto);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Uses an iterator so entries can be removed during the loop without a
     * ConcurrentModificationException. A photo goes when it is local or isUpdate is set, and its
     * path is missing from photos; a null or empty list drops every such photo. Example: local a
     * and network b with photos [a] and isUpdate false keep both, while isUpdate true drops b. No
     * notify is sent here.
     */
    public void updatePhotos(List<String> photos, boolean isDel, boolean isUpdate) {
        Iterator<RecorderPhoto> iterator = mPhotos.iterator();
        while (iterator.hasNext()) {
            RecorderPhoto photo = iterator.next();
            if ((isUpdate || !URLUtil.isNetworkUrl(photo.getPhotoPath()))
                    && (ArrayUtil.isEmpty(photos) || !photos.contains(photo.getPhotoPath()))) { //网络删除
                if(isDel){
                    // An update flag of 0 becomes -1 and any other value becomes 1, before the
                    // photo is marked deleted and recorded.
                    photo.setUpdate(photo.getUpdate() == 0 ? -1 : 1);
                    photo.setDelete(true);
                    mDeletePhotos.add(photo);
                }
                // The photo is removed from the location's list as well as the adapter's own list.
                mData.getPhotos().remove(photo);
                iterator.remove();
            }
        }
    }

    /**
     * Keeps at most one video: both the location's and the adapter's video lists are cleared, and
     * the new path becomes the only entry.
     */
    public void setVideo(String videoPath) {
        mData.getVideos().clear();
        mVideos.clear();
        mVideos.add(new RecorderVideo(videoPath, mData.getId()));
        notifyDataSetChanged();
    }

    /**
     * An empty videos list while a video is present marks the first video deleted, with the same
     * -1/1 update-flag rule as photos, then empties the adapter's list; the location's list is
     * left as is and no notify is sent.
     */
    public void updateVideo(List<String> videos) {
        if (ArrayUtil.isEmpty(videos) && !ArrayUtil.isEmpty(mVideos)) {
            RecorderVideo video = mVideos.get(0);
            video.setUpdate(video.getUpdate() == 0 ? -1 : 1);
            video.setDelete(true);
            mVideos.clear();
        }
    }

    /**
     * Handles taps on every cell: a media position opens the fragment's preview, while the add
     * cell opens the gallery with the room left, e.g. 6 items give maxCount 3.
     */
    private void onClickAdd(int position) {
        if (position < getDataCount()) {
            mFragment.previewMedia(position);
        } else {
            int maxCount = 9 - getDataCount();
            mFragment.showGalleryDialog(mPhotos, mVideos,maxCount);
        }
    }

    /**
     * The message depends on whether the item is a video, and any other item uses the picture
     * text. Confirming removes the position captured when the button was tapped.
     */
    private void deleteMedia(Context context, int position) {
        int messageId;
        Object object = getItem(position);
        if (object instanceof RecorderVideo) {
            messageId = R.string.preview_dialog_message_delete_video;
        } else {
            messageId = R.string.preview_delete_confirm_picture;
        }
        mAlertDialog = new LhAlertDialog.Builder(context)
                .setMessage(messageId)
                .setPositiveButton(R.string.preview_dialog_delete_ok, (dialog, which) -> {
                    remove(position);
                    ToastHelper.showToast(context, context.getString(R.string.preview_delete_success));
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.dialog_cancel, null)
                .show();
    }

    /**
     * Cell holder that routes clicks back to the adapter, reading getAdapterPosition at click time
     * so the index matches the current lists.
     */
    static class VH extends RecyclerView.ViewHolder {

        private IssuePhotosAdapter mAdapter;

        private ImageView ivPhoto;
        private View ivPlay;
        private View btnDelete;

        public VH(View itemView, IssuePhotosAdapter adapter) {
            super(itemView);
            mAdapter = adapter;
            ivPhoto = itemView.findViewById(R.id.img_acc_photo_item);
            ivPlay = itemView.findViewById(R.id.iv_play);
            btnDelete = itemView.findViewById(R.id.btn_delete);
            btnDelete.setOnClickListener(v ->
                    mAdapter.deleteMedia(itemView.getContext(), getAdapterPosition())
            );
            itemView.setOnClickListener(v ->
                    mAdapter.onClickAdd(getAdapterPosition())
            );
        }
    }
}
