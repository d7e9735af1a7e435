/*
 * Base list adapter that keeps a list of selected items beside its data and supports single
 * selection by tapping, as well as select-all. Whether an item counts as selected goes through
 * equals(T, T), which returns false here, so a subclass must override it before isSelected can
 * match anything. Cell holders wire the tap to setSelected(int), which reports the choice to the
 * listener.
 */
package com.belrania.lanch.inspect.module.issue.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.common.widget.recycler.adapter.BaseRecyclerAdapter;
import com.belrania.lanch.inspect.R;
import com.belrania.lanch.inspect.module.issue.widget.SelectedListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 可选：(适配单选、多选)
 */
public abstract class SelectedAdapter<T, VH extends SelectedAdapter.SelectedViewHolder>
        extends BaseRecyclerAdapter<T, VH> {

    private SelectedListView.OnItemSelectedListener mItemSelectedListener;
    private List<T> mSelectedList = new ArrayList<>();
    private boolean isSelectedEnable = true;

    public SelectedAdapter(Context context, List<? extends T> data) {
        super(context, data);
    }

    public void setSelectedEnable(boolean selectedEnable) {
        this.isSelectedEnable = selectedEnable;
    }

    /**
     * Keeps the given list itself as the selection, so later changes act on the caller's list;
     * null starts an empty one.
     */
    public void setSelected(List<T> list) {
        mSelectedList = list == null ? new ArrayList<>() : list;
        if (getItemCount() > 0) {
            notifyDataSetChanged();
        }
    }

    //单选
    public void setSelected(int position) {
        if (position >= 0) {
            T item = getItem(position);
            if (!isSelected(item)) {
                mSelectedList.clear();
                mSelectedList.add(item);
            }
            notifyDataSetChanged();
            if (mItemSelectedListener != null) {
                mItemSelectedListener.onSelected(item, position);
            }
        } else {
            mSelectedList.clear();
            notifyDataSetChanged();
        }
    }

    public boolean isSelected(T item){
        if (!ArrayUtil.isEmpty(mSelectedList)){
            for (T selectedItem:mSelectedList){
                if (equals(item,selectedItem)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True only when the selection size equals a nonzero item count; it compares counts, not
     * contents.
     */
    public boolean isAllSelected() {
        return getItemCount() > 0 && getItemCount() == ArrayUtil.size(mSelectedList);
    }

    /**
     * Selecting all copies every data item into the selection; with no items, nothing changes or
     * rebinds.
     */
    public void setSelectedAll(boolean selected) {
        if (getItemCount() > 0) {
            mSelectedList.clear();
            if (selected) {
                mSelectedList.addAll(getData());
            }
            notifyItemRangeChanged(0, getItemCount());
        }
    }

    public List<T> getSelectedList() {
        return mSelectedList;
    }

    public void setOnItemSelectedListener(SelectedListView.OnItemSelectedListener listener) {
        this.mItemSelectedListener = listener;
    }

    public boolean equals(T item1,T item2){
        return false;
    }

    public static class SelectedViewHolder extends RecyclerView.ViewHolder {
        public SelectedAdapter mAdapter;

        public CheckedTextView ctvName;

        public SelectedViewHolder(@NonNull View itemView, SelectedAdapter adapter) {
            super(itemView);
            mAdapter = adapter;
            ctvName = itemView.findViewById(R.id.ctv_type_name);
            // The enable flag is read when each holder is built, so setSelectedEnable affects only
            // holders created afterwards.
            if (mAdapter.isSelectedEnable) {
                itemView.setOnClickListener(v -> {
                    if (mAdapter != null) {
                        mAdapter.setSelected(getAdapterPosition());
                    }
                });
            }
        }
    }
}
