/*
 * RecyclerView adapter for a grid of square cells whose items are file paths, one of which may be
 * a special entry that stands for the camera. Each real photo cell shows a thumbnail and a check
 * icon whose state is read from the shared selection record in PhotosReference. The view holder
 * handles clicks. A tap on the check icon toggles selection within the record's maximum and
 * reports either the change or an error message to the listener. A tap anywhere else reports a
 * plain item click, leaving the response to the host.
 */
package com.belrania.lanch.photo.photo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.photo.R;
import com.belrania.lanch.photo.helper.LonHGlideHelper;
import com.belrania.lanch.photo.helper.LonHResHelper;
import com.belrania.lanch.photo.photo.mode.PhotosReference;
import com.belrania.lanch.photo.widget.SquareImageView;

import java.util.List;

public class PhotoPickListAdapter extends RecyclerView.Adapter<PhotoPickListAdapter.ViewHolder> {

    private static final String TAG = PhotoPickListAdapter.class.getSimpleName();
    private Context mContext;
    private int mItemWidth;
    private List<String> mList;
    private PhotoPickListItemListener mListener;

    /**
     * itemWidth becomes both the width and height of every cell, so each tile is square.
     */
    public PhotoPickListAdapter(Context context, int itemWidth) {
        mContext = context;
        mItemWidth = itemWidth;
    }

    public void setOnItemClickListener(PhotoPickListItemListener listener) {
        mListener = listener;
    }

    public void setData(List<String> pList) {
        // The list is held by reference, so changes made to it elsewhere appear only after another
        // notify call.
        this.mList = pList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflateView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_photo_v_item, parent, false);
        ViewGroup.LayoutParams layoutParams = inflateView.getLayoutParams();
        layoutParams.width = layoutParams.height = mItemWidth;

        return new ViewHolder(inflateView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        String pathFile = mList.get(position);

        // An entry equal to the camera flag string is drawn with the camera icon and no check
        // icon, so it can't be selected from the grid.
        if (pathFile.equals(LonHResHelper.stringFrom(R.string.flag_lon_h_photo_camera))) {
            holder.ivPhotoChecked.setVisibility(View.GONE);
            LonHGlideHelper.loadLocalThumb(holder.mPhotoThumb, "", R.mipmap.icon_open_camera);
        } else {
            LonHGlideHelper.loadLocalThumb(holder.mPhotoThumb, pathFile, -1);
            holder.ivPhotoChecked.setVisibility(View.VISIBLE);
            // Selection state is read again on every bind, so a recycled cell never keeps the
            // previous item's check state.
            holder.ivPhotoChecked.setSelected(PhotosReference.getPhotoCord().isSelected(mList.get(position)));
        }
    }

    @Override
    public int getItemCount() {
        // Reports zero items until setData supplies a list.
        return mList != null ? mList.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View rootView;
        private SquareImageView mPhotoThumb;
        private ImageView ivPhotoChecked;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            mPhotoThumb = itemView.findViewById(R.id.iv_photo_thumb);
            ivPhotoChecked = itemView.findViewById(R.id.img_pick_photo_check);

            rootView.setOnClickListener(this);
            mPhotoThumb.setOnClickListener(this);
            ivPhotoChecked.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // NO_POSITION means the holder is no longer bound to an item, for example while it is
            // being removed, so the click is dropped.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if (v.getId() == R.id.img_pick_photo_check) {
                // Deselecting is always allowed, while a new selection needs the record to have
                // room left; otherwise the listener gets a message formatted with the maximum.
                if (PhotosReference.getPhotoCord().isSelected(mList.get(position)) || PhotosReference.getPhotoCord().isCanSelected()) {
                    PhotosReference.getPhotoCord().toggleSelected(mList.get(position));
                    v.setSelected(PhotosReference.getPhotoCord().isSelected(mList.get(position)));
                    if (mListener != null) {
                        mListener.onPickItemCheckChanged(getAdapterPosition());
                    }
                } else {
                    String err = String.format(LonHResHelper.stringFrom(R.string.tip_lon_h_photo_then_max), PhotosReference.getPhotoCord().getMax());
                    if (mListener != null) {
                        mListener.onPickItemCheckError(err);
                    }
                }
            } else {
                // Clicks on the cell root or the thumbnail arrive here and go to the listener as
                // an item click.
                if (mListener != null) {
                    mListener.onPickItemClick(getAdapterPosition());
                }
            }
        }
    }

    public interface PhotoPickListItemListener {

        void onPickItemCheckChanged(int position);

        void onPickItemCheckError(String message);

        void onPickItemClick(int position);
    }
}
