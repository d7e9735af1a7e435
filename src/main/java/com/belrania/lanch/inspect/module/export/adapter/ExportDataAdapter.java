/*
 * Lists a mixed set of location and inspection-record items for the user to pick before import or
 * export, and keeps the picks in a list of checked items. The view type is a layout id, so
 * onCreateViewHolder builds a QuestionViewHolder for RecorderLocation rows and an
 * InspectViewHolder for every other row. Each holder's onBind stores the adapter, reads its item
 * back through getItem, and asks isChecked for the check box state. A tap on a check box calls
 * toggleChecked, which updates the checked list and rebinds that row. A tap elsewhere on the row
 * goes to the OnItemClickListener with the row position.
 */
package com.belrania.lanch.inspect.module.export.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.inspect.R;
import com.belrania.lanch.inspect.entity.InspectRecord;
import com.belrania.lanch.inspect.entity.RecorderLocation;
import com.belrania.lanch.inspect.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 导入导出选择数据适配器
 */
public class ExportDataAdapter extends ListAdapter<Parcelable, ExportDataAdapter.BaseViewHolder> {

    /**
     * Created from the first parent's context and reused for every later inflation.
     */
    private LayoutInflater mInflater;

    /**
     * The holders' row click handlers read this directly; while it is null, row taps do nothing.
     */
    private OnItemClickListener mItemClickListener;

    private List<Parcelable> mData;


    /**
     * Picked items in the order they were picked, with membership decided by each item's equals.
     * setData does not touch it, so picks stay after a new list is submitted.
     */
    ArrayList<Parcelable> mCheckedList = new ArrayList<>();

    public ExportDataAdapter() {
        super(new DiffUtil.ItemCallback<Parcelable>() {
            @Override
            public boolean areItemsTheSame(@NonNull Parcelable oldItem, @NonNull Parcelable newItem) {
                // Two items count as the same only when they are of the same entity type and have
                // equal ids. TextUtils.equals treats two null ids as equal, and items of different
                // types never match.
                if (oldItem instanceof RecorderLocation && newItem instanceof RecorderLocation) {
                    return TextUtils.equals(((RecorderLocation) oldItem).getId(), ((RecorderLocation) newItem).getId());
                } else if (oldItem instanceof InspectRecord && newItem instanceof InspectRecord) {
                    return TextUtils.equals(((InspectRecord) oldItem).getId(), ((InspectRecord) newItem).getId());
                }
                return false;
            }

            @Override
            public boolean areContentsTheSame(@NonNull Parcelable oldItem, @NonNull Parcelable newItem) {
                // Returning false makes every matched item rebind after each submitList, so fields
                // such as the exported state are redrawn even when the id is unchanged.
                return false;
            }
        });
    }

    /**
     * ListAdapter diffs the new list on a background thread, and getItem reads the differ's
     * current list rather than the list passed in here.
     */
    public void setData(List<Parcelable> data) {
        mData = data;
        submitList(data);
    }

    /**
     * Checking an item that is already checked, or unchecking one that is not, leaves the list
     * unchanged, but the row is still rebound.
     */
    public void setChecked(int position, boolean checked) {
        Parcelable parcelable = getItem(position);
        if (checked) {
            if (!mCheckedList.contains(parcelable)) {
                mCheckedList.add(parcelable);
            }
        } else {
            if (mCheckedList.contains(parcelable)) {
                mCheckedList.remove(parcelable);
            }
        }
        notifyItemChanged(position);
    }

    /**
     * Called with getAdapterPosition from the check box, which skips NO_POSITION during a layout
     * change.
     */
    public void toggleChecked(int position) {
        Parcelable parcelable = getItem(position);
        if (mCheckedList.contains(parcelable)) {
            mCheckedList.remove(parcelable);
        } else {
            mCheckedList.add(parcelable);
        }
        notifyItemChanged(position);

    }


