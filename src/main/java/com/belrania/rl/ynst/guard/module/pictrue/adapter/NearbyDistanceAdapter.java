/*
 * Lists distance options as checkable text cells with a single selection. The selected row is
 * checked, drawn at 16dp and fake-bold, and the others are drawn at 14dp in plain text. Distances
 * are held as integers and shown either as metres or as whole kilometres. Callers set the
 * selection by position and read the selected distance back.
 */
package com.belrania.rl.ynst.guard.module.pictrue.adapter;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.rl.ynst.guard.R;

public class NearbyDistanceAdapter extends ListAdapter<Integer, NearbyDistanceAdapter.DistanceViewHolder> {

    private LayoutInflater mInflater;
    /**
     * -1 means nothing is selected.
     */
    private int mSelectPosition = -1;
    private int mLayoutId;

    public NearbyDistanceAdapter(int layoutId) {
        // Both checks return false, so DiffUtil treats each item in a submitted list as new
        // instead of matching it to an old one.
        super(new DiffUtil.ItemCallback<Integer>() {
            @Override
            public boolean areItemsTheSame(@NonNull Integer oldItem,
                    @NonNull Integer newItem) {
                return false;
            }

            @Override
            public boolean areContentsTheSame(@NonNull Integer oldItem,
                    @NonNull Integer newItem) {
                return false;
            }
        });
        this.mLayoutId = layoutId;
    }

    /**
     * Refreshes the old row first so it loses its checked style, then the new row; passing the
     * current position again refreshes that row only once.
     */
    public void setSelected(int position) {
        if (this.mSelectPosition != position) {
            notifyItemChanged(this.mSelectPosition);
        }
        this.mSelectPosition = position;
        notifyItemChanged(this.mSelectPosition);
    }

    public Integer getSelected(){
        // Returns -1 when nothing is selected, otherwise the distance value at the selected
        // position.
        if (this.mSelectPosition < 0) return -1;
        return getItem(this.mSelectPosition);
    }

    public int getSelectPosition() {
        return mSelectPosition;
    }

    @NonNull
    @Override
    public DistanceViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
            int viewType) {
        if (this.mInflater == null) {
            this.mInflater = LayoutInflater.from(parent.getContext());
        }
        return new DistanceViewHolder(mInflater.inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DistanceViewHolder holder, int position) {
        int distance = getItem(position);
        holder.tvValue.setText(getDistance(distance));
        boolean isSelected = isSelected(position);
        holder.tvValue.setChecked(isSelected);
        holder.tvValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, isSelected ? 16 : 14);
        holder.tvValue.getPaint().setFakeBoldText(isSelected);
    }

    private boolean isSelected(int position) {
        return this.mSelectPosition == position;
    }


    /**
     * Integer division drops the remainder: 1500 gives "1千米", 999 gives "999米", and 1000 is the
     * first value shown in kilometres.
     */
    public static CharSequence getDistance(int distance) {
        if (distance >= 1000) {
            int intKM = (distance / 1000);
            return TextUtils.concat(String.valueOf(intKM), "千米");
        } else {
            return TextUtils.concat(String.valueOf(distance), "米");
        }
    }

    static class DistanceViewHolder extends RecyclerView.ViewHolder {

        CheckedTextView tvValue;

        public DistanceViewHolder(@NonNull View itemView) {
            super(itemView);
            this.tvValue = itemView.findViewById(R.id.tv_value);
        }
    }
}
