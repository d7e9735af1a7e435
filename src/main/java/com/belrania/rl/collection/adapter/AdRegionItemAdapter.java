/*
 * Shows one level's regions as checkable text rows and reports the chosen one to a listener. Each
 * row carries its region as the view tag, and onClick reads it back, records it as checked,
 * rebinds all rows and calls the listener. A row whose code matches the constructor's code is
 * clicked once automatically, so that region starts selected.
 */
package com.belrania.rl.collection.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.design.helper.ArrayHelper;
import com.belrania.rl.collection.R;
import com.belrania.rl.collection.mode.AdRegionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 行政区域列表条目适配器
 */
public class AdRegionItemAdapter extends RecyclerView.Adapter<AdRegionItemAdapter.VH> implements View.OnClickListener {

    private LayoutInflater mInflater;

    private List<AdRegionInfo> data;

    private String mAdcd;

    private OnItemClickListener mItemClickListener;

    private AdRegionInfo mCheckedAd;

    /**
     * Guards the automatic click so it happens once per adapter; nothing here sets it back to
     * false, so later setData calls do not preselect again.
     */
    private boolean clickFired;

    public AdRegionItemAdapter(Context context, String adcd, OnItemClickListener listener) {
        mInflater = LayoutInflater.from(context);
        mAdcd = adcd;
        mItemClickListener = listener;
    }

    /**
     * Replaces the whole list in place. Items repeated in the input are kept once, judged by
     * equals. The adapter is notified after every replacement, including when an empty or null
     * input clears the list.
     */
    public void setData(List<AdRegionInfo> data) {
        if (null == this.data) {
            this.data = new ArrayList<>();
        } else {
            this.data.clear();
        }

        if (!ArrayHelper.isEmpty(data)) {
            boolean hasChanged = false;
            for (AdRegionInfo item : data) {
                // AdRegionInfo does not override equals, so contains compares references and drops
                // only the same object seen twice; each check scans the whole list.
                if (!this.data.contains(item)) {
                    hasChanged = true;
                    this.data.add(item);
                }
            }

            // The list was just cleared, so the first input item is always added and this flag is
            // true for any non-empty input.
            if (hasChanged) {
                notifyDataSetChanged();
            }
        } else {
            notifyDataSetChanged();
        }

    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.list_ad_selector_child_item, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        AdRegionInfo adRegionInfo = data.get(position);
        holder.nameView.setText(adRegionInfo.getName());
        holder.nameView.setTag(adRegionInfo);
        holder.nameView.setOnClickListener(this);

        // The click is posted so it runs after binding returns and goes through onClick like a
        // user tap; the flag is set at once so a rebind before the post runs cannot queue a second
        // click.
        if (TextUtils.equals(mAdcd, adRegionInfo.getAdcd()) && !clickFired) {
            holder.nameView.post(() -> holder.nameView.performClick());
            clickFired = true;
        }
        // Set on every bind because holders are reused, and a recycled row would otherwise keep a
        // stale check mark.
        holder.nameView.setChecked(mCheckedAd == adRegionInfo);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof AdRegionInfo && mItemClickListener != null) {
            AdRegionInfo clickedItem = (AdRegionInfo) tag;
            // Clicking the region that is already checked neither rebinds the rows nor calls the
            // listener again.
            if (clickedItem == mCheckedAd) {
                return;
            }
            mCheckedAd = clickedItem;
            notifyDataSetChanged();
            mItemClickListener.onItemClick(mCheckedAd);
        }
    }

    class VH extends RecyclerView.ViewHolder {

        CheckedTextView nameView;

        VH(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_ad_name);
        }
    }

    public interface OnItemClickListener {
        /**
         * 选择事件
         *
         * @param region
         */
        void onItemClick(AdRegionInfo region);
    }
}
