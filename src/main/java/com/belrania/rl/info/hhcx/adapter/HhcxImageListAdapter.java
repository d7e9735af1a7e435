/*
 * Shows the beans of one image row as a horizontal strip with one ImageView per bean;
 * HhcxAdapter's ImageListViewHolder creates this adapter and submits each row's list to it.
 */
package com.belrania.rl.info.hhcx.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.rl.info.R;
import com.belrania.rl.info.hhcx.mode.HhcxDetail;

public class HhcxImageListAdapter extends ListAdapter<HhcxDetail.HhcxBean, HhcxImageListAdapter.ImageViewHolder> {

    private LayoutInflater mInflater;

    /**
     * Protected, so only code in this package or a subclass can build it; here HhcxAdapter's image
     * holder does. Both DiffUtil callbacks return false, so each submitted list replaces and
     * rebinds every image.
     */
    protected HhcxImageListAdapter() {
        super(new DiffUtil.ItemCallback<HhcxDetail.HhcxBean>() {
            @Override
            public boolean areItemsTheSame(@NonNull HhcxDetail.HhcxBean oldItem, @NonNull HhcxDetail.HhcxBean newItem) {
                return false;
            }

            @Override
            public boolean areContentsTheSame(@NonNull HhcxDetail.HhcxBean oldItem, @NonNull HhcxDetail.HhcxBean newItem) {
                return false;
            }
        });
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (mInflater == null) {
            mInflater = LayoutInflater.from(parent.getContext());
        }
        return new ImageViewHolder(mInflater.inflate(R.layout.layout_info_hhcx_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        HhcxDetail.HhcxBean data = getItem(position);
        // Unlike video posters, the article content is used directly as the image URL with no OSS
        // path prefix. It still gets the shared crop, rounded-corner and placeholder options.
        HhcxAdapter.loadImage(holder.ivImage, data.getArticleContent());
    }

    /**
     * 图片item ViewHolder
     */
    static final class ImageViewHolder extends RecyclerView.ViewHolder {

        ImageView ivImage;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
        }
    }
}
