/*
 * A list of a PointInformation's photos followed by its videos, capped at nine media, plus an
 * optional trailing add tile. When isDetail is false, one extra position equal to photoSize()
 * shows a camera tile while fewer than nine media exist; in detail mode only the media are shown.
 * Tapping the tile reports how many more items fit, and tapping a medium reports its combined
 * index. setInformation swaps the source record and redraws.
 */
package com.belrania.rl.collection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.inspect.entity.RecorderPhoto;
import com.belrania.lanch.inspect.entity.RecorderVideo;
import com.belrania.lanch.rl.share.glide.GlideLoader;
import com.belrania.lanch.rl.share.glide.GlideLocal;
import com.belrania.rl.collection.R;
import com.belrania.rl.collection.mode.PointInformation;

public class PhotosAdapter extends RecyclerView.Adapter<PhotosAdapter.ViewHolder> {

    private PointInformation information;

    private Context context;

    private LayoutInflater inflater;

    private OnPhotoItemListener listener;

    /**
     * When true, no add tile is appended and only existing media are listed.
     */
    private boolean isDetail = false;

    public PhotosAdapter(Context context, PointInformation information, OnPhotoItemListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.information = information;
        this.listener = listener;
    }

    public PhotosAdapter(Context context, PointInformation information, OnPhotoItemListener listener, boolean isDetail) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.information = information;
        this.listener = listener;
        this.isDetail = isDetail;
    }

    /**
     * Replaces the source record and redraws every item; the photo and video lists are read from
     * the record on each count and bind.
     */
    public void setInformation(PointInformation information) {
        this.information = information;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PhotosAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_core_collection_photo_content, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position equal to the media count is the add tile. It exists only outside detail
        // mode with fewer than nine media, because in detail mode getItemCount never reaches it.
        if (position == photoSize()) {
            GlideLocal.loadLocalRound(holder.ivPhoto, R.mipmap.icon_rl_share_photo_camara);
        } else {
            Object object = photoWith(position);
            if (object instanceof RecorderPhoto) {
                // The play overlay is set in each media branch because holders are recycled
                // between photos and videos.
                holder.ivPlay.setVisibility(View.INVISIBLE);
                String url = ((RecorderPhoto) object).getPhotoPath();
                GlideLoader.loadRound(holder.ivPhoto,url);
            } else if (object instanceof RecorderVideo) {
                holder.ivPlay.setVisibility(View.VISIBLE);
                String url = ((RecorderVideo) object).getPath();
                GlideLoader.loadRound(holder.ivPhoto,url);
            }
        }
    }

    /**
     * Example: 3 photos and 2 videos give 6 items when isDetail is false (5 media plus the add
     * tile) and 5 in detail mode; at 9 media both give 9.
     */
    @Override
    public int getItemCount() {
        if (isDetail) {
            return photoSize();
        } else if (photoSize() < 9) {
            return photoSize() + 1;
        } else {
            return photoSize();
        }
    }

    /**
     * Combined count of photos and videos; both lists on the record must be non-null.
     */
    private int photoSize() {
        return information.getPhotos().size() + information.getVideos().size();
    }

    // Photos come first, videos follow them
    private Object photoWith(int position) {
        // Example: with 3 photos, position 4 maps to index 1 in the video list.
        if (position < information.getPhotos().size()) {
            return information.getPhotos().get(position);
        } else {
            position = position - information.getPhotos().size();
            return information.getVideos().get(position);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivPhoto;
        ImageView ivPlay;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivPhoto = itemView.findViewById(R.id.iv_photo);
            ivPlay = itemView.findViewById(R.id.iv_play);
            itemView.setOnClickListener(onClickListener);
        }

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                if (listener == null) return;
                if (position == photoSize()) {
                    // Remaining capacity up to nine: with 6 media, the tile asks for at most 3
                    // more.
                    int maxCount = 9 - photoSize();
                    listener.onPhotoCamera(maxCount);
                } else {
                    listener.onPhoto(position);
                }
            }
        };
    }

    /**
     * onPhoto receives the combined photo-then-video index, and onPhotoCamera receives the number
     * of slots left.
     */
    public interface OnPhotoItemListener {
        void onPhoto(int position);
        void onPhotoCamera(int remainCount);
    }
}
