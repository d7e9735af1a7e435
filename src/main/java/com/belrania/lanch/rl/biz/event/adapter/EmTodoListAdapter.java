package com.belrania.lanch.rl.biz.event.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.common.widget.preview.MediaData;
import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.event.entity.EmListEntity;
import com.belrania.lanch.rl.biz.event.util.EmUtil;
import com.belrania.lanch.rl.biz.records.ui.fragment.widget.IssueImagesListView;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class EmTodoListAdapter extends RecyclerView.Adapter<EmTodoListAdapter.TodoHolder> implements IEmListAdapter {

    private List<EmListEntity.Data.DatasBean> mData = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;

    private IEmListAdapter.OnItemClickListener mListener;

    public EmTodoListAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public void clear() {
        this.mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public void setData(List<EmListEntity.Data.DatasBean> data) {
        this.mData.clear();
        this.mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void addData(List<EmListEntity.Data.DatasBean> data) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        this.mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void setOnItemListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public TodoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.em_layout_item_todo, parent, false);
        return new TodoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TodoHolder holder, final int position) {
        // Ignores binds for positions the list no longer holds.
        if (mData == null || mData.size() <= position) return;
        if (mData.size() > 0) {
            final EmListEntity.Data.DatasBean dataBean = mData.get(position);
            holder.event_type.setText(dataBean.getEventNo());
            holder.time.setText(dataBean.getCreateDate());
            if (dataBean.getRivers() != null && dataBean.getRivers().size() > 0) {
                StringBuilder riverName = new StringBuilder();
                // River group names are comma-joined with no space, for example "A,B".
                for (int i = 0; i < dataBean.getRivers().size(); i++) {
                    if (i != 0) riverName.append(",");
                    riverName.append(dataBean.getRivers().get(i).getGroupName());
                }
                holder.site_name.setText(riverName.toString());
                holder.site_name.setVisibility(View.VISIBLE);
            } else {
                holder.site_name.setVisibility(View.GONE);
            }
            holder.adcd_name.setText(dataBean.getAdcdName());
            // Visibility is set in both branches because recycled holders would otherwise keep the
            // previous row's value.
            if (TextUtils.isEmpty(dataBean.getAddress())) {
                holder.site_address.setVisibility(View.GONE);
            } else {
                holder.site_address.setText("地址: " + dataBean.getAddress());
                holder.site_address.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(dataBean.getContent())) {
                holder.site_desc.setVisibility(View.GONE);
            } else {
                holder.site_desc.setText("描述: " + dataBean.getContent());
                holder.site_desc.setVisibility(View.VISIBLE);
            }

            if (dataBean.getImg() != null && dataBean.getImg().size() > 0) {
                List<IssueImagesListView.ImageItem> list = parseImageData(dataBean.getImg());
                holder.image_list.setImageData(list);
                holder.image_list.setVisibility(View.VISIBLE);
            } else {
                holder.image_list.setVisibility(View.GONE);
            }

            // Unlike the repost adapter, status is not checked for validity here; every item gets
            // the normal status styling.
            if (Share.getAccountManager().isYnsT() || Share.getAccountManager().isUnified()) {
                EmUtil.setStatusViewStyle(mContext.getResources(), dataBean.getStatus(), dataBean.getDetailStatus(), holder.status, true);
            } else {
                // A status outside -1 to 2 is not restyled, so the view keeps whatever a recycled
                // holder last showed.
                switch (dataBean.getStatus()) {
                    case -1:
                        EmUtil.setText(mContext, holder.status, R.string.event_status_0);
                        EmUtil.setTextColor(mContext, holder.status, R.color.color_ff0000);
                        holder.status.setBackgroundResource(R.drawable.round_rect_stroke_red_bg);
                        break;
                    case 0:
                        EmUtil.setText(mContext, holder.status, R.string.event_status_1);
                        EmUtil.setTextColor(mContext, holder.status, R.color.color_ff0000);
                        holder.status.setBackgroundResource(R.drawable.round_rect_stroke_red_bg);
                        break;
                    case 1:
                        EmUtil.setText(mContext, holder.status, R.string.event_status_2);
                        holder.status.setTextColor(BizUtils.getColorFromStyle(mContext, R.attr.attr_rl_color_thumb_main));
                        holder.status.setBackgroundResource(R.drawable.round_rect_stroke_blue_bg);
                        break;
                    case 2:
                        EmUtil.setText(mContext, holder.status, R.string.event_status_3);
                        EmUtil.setTextColor(mContext, holder.status, R.color.color_bg_green);
                        holder.status.setBackgroundResource(R.drawable.round_rect_stroke_green_bg);
                        break;
                }
            }

            // A read status of 0 means unread and shows the dot; any other value hides it.
            holder.readDot.setVisibility(dataBean.getReadStatus() == 0 ? View.VISIBLE : View.GONE);

            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            // 第一条数据增加顶部间距
            layoutParams.topMargin = position == 0 ? Utils.dp2px(mContext, 10) : 0;
            holder.itemView.setLayoutParams(layoutParams);

            // The position is captured at bind time; this holds only because all data changes
            // redraw the whole list.
            holder.itemView.setOnClickListener(v -> {
                if (null != mListener) {
                    // Marks the item read, hides the dot at once, and asks listeners to decrement
                    // the unread count only if the item was not yet read.
                    boolean wasUnread = dataBean.getReadStatus() == 0;
                    mData.get(position).setReadStatus(1);
                    holder.readDot.setVisibility(View.GONE);

                    if (wasUnread) {
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("REDUCE_READ_NUM"));
                    }
                    mListener.onItemClick(position, dataBean);
                }
            });

        }
    }

    /**
     * Skips files with empty paths and requests thumbnails at IssueImagesListView's fixed size.
     */
    private List<IssueImagesListView.ImageItem> parseImageData(List<EmListEntity.Data.DatasBean.FilesBean> fileList) {
        List<IssueImagesListView.ImageItem> imageData = new ArrayList<>();
        for (EmListEntity.Data.DatasBean.FilesBean fileInfo : fileList) {
            String path = fileInfo.getPath();
            if (!TextUtils.isEmpty(path)) {
                String imagePath = BizUtils.getImageUrl(path, IssueImagesListView.sImageWidth, IssueImagesListView.sImageHeight);
                imageData.add(new IssueImagesListView.ImageItem(MediaData.MimeType.IMAGE, imagePath));
            }
        }
        return imageData;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * 自定义ViewHolder
     */
    class TodoHolder extends RecyclerView.ViewHolder {

        TextView event_type;
        TextView site_name;
        TextView adcd_name;
        TextView site_address;
        TextView site_desc;
        IssueImagesListView image_list;
        TextView status;
        TextView time;
        View readDot;

        public TodoHolder(View view) {
            super(view);
            event_type = view.findViewById(R.id.event_type);
            site_name = view.findViewById(R.id.site_name);
            adcd_name = view.findViewById(R.id.adcd_name);
            site_address = view.findViewById(R.id.site_address);
            site_desc = view.findViewById(R.id.site_desc);
            image_list = view.findViewById(R.id.image_list);
            status = view.findViewById(R.id.status);
            time = view.findViewById(R.id.time);
            readDot = view.findViewById(R.id.read_dot);
        }

    }
}
