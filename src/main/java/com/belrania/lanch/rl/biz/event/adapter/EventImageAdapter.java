/*
 * Shows an event's attached files as a grid of square thumbnails and opens a full-screen preview
 * when one is tapped. The constructor works out the thumbnail size once from the screen width.
 * setImageData keeps the caller's list and refreshes the grid. Each bind sizes the cell, shows a
 * video icon for video file names, loads a rounded thumbnail through GlideLoader and tags the
 * image view with its position. A tap turns the whole list into MediaData and opens MediaPreview
 * at the tagged position.
 */
package com.belrania.lanch.rl.biz.event.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.common.widget.preview.MediaData;
import com.belrania.lanch.common.widget.preview.MediaPreview;
import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.event.entity.EmDetailEntity;
import com.belrania.lanch.rl.share.glide.GlideLoader;
import com.belrania.lanch.rl.share.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class EventImageAdapter extends RecyclerView.Adapter<EventImageAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    private List<EmDetailEntity.DataBean.FilesBean> imageData;
    private Activity mContext;
    private int imageWidth;
    private int imageHeight;

    public EventImageAdapter(Activity context) {
        mContext = context;
        this.inflater = LayoutInflater.from(context);
        int screenWidth = Utils.getScreenWidth(context);
        // Six margin widths are subtracted and the rest is split three ways. For example, a 1080
        // px screen with a 45 px margin gives padding 270 and a side of (1080 - 270) / 3 = 270 px.
        // Height is set equal to width, so cells are square.
        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.margin_15) * 6;
        int imgWidth = (screenWidth - padding) / 3;
        imageWidth = imgWidth;
        imageHeight = imgWidth;
    }

    public List<EmDetailEntity.DataBean.FilesBean> getData() {
        return imageData;
    }

    /**
     * Stores the given list itself rather than a copy, so getData returns that same list.
     */
    public void setImageData(List<EmDetailEntity.DataBean.FilesBean> data) {
        this.imageData = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_event_image_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        EmDetailEntity.DataBean.FilesBean img = imageData.get(position);

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        layoutParams.width = imageWidth;
        layoutParams.height = imageHeight;

        if (isVideo(img.getName())) {
            holder.videoPlayerView.setVisibility(View.VISIBLE);
        } else {
            holder.videoPlayerView.setVisibility(View.GONE);
        }

        String imageUrl = BizUtils.getImageUrl(img.getPath(), imageWidth, imageHeight);
        // The position is stored on the view here and read back in the click handler to choose
        // which item the preview opens on.
        holder.imageView.setTag(R.id.glide_tag_id, position);
        GlideLoader.loadRound(holder.imageView, imageUrl);

        holder.imageView.setOnClickListener(v -> {
            // The full list is rebuilt on each tap. Each entry keeps its raw path and adds its OSS
            // URL, and isVideo on the file name decides between VIDEO and IMAGE.
            ArrayList<MediaData> dataList = new ArrayList<>();
            int allDataSize = getItemCount();
            for (int i = 0; i < allDataSize; i++) {
                EmDetailEntity.DataBean.FilesBean fileInfo = imageData.get(i);
                String filePath = fileInfo.getPath();
                String imgPath = BizUtils.getOssUrl(filePath);
                if (isVideo(imageData.get(i).getName())) {
                    dataList.add(new MediaData(filePath, imgPath, MediaData.MimeType.VIDEO));
                } else {
                    dataList.add(new MediaData(filePath, imgPath, MediaData.MimeType.IMAGE));
                }
            }
            int selectPosition = (int) v.getTag(R.id.glide_tag_id);
            MediaPreview.from(mContext)
                    .setPosition(selectPosition)
                    .setData(dataList)
                    .setShowDelete(false)
                    .setShowSave(true)
                    .start();
        });
    }

    /**
     * Splits the name on dots and compares the last part, lowercased, with four video extensions.
     * "clip.MP4" counts as a video; "a.mp4.jpg" does not.
     */
    private boolean isVideo(String imgName) {
        String[] imgNameSplit = imgName.split("\\.");
        // names without an extension are not videos
        if (imgNameSplit.length < 2) {
            return false;
        }
        String suffix = imgNameSplit[imgNameSplit.length - 1].toLowerCase();
        return suffix.equals("mp4") || suffix.equals("3gp") || suffix.equals("avi") || suffix.equals("wmv");
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the grid shows nothing before setImageData is called.
        return imageData == null ? 0 : imageData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        ImageView videoPlayerView;

        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.issue_image);
            videoPlayerView = view.findViewById(R.id.video_player_icon);
        }
    }

}
