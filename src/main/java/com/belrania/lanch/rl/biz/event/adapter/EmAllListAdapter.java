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

/**
 * Lists events of every status in one row layout; status text and colour depend on validity and on
 * the account type.
 */
public class EmAllListAdapter extends RecyclerView.Adapter<EmAllListAdapter.EmListYNSItemHolder> implements IEmListAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<EmListEntity.Data.DatasBean> mData = new ArrayList<>();
    private IEmListAdapter.OnItemClickListener mListener;

    public EmAllListAdapter(Context mContext) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public void setData(List<EmListEntity.Data.DatasBean> data) {
        mData.clear();
        // Copies the elements into the adapter's own list, so later changes to the caller's list
        // are not seen; a null argument throws.
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void addData(List<EmListEntity.Data.DatasBean> data) {
        // mData is initialised at declaration and never assigned null elsewhere, so this branch
        // does not run in practice.
        if (mData == null) mData = new ArrayList<>();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void setOnItemListener(IEmListAdapter.OnItemClickListener listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public EmListYNSItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.em_layout_item_yns, parent, false);
        return new EmListYNSItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EmListYNSItemHolder holder, final int position) {
        // Guards against a position past the end, which can reach here if the list shrank without
        // a matching notify.
        if (mData != null && mData.size() > position && mData.size() > 0) {
            final EmListEntity.Data.DatasBean mEmResData = mData.get(position);

            holder.event_type.setText(mEmResData.getEventNo());
            holder.time.setText(mEmResData.getCreateDate());

            List<EmListEntity.Data.DatasBean.RiversBean> rivers = mEmResData.getRivers();
            if(rivers!= null && mEmResData.getRivers().size() > 0){
                StringBuilder sb = new StringBuilder();
                // Joins river group names with commas, e.g. two rivers A and B give "A,B"; a null
                // group name is appended as "null".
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
            // Only non-empty image paths become items, so a non-empty list of blank paths still
            // shows an empty, visible image view.
            if (mEmResData.getImg() != null && mEmResData.getImg().size() > 0) {
                List<IssueImagesListView.ImageItem> imageData = parseImageData(mEmResData.getImg());
                holder.image_list.setImageData(imageData);
                holder.image_list.setVisibility(View.VISIBLE);
            } else {
                holder.image_list.setVisibility(View.GONE);
            }

            // parseInt throws NumberFormatException on a null or non-numeric isValid; only exactly
            // 1 counts as valid, anything else shows as invalid.
            if(Integer.parseInt(mEmResData.getIsValid()) == 1) {
                if (Share.getAccountManager().isYnsT() || Share.getAccountManager().isUnified()) {
                    EmUtil.setStatusViewStyle(mContext.getResources(), mEmResData.getStatus(), mEmResData.getDetailStatus(), holder.status, true);
                } else {
                    int status = mEmResData.getStatus();
                    // Status codes -1 through 2 map to status strings 0 through 3; any other code
                    // leaves the text and style from a recycled row unchanged.
                    switch (status) {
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
            // The dot is hidden on every bind, so the read status set on click is not what
            // controls it here.
            holder.readDot.setVisibility(View.GONE);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            // Only the first row gets a 10dp top margin; resetting to 0 for other rows keeps
            // recycled views from keeping it.
            params.topMargin = position == 0 ? Utils.dp2px(mContext, 10) : 0;
            holder.itemView.setLayoutParams(params);

            // position is captured at bind time; if items are inserted or removed without a
            // rebind, the click marks and reports a stale index.
            holder.itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    boolean wasUnread = mEmResData.getReadStatus() == 0;
                    mData.get(position).setReadStatus(1);
                    holder.readDot.setVisibility(View.GONE);
                    // The unread-count broadcast is sent only for an item that was not yet read.
                    if (wasUnread) {
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("REDUCE_READ_NUM"));
                    }
                    mListener.onItemClick(position, mEmResData);
                }
            });
        }
    }

    /**
     * Builds thumbnail URLs at the list view's fixed image size; entries with an empty path are
     * skipped.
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

    class EmListYNSItemHolder extends RecyclerView.ViewHolder {
        TextView event_type;
        TextView site_name;//河流站点名
        TextView adcd_name;
        TextView site_address;
        TextView site_desc;
        IssueImagesListView image_list;
        TextView status;//事件状态
        TextView time;
        View readDot;

        public EmListYNSItemHolder(@NonNull View itemView) {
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
