/*
 * Lists article entries with one layout per row. Each row shows either a text-only form or an
 * image-with-summary form, depending on whether the entry has a thumbnail. The list comes from the
 * constructor or from setData, addData appends to it, and both setData and addData notify the
 * RecyclerView of a full change. Row taps go to the optional OnItemClickListener, which has to be
 * registered before rows are bound, because binding only attaches a click handler while a listener
 * is set.
 */
package com.teltetix.lonh.rl.infomation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.teltetix.lonh.rl.infomation.R;
import com.teltetix.lonh.rl.infomation.api.RiverInfoApi;
import com.teltetix.lonh.rl.infomation.entity.ContentEntity;
import com.belrania.lanch.rl.biz.event.util.CalcUtils;

import java.util.List;

public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<ContentEntity> mData;
    private OnItemClickListener mListener;

    /**
     * Keeps the given list itself, so later addData calls also add items to the caller's list
     * object.
     */
    public ContentAdapter(Context context, List<ContentEntity> data) {
        mContext = context;
        mData = data;
        mInflater = LayoutInflater.from(mContext);
    }

    public ContentAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Appends to the current list and redraws every row.
     */
    public void addData(List<ContentEntity> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void setData(List<ContentEntity> data) {
        // A different old list is cleared before being replaced, which also empties it for any
        // caller still holding it.
        if (mData != data) {
            mData.clear();
        }
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.ri_layout_item_content, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Entries without a thumbnail hide the image block and show the summary in shortDesc only when
     * it is non-empty. Entries with a thumbnail show the summary in desc next to the image and
     * always hide shortDesc.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (mData == null) {
            return;
        }
        if (mData.size() <= position) {
            return;
        }
        if (mData == null || mData.size() <= 0) {
            return;
        }
        ContentEntity entity = mData.get(position);
        holder.title.setText(entity.getArticlenm());
        if (TextUtils.isEmpty(entity.getThumbnailurl())) {
            //没图片内容
            holder.imgDescLayout.setVisibility(View.GONE);
            if (TextUtils.isEmpty(entity.getArticlesummary())) {
                holder.shortDesc.setVisibility(View.GONE);
            } else {
                //摘要
                holder.shortDesc.setVisibility(View.VISIBLE);
                holder.shortDesc.setText(entity.getArticlesummary());
            }
        } else {
            //有图片内容
            holder.imgDescLayout.setVisibility(View.VISIBLE);
            holder.shortDesc.setVisibility(View.GONE);
            holder.desc.setText(entity.getArticlesummary());
            // The image URL is RiverInfoApi.OSS_PATH followed by the thumbnail path; the image is
            // center-cropped and fades in over 300 ms.
            Glide.with(mContext).load(RiverInfoApi.OSS_PATH + entity.getThumbnailurl())
                    .apply(new RequestOptions().centerCrop())
                    .transition(new DrawableTransitionOptions().crossFade(300))
                    .into(holder.contentImg);
        }
        if (mListener != null) {
            // The listener receives the position and entity captured at bind time; taps flagged by
            // CalcUtils.isFastDoubleClick are ignored.
            holder.itemView.setOnClickListener(v -> {
                if (CalcUtils.isFastDoubleClick()) {
                    return;
                }
                mListener.onItemClick(position, entity);
            });
        }
    }

    @Override
    public int getItemCount() {
        if (mData == null) {
            return 0;
        }
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView desc;
        ImageView contentImg;
        TextView title;
        TextView shortDesc;
        View bottomDivider;
        View imgDescLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            bottomDivider = itemView.findViewById(R.id.bottom_divier);
            imgDescLayout = itemView.findViewById(R.id.img_desc_layout);
            contentImg = itemView.findViewById(R.id.content_img);
            title = itemView.findViewById(R.id.content_title);
            desc = itemView.findViewById(R.id.content_desc);
            shortDesc = itemView.findViewById(R.id.content_short_desc);
        }

    }

    public void setOnItemListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Callback for row taps; object is the bound ContentEntity, passed as Object, so receivers
     * must cast it.
     */
    public interface OnItemClickListener {
        void onItemClick(int pos, Object object);
    }

}
