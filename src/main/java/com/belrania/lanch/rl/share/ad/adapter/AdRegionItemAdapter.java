/*
 * Shows the child regions of one level as checkable text items and reports the single checked item
 * to a listener. setData rebuilds the list, binding marks the item whose object is mCheckedAd, and
 * clicks update mCheckedAd and then notify the listener. The region whose code equals the preset
 * adcd is clicked automatically, but only once per adapter instance.
 */
package com.belrania.lanch.rl.share.ad.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.design.helper.ArrayHelper;
import com.belrania.lanch.rl.share.R;
import com.belrania.lanch.rl.share.ad.mode.AdRegionInfo;

import java.util.ArrayList;
import java.util.List;

public class AdRegionItemAdapter extends RecyclerView.Adapter<AdRegionItemAdapter.VH> implements View.OnClickListener {

    private LayoutInflater mInflater;
    private List<AdRegionInfo> data;
    private String mAdcd;
    private AdRegionInfo mCheckedAd;
    private OnItemClickListener mItemClickListener;
    /**
     * Once set, this is never reset, so the preset auto-click cannot repeat even after setData
     * replaces the items.
     */
    private boolean clickFired;

    public AdRegionItemAdapter(Context context, String adcd, OnItemClickListener listener) {
        mInflater = LayoutInflater.from(context);
        mAdcd = adcd;
        mItemClickListener = listener;
    }

    /**
     * Replaces the contents and skips duplicates according to AdRegionInfo.equals. Refresh is
     * requested after every replacement, including when null or empty input clears the list.
     */
    public void setData(List<AdRegionInfo> data) {
        if (this.data == null) {
            this.data = new ArrayList<>();
        } else {
            this.data.clear();
        }
        if (!ArrayHelper.isEmpty(data)) {
            boolean newItem = false;
            for (AdRegionInfo ad : data) {
                // contains relies on AdRegionInfo.equals. Because the list was just cleared, the
                // first item always counts as new, so newItem is true for any non-empty input.
                if (!this.data.contains(ad)) {
                    newItem = true;
                    this.data.add(ad);
                }
            }
            if (newItem) {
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
        AdRegionInfo ad = data.get(position);
        holder.nameView.setText(ad.getName());
        holder.nameView.setTag(ad);
        holder.nameView.setOnClickListener(this);
        // Auto-select the preset region once
        if (TextUtils.equals(mAdcd, ad.getAdcd()) && !clickFired) {
            // Posting defers the click until after binding, so onClick's notifyDataSetChanged does
            // not run from inside onBindViewHolder.
            holder.nameView.post(() -> holder.nameView.performClick());
            // Set at once rather than in the posted task, so a rebind before the click runs cannot
            // queue a second click.
            clickFired = true;
        }
        // Compares by identity, so an equal but different object passed through setData is not
        // shown as checked.
        holder.nameView.setChecked(mCheckedAd == ad);
    }


    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public void onClick(View v) {
        Object o = v.getTag();
        // With a null listener the click does nothing, not even the check update, so the preset
        // auto-click also selects nothing.
        if (o instanceof AdRegionInfo && mItemClickListener != null) {
            AdRegionInfo ad = (AdRegionInfo) o;
            // Clicking the item that is already checked neither refreshes nor notifies, so
            // listeners fire only on a change.
            if (ad == mCheckedAd) {
                return;
            }
            mCheckedAd = ad;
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
        void onItemClick(AdRegionInfo ad);
    }
}