    /**
     * Holders call this on every bind to set the check box, matching the item by equals.
     */
    public boolean isChecked(Parcelable parcelable) {

        return mCheckedList.contains(parcelable);
    }

    /**
     * Returns the live list, not a copy, so a caller that changes it changes the selection without
     * rebinding any row.
     */
    public ArrayList<Parcelable> getCheckedList() {
        return mCheckedList;
    }

    @Override
    public Parcelable getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // The layout resource id doubles as the view type so onCreateViewHolder can inflate it
        // directly. Anything that is not a RecorderLocation gets the inspection-record layout.
        if (getItem(position) instanceof RecorderLocation) {
            return R.layout.list_export_question_item;
        }
        return R.layout.list_export_inspect_record_item;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (mInflater == null) {
            mInflater = LayoutInflater.from(parent.getContext());
        }
        if (viewType == R.layout.list_export_question_item) {
            return new QuestionViewHolder(mInflater.inflate(R.layout.list_export_question_item, parent, false));
        }
        return new InspectViewHolder(mInflater.inflate(R.layout.list_export_inspect_record_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Each holder binds itself, and first stores this adapter for its click handlers and day
        // header.
        holder.onBind(this, position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Holds the views that both row layouts share: the day header, the check box and the
     * exported-state icon.
     */
    abstract static class BaseViewHolder extends RecyclerView.ViewHolder {

        TextView tvDateSort;
        CheckedTextView ctvChecked;
        ExportDataAdapter adapter;
        View ivState;


        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDateSort = itemView.findViewById(R.id.tv_date_sort);
            ctvChecked = itemView.findViewById(R.id.ctv_checked);
            ivState = itemView.findViewById(R.id.iv_state);
            itemView.setOnClickListener(v -> {
                // The adapter field is set only in onBind, so a tap before the first bind is
                // ignored.
                if (adapter == null) return;
                if (adapter.mItemClickListener != null) {
                    // getAdapterPosition is passed on unchanged, so the listener can receive
                    // NO_POSITION while the layout is changing.
                    adapter.mItemClickListener.onItemClick(itemView, getAdapterPosition());
                }
            });
            ctvChecked.setOnClickListener(v -> {
                if (adapter == null) {
                    return;
                }
                if (getAdapterPosition() != RecyclerView.NO_POSITION) adapter.toggleChecked(getAdapterPosition());
            });
        }

        abstract void onBind(ExportDataAdapter adapter, int position);

        /**
         * Formats the record's start time or the location's creation time with the given pattern.
         * Any other type gives null.
         */
        CharSequence formatDate(String format, Parcelable data) {
            if (data instanceof InspectRecord) {
                return DateUtils.formatServer(format, ((InspectRecord) data).getStartTime());
            } else if (data instanceof RecorderLocation) {
                return DateUtils.formatServer(format, ((RecorderLocation) data).getCreateTime());
            }
            return null;
        }

        /**
         * Shows the day header only when this row's day differs from the previous row's day. For
         * example, if two records started on the same day sit at positions 3 and 4, and position 2
         * is on another day, position 3 shows the date and position 4 hides it.
         */
        void setDateSort(Parcelable data, int position) {
            CharSequence date = formatDate("yyyy-MM-dd", data);
            if (position > 0) {
                Parcelable previous = adapter.getItem(position - 1);
                CharSequence previousDate = formatDate("yyyy-MM-dd", previous);
                if (TextUtils.equals(date, previousDate)) {
                    tvDateSort.setVisibility(View.GONE);
                    tvDateSort.setText(null);
                } else {
                    tvDateSort.setVisibility(View.VISIBLE);
                    tvDateSort.setText(date);
                }
            } else {
                // Position 0 has no previous row, so its header is always shown.
                tvDateSort.setVisibility(View.VISIBLE);
                tvDateSort.setText(date);
            }

        }

        Context getContext() {
            return itemView.getContext();
        }
    }

}
