/*
 * Shows handled events as RecyclerView rows and hands row clicks to an OnItemClickListener. The
 * rows come from one list that setData replaces and addData appends to, and each change redraws
 * every row. onBindViewHolder fills each row from its entry: the event number, the creation date,
 * the river group names joined by commas, the region name, the address, the description, image
 * thumbnails and a status badge. A click marks the entry read. If the entry was unread, it also
 * sends a local "REDUCE_READ_NUM" broadcast, then passes the position and the entry to the
 * listener.
 */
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
import com.belrania.lanch.rl.biz.event.util.EventStatus;
import com.belrania.lanch.rl.biz.records.ui.fragment.widget.IssueImagesListView;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 已处理事件历史列表适配器
 */
public class EmHistoryListAdapter extends RecyclerView.Adapter<EmHistoryListAdapter.TodoHolder> implements IEmListAdapter {

    /**
     * Starts empty and is the adapter's own list; setData and addData copy the elements into it,
     * so later changes to the caller's list don't show here.
     */
    private List<EmListEntity.Data.DatasBean> mData = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemClickListener mListener;

    /**
     * The inflater is created once from the given context and reused for every row.
     */
    public EmHistoryListAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public void setData(List<EmListEntity.Data.DatasBean> data) {
        // Clears the list before copying, so a re-bind shows only the new page. addAll throws
        // NullPointerException if data is null.
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void addData(List<EmListEntity.Data.DatasBean> data) {
        if (mData == null) mData = new ArrayList<>();
        mData.addAll(data);
        // Redraws every row, not just the appended range.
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
        // Skips binding when the position is outside the current list.
        if (mData != null && mData.size() > position && mData.size() > 0) {
            final EmListEntity.Data.DatasBean mEmResData = mData.get(position);

            holder.event_type.setText(mEmResData.getEventNo());
            holder.time.setText(mEmResData.getCreateDate());

            List<EmListEntity.Data.DatasBean.RiversBean> rivers = mEmResData.getRivers();
            // A null or empty river list hides the name view. For rivers with group names A and B,
            // the loop writes "A,B".
            if(rivers!= null && mEmResData.getRivers().size() > 0){
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < mEmResData.getRivers().size() ; i++) {
                    if(i != 0)sb.append(",");
                    sb.append(mEmResData.getRivers().get(i).getGroupName());
                }
                holder.site_name.setText(sb.toString());
                holder.site_name.setVisibility(View.VISIBLE);
            }else{
                holder.site_name.setVisibility(View.GONE);

            }

            holder.adcd_name.setText(mEmResData.getAdcdName());

            // A null or empty address hides the line; otherwise it shows with the "地址: " prefix,
            // and the description below works the same way.
            if(TextUtils.isEmpty(mEmResData.getAddress())) {
                holder.site_address.setVisibility(View.GONE);
            }else{
                holder.site_address.setText("地址: " + mEmResData.getAddress());
                holder.site_address.setVisibility(View.VISIBLE);
            }
            if(TextUtils.isEmpty(mEmResData.getContent())){
                holder.site_desc.setVisibility(View.GONE);
            }else{
                holder.site_desc.setText("描述: " + mEmResData.getContent());
                holder.site_desc.setVisibility(View.VISIBLE);
            }
            if (mEmResData.getImg() != null && mEmResData.getImg().size() > 0) {

                // parseImageData drops files with an empty path, so the view can be visible with
                // fewer images than getImg holds.
                List<IssueImagesListView.ImageItem> imageData = parseImageData(mEmResData.getImg());
                holder.image_list.setImageData(imageData);
                holder.image_list.setVisibility(View.VISIBLE);
            } else {
                holder.image_list.setVisibility(View.GONE);
            }
            // parseInt throws NumberFormatException on a null or non-numeric isValid. "1" shows a
            // completed badge: it is styled by EmUtil from status and detail status for accounts
            // where isYnsT or isUnified is true, and is a fixed green badge otherwise. Any other
            // number shows a gray invalid badge.
            if(Integer.parseInt(mEmResData.getIsValid()) == 1) {
                if (Share.getAccountManager().isYnsT() || Share.getAccountManager().isUnified()) {
                    holder.status.setText(EventStatus.DONE.getContent());
                    EmUtil.setStatusViewStyle(mContext.getResources(), mEmResData.getStatus(), mEmResData.getDetailStatus(), holder.status, true);
                } else {
                    EmUtil.setText(mContext, holder.status, R.string.event_status_3);
                    EmUtil.setTextColor(mContext, holder.status, R.color.color_bg_green);
                    holder.status.setBackgroundResource(R.drawable.round_rect_stroke_green_bg);
                }
            } else {
                EmUtil.setText(mContext, holder.status, R.string.event_status_invalid);
                EmUtil.setTextColor(mContext, holder.status, R.color.color_text_gray);
                holder.status.setBackgroundResource(R.drawable.round_rect_stroke_gray_bg);
            }

            // This list never shows the unread dot; it is hidden on every bind.
            holder.readDot.setVisibility(View.GONE);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            // Only the first row gets a 10 dp top margin. Other rows are reset to 0, because a
            // recycled holder keeps the params object it last had.
            params.topMargin = position == 0 ? Utils.dp2px(mContext, 10) : 0;
            holder.itemView.setLayoutParams(params);

            // The listener check comes first, so without a listener a click neither marks the
            // entry read nor broadcasts. The position is the one captured at bind time.
            holder.itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    // A null read status counts as unread. The check must happen before the next
                    // line sets the status to 1.
                    boolean wasUnread = !Integer.valueOf(1).equals(mEmResData.getReadStatus());
                    mData.get(position).setReadStatus(1);
                    holder.readDot.setVisibility(View.GONE);
                    // Sent only when the clicked item was not yet read.
                    if (wasUnread) {
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("REDUCE_READ_NUM"));
                    }
                    mListener.onItemClick(position, mEmResData);
                }
            });
        }
    }

    /**
     * Each kept path becomes a thumbnail URL sized by IssueImagesListView.sImageWidth and
     * sImageHeight, tagged as an image; entries with a null or empty path are skipped.
     */
    private List<IssueImagesListView.ImageItem> parseImageData(List<EmListEntity.Data.DatasBean.FilesBean> list) {
        List<IssueImagesListView.ImageItem> data = new ArrayList<>();
        for (EmListEntity.Data.DatasBean.FilesBean filesBean : list) {
            String path = filesBean.getPath();
            if (!TextUtils.isEmpty(path)) {
                String url = BizUtils.getImageUrl(path, IssueImagesListView.sImageWidth
                        , IssueImagesListView.sImageHeight);
                data.add(new IssueImagesListView.ImageItem(MediaData.MimeType.IMAGE, url));
            }
        }
        return data;
    }

    @Override
    public int getItemCount() {
        if(mData == null) return 0;

        return mData.size();
    }

    /**
     * Holds the row's views, looked up once when the row is inflated and reused on every bind.
     */
    class TodoHolder extends RecyclerView.ViewHolder {
        TextView event_type;
        TextView site_name;//河流站点名
        TextView adcd_name;
        TextView site_address;//事件地址
        TextView site_desc;
        IssueImagesListView image_list;
        TextView status;//事件状态
        TextView time;//事件创建时间
        View readDot;

        public TodoHolder(@NonNull View itemView) {
            super(itemView);
            event_type = itemView.findViewById(R.id.event_type);
            site_name = itemView.findViewById(R.id.site_name);
            adcd_name = itemView.findViewById(R.id.adcd_name);
            site_address = itemView.findViewById(R.id.site_address);
            site_desc = itemView.findViewById(R.id.site_desc);
            image_list = itemView.findViewById(R.id.image_list);
            status = itemView.findViewById(R.id.status);
            time = itemView.findViewById(R.id.time);
            readDot = itemView.findViewById(R.id.read_dot);
        }
    }
}
