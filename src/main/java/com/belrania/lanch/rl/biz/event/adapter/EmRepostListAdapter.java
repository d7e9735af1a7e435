/*
 * Turns event list entries into cards in a RecyclerView. The adapter keeps its own list: setData
 * replaces it, addData appends to it and clear empties it, and each of these refreshes the whole
 * list. onBindViewHolder fills one card from one entry. It joins river group names, hides the
 * address, description and image rows when they have no content, and builds sized image URLs
 * through parseImageData. It picks a status badge from the valid flag, the account type and the
 * status code. When a listener is set, a tap marks the entry read, may send a local broadcast, and
 * passes the position and entry to the listener.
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
import com.belrania.lanch.rl.biz.records.ui.fragment.widget.IssueImagesListView;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class EmRepostListAdapter extends RecyclerView.Adapter<EmRepostListAdapter.TodoHolder> implements IEmListAdapter {

    /**
     * This is the adapter's own list. setData and addData copy elements into it and never keep the
     * caller's list, so later changes to that list do not show here until the next call.
     */
    private List<EmListEntity.Data.DatasBean> mData = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;

    private IEmListAdapter.OnItemClickListener mListener;

    public EmRepostListAdapter(Context context) {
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
    public void setOnItemListener(IEmListAdapter.OnItemClickListener listener) {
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
        // Skips positions past the end. For example, with three entries position 3 binds nothing
        // and the recycled views keep their old content.
        if (mData == null || mData.size() <= position) return;
        if (mData.size() > 0) {
            final EmListEntity.Data.DatasBean dataBean = mData.get(position);
            holder.event_type.setText(dataBean.getEventNo());
            holder.time.setText(dataBean.getCreateDate());
            // Joins group names with a comma before every name except the first. Rivers A and B
            // give "A,B"; a null or empty river list hides the row.
            if (dataBean.getRivers() != null && dataBean.getRivers().size() > 0) {
                StringBuilder riverName = new StringBuilder();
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
            // Every branch here sets visibility explicitly, because a recycled holder may have
            // been hidden or shown by the previous entry it displayed.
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

            // parseImageData drops files with empty paths. A list made only of such files
            // therefore gives an empty image list while the row stays visible.
            if (dataBean.getImg() != null && dataBean.getImg().size() > 0) {
                List<IssueImagesListView.ImageItem> imageItems = parseImageData(dataBean.getImg());
                holder.image_list.setImageData(imageItems);
                holder.image_list.setVisibility(View.VISIBLE);
            } else {
                holder.image_list.setVisibility(View.GONE);
            }

            // The valid flag arrives as a string. Only the parsed value 1 gets a status badge; any
            // other number gets the gray invalid badge.
            int isValid = Integer.parseInt(dataBean.getIsValid());
            if (isValid == 1) {
                // For these two account kinds, EmUtil styles the badge from both the status and
                // the detail status. Other accounts use the switch below, which looks only at the
                // status.
                if (Share.getAccountManager().isYnsT() || Share.getAccountManager().isUnified()) {
                    EmUtil.setStatusViewStyle(mContext.getResources(), dataBean.getStatus(), dataBean.getDetailStatus(), holder.status, true);
                } else {
                    // Status -1 and 0 both use red text and a red outline but different labels.
                    // Status 1 uses the theme's main color with a blue outline, and status 2 uses
                    // green.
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
            } else {
                EmUtil.setText(mContext, holder.status, R.string.event_status_invalid);
                EmUtil.setTextColor(mContext, holder.status, R.color.color_text_gray);
                holder.status.setBackgroundResource(R.drawable.round_rect_stroke_gray_bg);
            }

            // The read dot is hidden on every bind, whatever the entry's read status is.
            holder.readDot.setVisibility(View.GONE);

            // The margin is also set back to 0 for every other position. Without that, a holder
            // first bound at position 0 would keep its 10dp gap after it is recycled further down
            // the list.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            // 第一条数据增加顶部间距
            layoutParams.topMargin = position == 0 ? Utils.dp2px(mContext, 10) : 0;
            holder.itemView.setLayoutParams(layoutParams);

            // The lambda captures the entry and the position from this bind. A click therefore
            // acts on the entry that was displayed when the holder was last bound.
            holder.itemView.setOnClickListener(v -> {
                if (null != mListener) {
                    // Marks the item read and broadcasts REDUCE_READ_NUM only for an item that was
                    // not yet read. Nothing happens at all unless a listener is set.
                    boolean wasUnread = dataBean.getReadStatus() == 0;
                    // The entry is updated in the list before the listener runs, so a rebind
                    // triggered from the listener already sees it as read.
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
     * Keeps the order of the files and turns each non-empty path into a URL sized to
     * IssueImagesListView's static width and height, wrapped as an IMAGE item. For example, three
     * files with one empty path give two items.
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
        // Returns 0 when the list is null, so RecyclerView asks for no rows.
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

        /**
         * Each child view is looked up once per holder, so binding does not search the view tree
         * again.
         */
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
