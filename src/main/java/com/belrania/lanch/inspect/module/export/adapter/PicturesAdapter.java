/*
 * Shows a location's photos in a horizontal list inside a question row. Each photo is loaded from
 * its path as a rounded image, with a placeholder drawable. The question holder passes in a new
 * list on every bind through setData.
 */
package com.belrania.lanch.inspect.module.export.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.common.glide.GlideLoader;
import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.inspect.R;
import com.belrania.lanch.inspect.entity.RecorderPhoto;

import java.util.List;

public class PicturesAdapter extends RecyclerView.Adapter<PicturesAdapter.VH> {

    private List<RecorderPhoto> mData;
    private LayoutInflater mInflater;

    public void setData(List<RecorderPhoto> data) {
        mData = data;
        // No diffing is done, so every row is redrawn after each setData.
        notifyDataSetChanged();
    }

    public RecorderPhoto getItem(int position) {
        // Reads the held list directly, and a position outside it throws from List.get.
        return mData.get(position);
    }


    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (mInflater == null) {
            mInflater = LayoutInflater.from(parent.getContext());
        }
        return new VH(mInflater.inflate(R.layout.list_export_question_picture_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        RecorderPhoto photo = getItem(position);
        // GlideLoader loads the photo path into the view and uses the placeholder drawable.
        GlideLoader.loadRound(holder.ivPicture, photo.getPhotoPath(), R.drawable.ic_inspect_placeholder);
    }

    @Override
    public int getItemCount() {
        // The count comes from ArrayUtil.size of the held list, which is null until the first
        // setData.
        return ArrayUtil.size(mData);
    }

    static class VH extends RecyclerView.ViewHolder {
        private ImageView ivPicture;

        public VH(@NonNull View itemView) {
            super(itemView);
            ivPicture = itemView.findViewById(R.id.iv_picture);
        }
    }
}
