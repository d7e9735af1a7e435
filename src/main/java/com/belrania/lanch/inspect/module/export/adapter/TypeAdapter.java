/*
 * Shows a location's question types as a horizontal list of name labels inside a question row.
 * QuestionViewHolder refills it through setData on each bind and hides the list when getItemCount
 * is zero.
 */
package com.belrania.lanch.inspect.module.export.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.inspect.R;
import com.belrania.lanch.inspect.entity.QuestionType;

import java.util.List;

public class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.VH> {

    private List<QuestionType> mData;
    private LayoutInflater mInflater;

    public void setData(List<QuestionType> data) {
        mData = data;
        // No diffing is done between the old and new lists, so every row is redrawn.
        notifyDataSetChanged();
    }
    public QuestionType getItem(int position) {
        // A position outside the held list throws from List.get.
        return mData.get(position);
    }


    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (mInflater == null) {
            mInflater = LayoutInflater.from(parent.getContext());
        }
        return new VH(mInflater.inflate(R.layout.list_export_question_type_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        QuestionType type = getItem(position);
        // Each label shows the type's value text.
        holder.tvTypeName.setText(type.getValue());
    }

    @Override
    public int getItemCount() {
        // The count comes from ArrayUtil.size of the held list, which is null until the first
        // setData.
        return ArrayUtil.size(mData);
    }

    static class VH extends RecyclerView.ViewHolder {
        private TextView tvTypeName;

        public VH(@NonNull View itemView) {
            super(itemView);
            tvTypeName = itemView.findViewById(R.id.tv_type_name);
        }
    }
}
