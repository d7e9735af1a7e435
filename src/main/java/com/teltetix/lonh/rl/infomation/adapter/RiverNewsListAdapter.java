/*
 * Lists news articles in a RecyclerView. Each row picks one of two layouts from its banner type
 * and shows the title, the time, a pinned marker, an optional rounded thumbnail and end-of-list
 * spacing. The constructor keeps the caller's list by reference, so every callback reads it live.
 * Row clicks go to one listener set with setOnItemListener.
 */
package com.teltetix.lonh.rl.infomation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltetix.lonh.rl.infomation.R;
import com.teltetix.lonh.rl.infomation.entity.NewsItemEntity;
import com.belrania.develop.design.helper.Helper;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.share.glide.GlideLoader;

import java.util.List;

public class RiverNewsListAdapter extends RecyclerView.Adapter<RiverNewsListAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private List<NewsItemEntity> contents;
    private Context context;

    public RiverNewsListAdapter(Context context, List<NewsItemEntity> contents) {
        this.contents = contents;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // View type 1, returned by getItemViewType for banner type 2, selects the text-content
        // layout; view type 0 selects the module item layout.
        if (viewType == 1){
            view = this.inflater.inflate(R.layout.layout_home_news_tv_content,parent,false);
        }else {
            view = this.inflater.inflate(R.layout.layout_home_news_module_item,parent,false);
        }
        return new ViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        if (contents.get(position).getBannerType() == 2){
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NewsItemEntity newsItemEntity = contents.get(position);
        holder.tvContent.setText(newsItemEntity.getArticleName());
        holder.tvTime.setText(newsItemEntity.getSysTime());
        // The pinned marker shows only when the up flag is non-empty and exactly "0". Both
        // branches set visibility because a recycled holder keeps the previous row's state.
        if (!Helper.isEmpty(newsItemEntity.getUpFlag()) && newsItemEntity.getUpFlag().contentEquals("0")){
            holder.tvTop.setVisibility(View.VISIBLE);
        } else {
            holder.tvTop.setVisibility(View.GONE);
        }
        // Without a thumbnail URL the image is hidden and no load starts; otherwise the URL goes
        // through BizUtils.getOssUrl before loading.
        if (Helper.isEmpty(newsItemEntity.getThumbUrl())){
            holder.imgThumb.setVisibility(View.GONE);
        }else {
            holder.imgThumb.setVisibility(View.VISIBLE);
            String thumbUrl = BizUtils.getOssUrl(newsItemEntity.getThumbUrl());
            GlideLoader.loadRound(holder.imgThumb, thumbUrl,-1);
        }
        // Only the last row shows the trailing space and bottom split instead of the inner split;
        // with 5 items, only position 4 takes this branch.
        if (position == contents.size() - 1){
            holder.viewSplit.setVisibility(View.GONE);
            holder.viewSpace.setVisibility(View.VISIBLE);
            holder.viewBottomSplit.setVisibility(View.VISIBLE);
        }else {
            holder.viewBottomSplit.setVisibility(View.GONE);
            holder.viewSpace.setVisibility(View.GONE);
            holder.viewSplit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvContent;
        TextView tvTime;
        View viewSplit;
        View viewBottomSplit;
        View viewSpace;
        ImageView imgThumb;
        TextView tvTop;
        public ViewHolder(View view) {
            super(view);
            // onBindViewHolder uses every one of these fields for both view types, so a layout
            // lacking any of these ids fails when bound.
            tvContent = view.findViewById(R.id.tv_content);
            tvTime = view.findViewById(R.id.tv_time);
            viewSplit = view.findViewById(R.id.view_split);
            viewBottomSplit = view.findViewById(R.id.view_bottom_split);
            viewSpace = view.findViewById(R.id.view_space);
            imgThumb = view.findViewById(R.id.img_news_thumb);
            tvTop = view.findViewById(R.id.tv_set_top);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the row is
                    // being removed, and that value is passed on unchanged. Clicks are dropped
                    // while no listener is set.
                    if (itemClickListener != null){
                        itemClickListener.onNewsListContentItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    OnItemClickListener itemClickListener;
    public interface OnItemClickListener {
        void onNewsListContentItemClick(int position);
    }
    public void setOnItemListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
