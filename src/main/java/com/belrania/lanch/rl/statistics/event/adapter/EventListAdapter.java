/*
 * Shows a list of events, each with its type, creation time, related river groups, address,
 * description, images, a status badge and an unread dot. setData copies the given items into the
 * adapter's own list and redraws. A click on an unread item marks it read and sends a local
 * REDUCE_READ_NUM broadcast. The click then hands the item to the OnItemClickListener.
 */
package com.belrania.lanch.rl.statistics.event.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.common.widget.preview.MediaData;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.event.util.EmUtil;
import com.belrania.lanch.rl.biz.records.ui.fragment.widget.IssueImagesListView;
import com.belrania.lanch.rl.share.util.Utils;
import com.belrania.lanch.rl.statistics.R;
import com.belrania.lanch.rl.statistics.event.mode.EventListItemInfo;

import java.util.ArrayList;
import java.util.List;

public class EventListAdapter extends RecyclerView.Adapter<EventListAdapter.TodoHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Starts empty and is only cleared and refilled, never reassigned, so the reference stays
     * non-null.
     */
    private List<EventListItemInfo.Data> mData = new ArrayList<>();
    private OnItemClickListener mListener;

    public EventListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list show
     * only after another setData.
     */
    public void setData(List<EventListItemInfo.Data> data) {
        this.mData.clear();
        this.mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public TodoHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mInflater.inflate(R.layout.em_layout_item_todo, parent, false);
        return new TodoHolder(view);
    }

    /**
     * Skips binding for a position outside the current list.
     */
    @Override
    public void onBindViewHolder(TodoHolder holder, int position) {
        if (mData == null || mData.size() <= position || mData.size() <= 0) {
            return;
        }
        EventListItemInfo.Data data = mData.get(position);
        holder.event_type.setText(data.getTypeName());
        holder.time.setText(data.getCreateDate());

        // River group names are joined with commas, so groups A and B give "A,B". With no rivers
        // the line is hidden.
        if (data.getRivers() != null && data.getRivers().size() > 0) {
            StringBuilder names = new StringBuilder();
            for (int i = 0; i < data.getRivers().size(); i++) {
                if (i != 0) {
                    names.append(",");
                }
                names.append(data.getRivers().get(i).getGroupName());
            }
            holder.site_name.setText(names.toString());
            holder.site_name.setVisibility(View.VISIBLE);
        } else {
            holder.site_name.setVisibility(View.GONE);
        }


        // Address and description each get a label prefix and are hidden when null or empty.
        if (TextUtils.isEmpty(data.getAddress())) {
            holder.site_address.setVisibility(View.GONE);
        } else {
            holder.site_address.setText("地址: " + data.getAddress());
            holder.site_address.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(data.getContent())) {
            holder.site_desc.setVisibility(View.GONE);
        } else {
            holder.site_desc.setText("描述: " + data.getContent());
            holder.site_desc.setVisibility(View.VISIBLE);
        }

        // Images show only when the item has files, and parseImageData may return fewer images
        // than there are files.
        if (data.getImg() != null && data.getImg().size() > 0) {
            holder.image_list.setImageData(parseImageData(data.getImg()));
            holder.image_list.setVisibility(View.VISIBLE);
        } else {
            holder.image_list.setVisibility(View.GONE);
        }
        // Statuses -1, 0, 1 and 2 each set their own text, color and outline. Any other value
        // leaves the badge as the holder last had it.
        switch (data.getStatus()) {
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

        holder.readDot.setVisibility(data.getReadStatus() == 0 ? View.VISIBLE : View.GONE);
        //设置间距
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Only the first row gets a 10 dp top margin. Others are set back to 0 because holders are
        // reused across positions.
        lp.topMargin = position == 0 ? Utils.dp2px(mContext, 10.0F) : 0;
        holder.itemView.setLayoutParams(lp);

        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                // The unread state is captured before the item is marked read, so the broadcast
                // goes out once, on the first click of an unread item. Later clicks only reach the
                // listener.
                boolean wasUnread = data.getReadStatus() == 0;
                mData.get(position).setReadStatus(1);
                holder.readDot.setVisibility(View.GONE);
                //发送广播，减少未读数
                if (wasUnread) {
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("REDUCE_READ_NUM"));
                }
                mListener.onItemClick(position, data);
            }
        });
    }


    /**
     * Keeps only files with a non-empty path and turns each into an image item whose URL is built
     * for the list's fixed thumbnail width and height.
     */
    private List<IssueImagesListView.ImageItem> parseImageData(
            List<EventListItemInfo.Data.FilesBean> mediaList) {
        List<IssueImagesListView.ImageItem> imageItems = new ArrayList<>();

        for (EventListItemInfo.Data.FilesBean fileBean : mediaList) {
            String path = fileBean.getPath();
            if (!TextUtils.isEmpty(path)) {
                path = BizUtils.getImageUrl(path, IssueImagesListView.sImageWidth, IssueImagesListView.sImageHeight);
                imageItems.add(new IssueImagesListView.ImageItem(MediaData.MimeType.IMAGE, path));
            }
        }

        return imageItems;
    }

    @Override
    public int getItemCount() {
        if (mData == null) {
            return 0;
        }
        return mData.size();
    }

    public void setOnItemListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Holds the views of one event row, including the image strip and the unread dot.
     */
    class TodoHolder extends RecyclerView.ViewHolder {

        TextView event_type;
        TextView site_name;
        TextView site_address;
        TextView site_desc;
        IssueImagesListView image_list;
        TextView status;
        TextView time;
        View readDot;


        public TodoHolder(View itemView) {
            super(itemView);
            event_type = itemView.findViewById(R.id.event_type);
            site_name = itemView.findViewById(R.id.site_name);
            site_address = itemView.findViewById(R.id.site_address);
            site_desc = itemView.findViewById(R.id.site_desc);
            image_list = itemView.findViewById(R.id.image_list);
            status = itemView.findViewById(R.id.status);
            time = itemView.findViewById(R.id.time);
            readDot = itemView.findViewById(R.id.read_dot);
        }
    }

    /**
     * Receives the clicked position and its event item after the item's read state has been
     * updated.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, EventListItemInfo.Data data);

    }
}
