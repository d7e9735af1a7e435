/*
 * Shows a single-choice list of BaseData filter options in which at most one row is checked at a
 * time. A tap on a row passes that row's position to setSelectedPosition, which rebinds the old
 * and new rows, and then notifies the OnFilterListener. The listener can then read
 * getSelectedData. Each row shows the item's value, plus an import icon when that value equals the
 * imported-label string resource.
 */
package com.belrania.lanch.inspect.module.export.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.inspect.R;
import com.belrania.lanch.inspect.entity.BaseData;

import java.util.List;

public class ExportFilterAdapter extends ListAdapter<BaseData, ExportFilterAdapter.VH> {


    private List<? extends BaseData> mData;
    private LayoutInflater mInflater;

    public interface OnFilterListener {
        void onItemChecked();
    }

    public ExportFilterAdapter() {
        super(new DiffUtil.ItemCallback<BaseData>() {
            @Override
            public boolean areItemsTheSame(@NonNull BaseData oldItem, @NonNull BaseData newItem) {
                // Rows count as the same item when their getId() values compare equal with ==.
                return oldItem.getId() == newItem.getId();
            }

            @Override
            public boolean areContentsTheSame(@NonNull BaseData oldItem, @NonNull BaseData newItem) {
                // A matched row is rebound only when its value text changes.
                return oldItem.getValue().equals(newItem.getValue());
            }
        });
    }

    /**
     * mSelectedPosition is not reset here, so after a new list is submitted the same position
     * stays checked whatever item now sits there.
     */
    public void setData(List<BaseData> data) {
        this.mData = data;
        submitList(data);
    }

    /**
     * Reads the differ's current list, so positions always match the item count shown, even
     * before the diff finishes.
     */
    @Override
    protected BaseData getItem(int position) {
        return super.getItem(position);
    }

    private OnFilterListener mListener;
    /**
     * Starts at 0, so the first row is checked before any tap. A negative value means nothing is
     * selected.
     */
    private int mSelectedPosition = 0;

    /**
     * Rebinds the previously selected row and the new one so that only the new row shows as
     * checked. A negative position clears the selection and rebinds only the old row.
     */
    public void setSelectedPosition(int position) {
        int oldChecked = mSelectedPosition;
        mSelectedPosition = position;
        if (oldChecked >= 0) {
            notifyItemChanged(oldChecked);
        }
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    /**
     * Reads through getItem at the selected position, and returns null when the selection is
     * negative.
     */
    public BaseData getSelectedData() {
        if (mSelectedPosition >= 0) {
            return getItem(mSelectedPosition);
        }
        return null;
    }


    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (mInflater == null) {
            mInflater = LayoutInflater.from(parent.getContext());
        }
        return new VH(mInflater.inflate(R.layout.list_export_filter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.onBind(this, position);
    }

    public void setOnFilterListener(OnFilterListener listener) {
        mListener = listener;
    }

    static class VH extends RecyclerView.ViewHolder {

        private CheckedTextView ctvName;
        private View ivImport;

        ExportFilterAdapter mAdapter;

        public VH(@NonNull View itemView) {
            super(itemView);
            ctvName = itemView.findViewById(R.id.ctv_name);
            ivImport = itemView.findViewById(R.id.iv_import);

            itemView.setOnClickListener(v -> {

                // While the layout is changing, getAdapterPosition gives NO_POSITION (-1), which
                // setSelectedPosition treats as clearing the selection. The listener is still
                // notified.
                mAdapter.setSelectedPosition(getAdapterPosition());
                if (mAdapter.mListener != null) {
                    mAdapter.mListener.onItemChecked();
                }
            });
        }

        void onBind(ExportFilterAdapter adapter, int position) {
            // Stored for the click handler, which reaches the selection and the listener through
            // it.
            mAdapter = adapter;
            BaseData data = adapter.getItem(position);
            ctvName.setText(data.getValue());
            // The checked state comes from comparing the bound position with the adapter's
            // selection, not from the item itself.
            ctvName.setChecked(adapter.mSelectedPosition == position);
            // The import icon shows only for the option whose value equals the export_imported
            // string.
            ivImport.setVisibility(TextUtils.equals(getContext().getString(R.string.export_imported), data.getValue()) ? View.VISIBLE : View.GONE);
        }

        private Context getContext() {
            return itemView.getContext();
        }
    }
}
