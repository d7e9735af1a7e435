/*
 * Renders a detail screen as one list. Position 0 is a header bound from a SuperviseData, and
 * every later position is a file row bound from a SuperviseData.FileData. The view type, the
 * holder class and the item cast all depend on position alone. The submitted Object list must
 * therefore hold the record first and its files after it, or binding throws ClassCastException.
 * The diff callback treats no two items as equal, so each submitted list rebinds every row.
 */
package com.belrania.rl.supervise.record.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.share.Share;
import com.belrania.rl.supervise.R;
import com.belrania.rl.supervise.entity.SuperviseData;
import com.belrania.rl.supervise.helper.SuperviseHelper;
import com.belrania.rl.supervise.record.widget.SuperviseItemView;

public class DetailAdapter extends ListAdapter<Object, RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER_VIEW = 1;
    private static final int TYPE_FILE_VIEW = 2;

    private static final String FORMAT_DATE = "yyyy-MM-dd";

    private LayoutInflater mInflater;

    public DetailAdapter() {
        // Both checks return false, so on every submitList each old item counts as removed and
        // each new item as inserted.
        super(new DiffUtil.ItemCallback<Object>() {
            @Override
            public boolean areItemsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
                return false;
            }

            @Override
            public boolean areContentsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
                return false;
            }
        });
    }

    /**
     * Public override so callers can read the mixed items without the header and file casts.
     */
    @Override
    public Object getItem(int position) {
        return super.getItem(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created from the first parent's context and reused for all later
        // holders.
        if (mInflater == null) {
            mInflater = LayoutInflater.from(parent.getContext());
        }
        if (viewType == TYPE_HEADER_VIEW) {
            return new DetailViewHolder(mInflater.inflate(R.layout.list_supervise_detail_header, parent, false));
        } else {
            return new FileViewHolder(mInflater.inflate(R.layout.list_supervise_detail_file_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Uses the same position rule as getItemViewType, so the holder always matches the cast
        // here.
        if (position == 0) {
            bindHeaderView((DetailViewHolder) holder, position);
        } else {
            bindFilesView((FileViewHolder) holder, position);
        }
    }

    private void bindHeaderView(DetailViewHolder holder, int position) {
        SuperviseData item = (SuperviseData) this.getItem(position);

        holder.itemLevel.setValue(item.getSupLevelName());
        // Falls back to the id-name field when the name is empty or null.
        holder.itemName.setValue(TextUtils.isEmpty(item.getSupName())?item.getSupIdName():item.getSupName());
        holder.itemType.setValue(item.getSupTypeName());
        // A secret value of 0 shows the first label; any other value shows the second.
        holder.itemVisit.setValue(item.getSecret() == 0 ? "否" : "是");
        holder.itemObj.setValue(SuperviseHelper.getObjs(item.getSupObjs()));
        holder.itemDate.setValue(SuperviseHelper.getDate(item, FORMAT_DATE));
        holder.itemOrg.setValue(item.getOrgName());
    }

    private void bindFilesView(FileViewHolder holder, int position) {
        SuperviseData.FileData item = (SuperviseData.FileData) this.getItem(position);
        holder.tvFile.setText(item.getFileName());

        // The row icon depends on the extension taken from the file name, not on any stored type.
        String fileExt = SuperviseHelper.getFileExtension(item.getFileName());
        final int iconId = Share.iconIdForFileExt(fileExt);
        holder.ivIcon.setImageResource(iconId);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER_VIEW;
        } else {
            return TYPE_FILE_VIEW;
        }
    }


    static class DetailViewHolder extends RecyclerView.ViewHolder {

        SuperviseItemView itemLevel;
        SuperviseItemView itemName;
        SuperviseItemView itemType;
        SuperviseItemView itemVisit;
        SuperviseItemView itemObj;
        SuperviseItemView itemDate;
        SuperviseItemView itemOrg;
        TextView tvFileTitle;

        DetailViewHolder(@NonNull View itemView) {
            super(itemView);
            itemLevel = itemView.findViewById(R.id.item_level);
            itemName = itemView.findViewById(R.id.item_name);
            itemType = itemView.findViewById(R.id.item_type);
            itemVisit = itemView.findViewById(R.id.item_visit);
            itemObj = itemView.findViewById(R.id.item_obj);
            itemDate = itemView.findViewById(R.id.item_date);
            itemOrg = itemView.findViewById(R.id.item_org);
            tvFileTitle = itemView.findViewById(R.id.tv_file_title);

            // Draws the files section title in bold with fake bold on the paint, without needing a
            // bold typeface.
            tvFileTitle.getPaint().setFakeBoldText(true);
        }
    }

    static class FileViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvFile;

        FileViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvFile = itemView.findViewById(R.id.tv_file);
        }
    }

}
