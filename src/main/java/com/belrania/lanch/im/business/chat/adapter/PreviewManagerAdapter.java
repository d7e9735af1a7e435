/*
 * Shows a session's media items in a list of two row types: month headers and picture or video
 * cells. Check mode shows a box on each cell and records marked items in a set. getCheckedList
 * turns that set into positions. remove() drops an item and its mark together. Turning check mode
 * off clears the set.
 */
package com.belrania.lanch.im.business.chat.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belrania.lanch.common.widget.recycler.adapter.BaseRecyclerAdapter;
import com.belrania.lanch.common.widget.recycler.adapter.BaseViewHolder;
import com.belrania.lanch.im.R;
import com.belrania.lanch.im.business.chat.entity.MediaItem;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Grid of a session's pictures and videos with month headers; in check mode each cell has a box
 * that marks it for deleting or saving.
 */
public class PreviewManagerAdapter extends BaseRecyclerAdapter<MediaItem, BaseViewHolder> {

    /**
     * A header row, chosen when MediaItem.isDate() is true.
     */
    private static final int TYPE_DATE = 0;
    /**
     * A picture or video cell.
     */
    private static final int TYPE_MEDIA = 1;

    private boolean isShowCheck;
    /**
     * Marked items; LinkedHashSet keeps them in marking order, and membership depends on MediaItem
     * equality.
     */
    private final Set<MediaItem> mChecked = new LinkedHashSet<>();

    public PreviewManagerAdapter(Context context, java.util.List<MediaItem> data) {
        super(context, data);
    }

    public boolean isShowCheck() {
        return isShowCheck;
    }

    /** Turning check mode off drops the marks. */
    public void setShowChecked(boolean showCheck) {
        isShowCheck = showCheck;
        if (!showCheck) {
            mChecked.clear();
        }
        notifyDataSetChanged();
    }

    /** The marked items keyed by their current position (a snapshot). */
    public SparseArray<MediaItem> getCheckedList() {
        SparseArray<MediaItem> list = new SparseArray<>();
        // Walks every position, headers included. For example, with [header, A, B] and only B
        // marked, the result is {2: B}.
        for (int i = 0; i < getItemCount(); i++) {
            MediaItem item = getItem(i);
            if (mChecked.contains(item)) {
                list.put(i, item);
            }
        }
        return list;
    }

    public void remove(MediaItem item) {
        mChecked.remove(item);
        // After this removal later positions shift down, so keys from an earlier getCheckedList()
        // no longer match.
        int index = getData().indexOf(item);
        if (index >= 0) {
            getData().remove(index);
            notifyItemRemoved(index);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).isDate() ? TYPE_DATE : TYPE_MEDIA;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_DATE) {
            return new DateHolder(inflate(R.layout.list_im_preview_date_item, parent));
        }
        return new MediaHolder(inflate(R.layout.list_im_preview_media_item, parent));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        MediaItem item = getItem(position);
        if (holder instanceof DateHolder) {
            ((DateHolder) holder).tvDate.setText(DateFormat.format("yyyy年MM月", item.getMessage().getTime()));
            return;
        }
        MediaHolder h = (MediaHolder) holder;
        Glide.with(h.ivPicture).load(item.getPath()).into(h.ivPicture);
        // The play mark appears only on video messages.
        h.ivVideo.setVisibility(item.getMessage().getMsgType() == MsgTypeEnum.video ? View.VISIBLE : View.GONE);
        h.cbCheck.setVisibility(isShowCheck ? View.VISIBLE : View.GONE);
        // The listener is cleared before setChecked, otherwise a recycled holder's old listener
        // would mark or unmark the item it was bound to before.
        h.cbCheck.setOnCheckedChangeListener(null);
        h.cbCheck.setChecked(mChecked.contains(item));
        // The listener captures this position's item, so toggling marks exactly that item.
        h.cbCheck.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                mChecked.add(item);
            } else {
                mChecked.remove(item);
            }
        });
    }

    static class DateHolder extends BaseViewHolder {
        final TextView tvDate;

        DateHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tv_date);
        }
    }

    static class MediaHolder extends BaseViewHolder {
        final ImageView ivPicture;
        final ImageView ivVideo;
        final CheckBox cbCheck;

        MediaHolder(View itemView) {
            super(itemView);
            ivPicture = itemView.findViewById(R.id.iv_picture);
            ivVideo = itemView.findViewById(R.id.iv_video_play);
            cbCheck = itemView.findViewById(R.id.cb_check);
        }
    }
}
