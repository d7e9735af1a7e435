/*
 * Lists distance values in meters as selectable rows, each labelled in meters or whole kilometers,
 * with the selected row drawn checked, larger and bold. Selection is tracked by position.
 * setSelected redraws the old and new rows, and getSelected returns the value at that position, or
 * -1 when nothing is selected. Items arrive through ListAdapter's list submission.
 */
package com.belrania.model.near.adapter;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.model.near.R;

public class NearScopeAdapter extends ListAdapter<Integer, NearScopeAdapter.ScopeViewHolder> {

    private LayoutInflater mInflater;
    private int mSelectPosition = -1;

    public NearScopeAdapter() {
        // Both callbacks return false, so each submitted list has every item treated as different
        // from the last and rebound.
        super(new DiffUtil.ItemCallback<Integer>() {
            @Override
            public boolean areItemsTheSame(Integer oldItem, Integer newItem) {
                return false;
            }

            @Override
            public boolean areContentsTheSame(Integer oldItem, Integer newItem) {
                return false;
            }
        });
    }

    public void setSelected(int position) {
        // When the selection moves, the previous row is redrawn so it loses its checked look. The
        // new row is redrawn in every case.
        if (mSelectPosition != position) {
            notifyItemChanged(mSelectPosition);
        }
        mSelectPosition = position;
        notifyItemChanged(position);
    }

    public Integer getSelected() {
        // -1 is returned when nothing is selected, not null, so callers must compare against -1.
        if (mSelectPosition < 0) {
            return -1;
        }
        return getItem(mSelectPosition);
    }

    public int getSelectPosition() {
        return mSelectPosition;
    }

    @Override
    public ScopeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mInflater == null) {
            mInflater = LayoutInflater.from(parent.getContext());
        }
        return new ScopeViewHolder(mInflater.inflate(R.layout.list_near_scope_item,
                parent, false));
    }

    @Override
    public void onBindViewHolder(ScopeViewHolder holder, int position) {
        int scope = getItem(position);
        holder.tvValue.setText(getDistance(scope));

        // Only the row whose position equals mSelectPosition is checked. It is shown at 16 dip
        // with fake bold, and every other row at 14 dip without it.
        boolean isSelected = isSelected(position);
        holder.tvValue.setChecked(isSelected);
        holder.tvValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, isSelected ? 16 : 14);
        holder.tvValue.getPaint().setFakeBoldText(isSelected);
    }

    private boolean isSelected(int position) {
        return mSelectPosition == position;
    }

    /**
     * Values of 1000 and above use integer division into kilometers, so 1500 shows "1千米" and 3000
     * shows "3千米". Smaller values stay in meters, for example 500 shows "500米".
     */
    public static CharSequence getDistance(int distance) {
        if (distance >= 1000) {
            return TextUtils.concat(String.valueOf(distance / 1000), "千米");
        } else {
            return TextUtils.concat(String.valueOf(distance), "米");
        }
    }

    static class ScopeViewHolder extends RecyclerView.ViewHolder {

        CheckedTextView tvValue;

        public ScopeViewHolder(View itemView) {
            super(itemView);
            tvValue = itemView.findViewById(R.id.tv_value);
        }

    }
}
