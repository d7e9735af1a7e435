/*
 * Shows one row per point-of-interest type from an insertion-ordered map of type to points. Each
 * row shows the type's name, its icon and how many points it holds. Positions map to keys by
 * walking the map's key order, so position 0 is the first inserted type. setData replaces the
 * whole map and redraws every row. The count text is tinted from a fixed palette chosen by row
 * position.
 */
package com.belrania.model.near.adapter;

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

import androidx.recyclerview.widget.RecyclerView;

import com.belrania.model.near.R;
import com.belrania.model.near.model.NearPoint;
import com.belrania.model.near.util.NearType;
import com.belrania.model.near.util.NearUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class NearPoiTypeAdapter extends RecyclerView.Adapter<NearPoiTypeAdapter.PoisViewHolder> {

    private LayoutInflater mInflater;
    private LinkedHashMap<String, ArrayList<NearPoint>> mData;
    /**
     * There are eight colors, and getColor picks one by position modulo the array length. For
     * example, position 9 uses index 1, "#52B31F".
     */
    private String[] colos = new String[]{"#32349D", "#52B31F", "#FF8400", "#1BDBCC", "#3F7FFF", "#00D2CE", "#357EC7",
            "#DB1BAE"};

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public PoisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is taken from the first parent's context and reused for later rows.
        if (mInflater == null) {
            mInflater = LayoutInflater.from(parent.getContext());
        }
        return new PoisViewHolder(mInflater.inflate(R.layout.list_near_poi_type_item,
                parent, false));
    }

    public void setData(LinkedHashMap<String, ArrayList<NearPoint>> data) {
        // The map is kept by reference, so getData returns the same object the caller passed in.
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public ArrayList<NearPoint> getItem(int position) {
        String type = getType(position);
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        return mData.get(type);
    }

    public LinkedHashMap<String, ArrayList<NearPoint>> getData() {
        return mData;
    }

    public String getType(int position) {
        // A position at or past the size gives null, and so does getItem. A negative position
        // never matches an index, so the loop ends and an empty string is returned. Finding a key
        // walks the keys, so the cost grows with the position.
        if (mData == null || position >= mData.size()) {
            return null;
        }
        int index = 0;
        for (String key : mData.keySet()) {
            if (index == position) {
                return key;
            }
            index++;
        }
        return "";
    }

    @Override
    public void onBindViewHolder(PoisViewHolder holder, int position) {
        final String type = getType(position);
        // A type whose list is null is treated as a count of zero, which getValue turns into null,
        // leaving the value text empty.
        ArrayList<NearPoint> list = mData.get(type);
        holder.tvValue.setText(getValue(position, type, list == null ? 0 : list.size()));
        holder.tvName.setText(NearType.getName(type));
        holder.ivIcon.setImageResource(NearUtils.getIcon(holder.itemView.getContext(), type, 0));
    }

    /**
     * level is the row position and only selects the color. The count is drawn at 16 dip, since
     * the true flag means dip units, and the whole text takes the palette color. For example, 3
     * points at position 2 gives "3" in "#FF8400".
     */
    public CharSequence getValue(int level, String type, int count) {
        if (count == 0) {
            return null;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString spannableString = new SpannableString(String.valueOf(count));
        int spanFlags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
        spannableString.setSpan(new AbsoluteSizeSpan(16, true),
                0, spannableString.length(), spanFlags);
        builder.append(spannableString);
        builder.setSpan(new AbsoluteSizeSpan(14, true),
                spannableString.length(), builder.length(), spanFlags);
        builder.setSpan(new ForegroundColorSpan(getColor(level)),
                0, builder.length(), spanFlags);
        return builder;
    }

    private int getColor(int level) {
        // Row positions are never negative here, so the modulo always stays inside the palette.
        return Color.parseColor(colos[level % colos.length]);
    }

    static class PoisViewHolder extends RecyclerView.ViewHolder {

        ImageView ivIcon;
        TextView tvValue;
        TextView tvName;

        public PoisViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvValue = itemView.findViewById(R.id.tv_value);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
