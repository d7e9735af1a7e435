/*
 * Shows the rows of the supervision record list. The adapter keeps its own copy in mData so later
 * pages can be appended: setData replaces the copy, addData extends it, and each one submits a
 * fresh copy to ListAdapter. getItem and binding read the submitted list, not mData directly.
 */
package com.belrania.rl.supervise.record.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.rl.supervise.R;
import com.belrania.rl.supervise.entity.SuperviseData;
import com.belrania.rl.supervise.helper.SuperviseHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SuperviseRecordsAdapter extends ListAdapter<SuperviseData, SuperviseRecordsAdapter.VH> {

    private LayoutInflater mInflater;
    private List<SuperviseData> mData = new ArrayList<>();


    public SuperviseRecordsAdapter() {
        // Both checks return false, so every submit is treated as a full replacement and all
        // visible rows rebind.
        super(new DiffUtil.ItemCallback<SuperviseData>() {
            @Override
            public boolean areItemsTheSame(@NonNull SuperviseData oldItem, @NonNull SuperviseData newItem) {
                return false;
            }

            @Override
            public boolean areContentsTheSame(@NonNull SuperviseData oldItem, @NonNull SuperviseData newItem) {
                return false;
            }
        });
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created once from the first parent's context.
        if (null == mInflater) {
            mInflater = LayoutInflater.from(parent.getContext());
        }
        return new VH(mInflater.inflate(R.layout.list_supervise_records_item, parent, false));
    }

    @Override
    public SuperviseData getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        SuperviseData item = getItem(position);
        holder.tvTitle.setText(SuperviseHelper.getTitle(item));
        holder.tvLevel.setText(item.getSupLevelName());
        // Falls back to the id-name field when the name is empty or null.
        holder.tvName.setText(TextUtils.isEmpty(item.getSupName())?item.getSupIdName():item.getSupName());
        holder.tvObj.setText(SuperviseHelper.getObjs(item.getSupObjs()));
        // A secret value of 0 shows the first label; any other value shows the second.
        holder.tvVisit.setText(item.getSecret() == 0 ? "否" : "是");
    }

    public void setData(List<SuperviseData> data) {
        // Copies the caller's list and appends to the copy later. Passing null makes the
        // next addData throw, because mData is then null; the fragment only calls addData after a
        // page-1 setData.
        this.mData = data == null ? null : new ArrayList<>(data);
        this.submitList(mData == null ? null : new ArrayList<>(mData));
    }

    public void addData(Collection<SuperviseData> data) {
        // Null or empty pages are ignored, so nothing is resubmitted and the rows stay as they
        // are.
        if (data != null && !data.isEmpty()) {
            this.mData.addAll(data);
            // a new list instance, since submitting the same list is ignored
            this.submitList(new ArrayList<>(mData));
        }
    }


    static class VH extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private TextView tvLevel;
        private TextView tvName;
        private TextView tvObj;
        private TextView tvVisit;

        public VH(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvLevel = itemView.findViewById(R.id.tv_level);
            tvName = itemView.findViewById(R.id.tv_name);
            tvObj = itemView.findViewById(R.id.tv_obj);
            tvVisit = itemView.findViewById(R.id.tv_visit);

            // The title is drawn with fake bold on the paint, so the layout does not need a bold
            // font.
            tvTitle.getPaint().setFakeBoldText(true);
        }
    }

}
