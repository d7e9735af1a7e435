/*
 * Shows the selection path as one row per level, each holding a label and a nested row adapter for
 * that level's regions. addData keeps the path ordered by level. The nested adapters send picks
 * back to onItemClick, which forwards each pick to the listener and broadcasts a request for the
 * next level.
 */
package com.belrania.rl.collection.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.belrania.rl.collection.R;
import com.belrania.rl.collection.mode.AdRegionInfo;
import com.belrania.rl.collection.util.AdRegionLevel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 行政区域列表适配器
 */
public class AdRegionSelectorAdapter extends RecyclerView.Adapter<AdRegionSelectorAdapter.VH> implements AdRegionItemAdapter.OnItemClickListener {

    private LayoutInflater mInflater;

    private List<AdRegionInfo> data;

    private String mAdcd;

    private AdRegionSelectListener mSelectListener;

    private Context mContext;

    private LocalBroadcastManager lbm;


    public AdRegionSelectorAdapter(Context context, String adcd, AdRegionSelectListener selectListener) {
        mInflater = LayoutInflater.from(context);
        mAdcd = adcd;
        mContext = context;
        mSelectListener = selectListener;
        lbm = LocalBroadcastManager.getInstance(context);
    }


    public void addData(AdRegionInfo adRegionInfo) {
        if (this.data == null) {
            this.data = new ArrayList<>();
            this.data.add(adRegionInfo);
        } else {
            Iterator<AdRegionInfo> iterator = this.data.iterator();
            while (iterator.hasNext()) {
                AdRegionInfo item = iterator.next();
                // Drops every entry at or below the new entry's level before appending, so a pick
                // at a higher level discards the deeper ones; for example, levels 1, 2, 3 followed
                // by a new level 2 entry leave 1 and the new 2.
                if (item.getAdcdLevel() >= adRegionInfo.getAdcdLevel()) {
                    iterator.remove();
                }
            }
            this.data.add(adRegionInfo);
        }

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.list_ad_selector_item, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        AdRegionInfo adRegionInfo = data.get(position);
        // The label is the level's name followed by the suffix 级.
        holder.tvLabelView.setText(AdRegionLevel.getNameByLevel(adRegionInfo.getAdcdLevel()) + "级");
        // The holder's nested adapter is reused, so setData replaces its rows with this level's
        // children.
        holder.itemsAdapter.setData(adRegionInfo.getChildren());
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public void onItemClick(AdRegionInfo region) {
        if (mSelectListener != null) {
            mSelectListener.onAdRegionSelected(region);
        }

        // Sent through LocalBroadcastManager, so only receivers in this process see it; the target
        // level is the picked region's level plus one.
        Intent intent = new Intent("action_load_next_level");
        intent.putExtra("adcd", region.getAdcd());
        intent.putExtra("target_level", region.getAdcdLevel() + 1);
        lbm.sendBroadcast(intent);
    }

    class VH extends RecyclerView.ViewHolder {

        private TextView tvLabelView;

        private RecyclerView childrenView;

        private AdRegionItemAdapter itemsAdapter;

        VH(@NonNull View itemView) {
            super(itemView);
            tvLabelView = itemView.findViewById(R.id.tv_label_name);
            childrenView = itemView.findViewById(R.id.rv_ad_items);

            // Each holder owns its nested adapter, so its checked region and one-shot automatic
            // click persist when the holder is rebound to another level.
            itemsAdapter = new AdRegionItemAdapter(mContext, mAdcd, AdRegionSelectorAdapter.this);
            childrenView.setLayoutManager(new FlexboxLayoutManager(mContext));
            childrenView.setAdapter(itemsAdapter);
        }
    }

    /**
     * 地址列表选择回调
     */
    public interface AdRegionSelectListener {

        /**
         * 选择实现回调
         *
         * @param region
         */
        void onAdRegionSelected(AdRegionInfo region);
    }
}
