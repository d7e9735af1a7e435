/*
 * Lists the documents of one entry, numbered in their current order, and opens each one as a PDF
 * on tap. The list is supplied once, through the constructor. resort reorders that same list
 * object in place and redraws, so the numbering follows the new order.
 */
package com.teltetix.lonh.rl.infomation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teltetix.lonh.rl.infomation.FileDisplay;
import com.teltetix.lonh.rl.infomation.R;
import com.teltetix.lonh.rl.infomation.api.RiverInfoApi;
import com.teltetix.lonh.rl.infomation.entity.FileListItemInfo;
import com.belrania.lanch.rl.biz.event.util.CalcUtils;
import com.teltetix.lonh.rl.infomation.util.ZlkSortUtil;

import java.util.Collections;
import java.util.List;

public class ZlkFileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<FileListItemInfo> mData;
    private LayoutInflater mInflater;

    public ZlkFileListAdapter(Context mContext, List<FileListItemInfo> mData) {
        this.mContext = mContext;
        // The caller's list is stored as-is, so resort also reorders the list the caller holds.
        this.mData = mData;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * 重新排序
     */
    public void resort(int type, int order) {
        if (type != ZlkSortUtil.SORT_NAME && type != ZlkSortUtil.SORT_TIME) {
            return;
        }

        // The comparator comes from getFileListComparator, not from the comparator that ZlkAdapter
        // uses. An unsupported sort type returns before this line.
        Collections.sort(mData, ZlkSortUtil.getFileListComparator(type, order));
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the file layout, whose time view is hidden later in onBindViewHolder.
        View view = mInflater.inflate(R.layout.ri_item_zlk_file, parent, false);
        return new InfoHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (mData != null && mData.size() > position && mData.size() > 0) {
            FileListItemInfo info = mData.get(position);
            // The label is the one-based position, a dot and two spaces, then the name, a dot and
            // the extension. For example, position 0, name "a" and ext "pdf" give "1.  a.pdf". The
            // time view is then set to GONE.
            StringBuilder builder = new StringBuilder()
                    .append(position + 1)
                    .append(".  ")
                    .append(info.getName())
                    .append(".")
                    .append(info.getExt());
            ((InfoHolder) holder).name.setText(builder);
            ((InfoHolder) holder).time.setVisibility(View.GONE);
            ((InfoHolder) holder).itemView.setOnClickListener(view -> {
                if (CalcUtils.isFastDoubleClick()) return;
                // The document opens from OSS_PATH plus its ossid. The title is the bare name,
                // without the extension.
                FileDisplay.showPdf(mContext, RiverInfoApi.OSS_PATH + info.getOssid(), info.getName());
            });
        }
    }

    @Override
    public int getItemCount() {
        if (mData == null) return 0;
        return mData.size();
    }

    class InfoHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView time;

        public InfoHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            time = itemView.findViewById(R.id.time);
        }
    }
}
