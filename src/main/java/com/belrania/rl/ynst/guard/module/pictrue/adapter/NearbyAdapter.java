/*
 * Shows one grid cell per category in a map of category keys to result lists, and each cell gets
 * the category's icon, its name, and a coloured count with a unit suffix. setData replaces the
 * whole map and refreshes every row. Positions map to keys by walking the map in insertion order,
 * so the cell order follows the order the caller put the keys in. getItem and getData let callers
 * read back the list behind a cell.
 */
package com.belrania.rl.ynst.guard.module.pictrue.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.rl.ynst.guard.R;
import com.belrania.rl.ynst.guard.module.pictrue.NearbyType;
import com.belrania.rl.ynst.guard.module.pictrue.mode.NearbyInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class NearbyAdapter extends RecyclerView.Adapter<NearbyAdapter.NearbyViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Keys are category strings and their insertion order sets the row order; null means no rows.
     */
    private LinkedHashMap<String, ArrayList<Object>> mData;

    private GridLayoutManager mLayoutManager;

    /**
     * Text colours are cycled by row position; with eight entries, position 9 uses index 1,
     * "#52B31F".
     */
    private String[] colos = new String[]{
            "#32349D",
            "#52B31F",
            "#FF8400",
            "#1BDBCC",
            "#3F7FFF",
            "#00D2CE",
            "#357EC7",
            "#DB1BAE"
    };

    public NearbyAdapter(Context context){
        this.mContext = context;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The cast assumes the list is laid out by a GridLayoutManager; any other manager type
        // throws ClassCastException here.
        this.mLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
    }

    @NonNull
    @Override
    public NearbyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is built once from the first parent's context and reused for later cells.
        if (this.mInflater == null) {
            this.mInflater = LayoutInflater.from(parent.getContext());
        }
        View view = this.mInflater.inflate(R.layout.list_guard_nearby_item, parent, false);
        return new NearbyViewHolder(view);
    }

    public void setData(LinkedHashMap<String, ArrayList<Object>> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // There is one row per category key, not one per item in the lists.
        return this.mData == null ? 0 : this.mData.size();
    }

    public ArrayList<Object> getItem(int position) {
        String type = getType(position);
        // No data or a position past the end gives a null type, and this returns null instead of
        // doing a lookup.
        if (TextUtils.isEmpty(type)) return null;
        return this.mData.get(type);
    }

    public LinkedHashMap<String, ArrayList<Object>> getData(){
        return this.mData;
    }

    /**
     * Walks the key set in insertion order until it reaches the position, so each call can take
     * one pass over the keys. It returns null when there is no data or the position is at or past
     * the size.
     */
    public String getType(int position){
        if (this.mData == null || position >= this.mData.size()) return null;
        String str = "";
        int index = 0;
        for (String key : this.mData.keySet()) {
            if(index == position){
                str = key;
                break;
            }
            index++;
        }
        return str;
    }

    @Override
    public void onBindViewHolder(@NonNull NearbyViewHolder holder, int position) {
        String type = getType(position);
        ArrayList<Object> list = this.mData.get(type);
        // A missing list counts as 0, which makes getValue return null and leaves the value text
        // empty.
        holder.tvValue.setText(getValue(position, type, list == null ? 0 : list.size()));
        holder.tvName.setText(NearbyType.getName(type));
        holder.ivIcon.setImageResource(NearbyInfo.getIcon(holder.itemView.getContext(), type, 0));
    }

    /**
     * Builds the count at 16dp and a unit suffix at 14dp, then colours the whole string by
     * position; count 5 for type provinceriver at position 0 gives "5条" in "#32349D".
     */
    public CharSequence getValue(int position, String type, int count){
        if (count == 0) return null;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString spannable = new SpannableString(String.valueOf(count));
        AbsoluteSizeSpan spanSize = new AbsoluteSizeSpan(16, true);
        spannable.setSpan(spanSize, 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spannable);
        // Only the provinceriver type uses 条 as its unit; every other type uses 个.
        if ("provinceriver".equals(type)){
            builder.append("条");
        } else {
            builder.append("个");
        }
        // The suffix span starts where the number ends, so only the unit gets the smaller size.
        builder.setSpan(new AbsoluteSizeSpan(14, true), spannable.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getColor(position)), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    private int getColor(int position){
        return Color.parseColor(this.colos[position % this.colos.length]);
    }

    static class NearbyViewHolder extends RecyclerView.ViewHolder{

        ImageView ivIcon;
        TextView tvValue;
        TextView tvName;

        public NearbyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.ivIcon = itemView.findViewById(R.id.iv_icon);
            this.tvValue = itemView.findViewById(R.id.tv_value);
            this.tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
