/*
 * Shows one row per administrative level, each row with a label and a flexbox list of that
 * region's children. When a child is picked, it tells the listener and sends a local broadcast
 * asking for the next level. The caller then feeds the loaded region back through addData, which
 * trims deeper levels so the rows always form one path from the top down.
 */
package com.belrania.lanch.rl.share.ad.adapter;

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
import com.belrania.develop.design.helper.ArrayHelper;
import com.belrania.lanch.rl.share.R;
import com.belrania.lanch.rl.share.ad.AdRegionLevel;
import com.belrania.lanch.rl.share.ad.mode.AdRegionInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AdRegionSelectorAdapter extends RecyclerView.Adapter<AdRegionSelectorAdapter.VH> implements AdRegionItemAdapter.OnItemClickListener {

    private LayoutInflater mInflater;
    private List<AdRegionInfo> data;
    private String mAdcd;
    private LocalBroadcastManager lbm;
    private Context mContext;
    private AdRegionSelectListener mSelectListener;


    public AdRegionSelectorAdapter(Context context, String adcd, AdRegionSelectListener selectListener) {
        mInflater = LayoutInflater.from(context);
        mAdcd = adcd;
        mContext = context;
        mSelectListener = selectListener;
        lbm = LocalBroadcastManager.getInstance(context);
    }

    /**
     * The first call adds the region even if it has no children. Later calls drop every row at the
     * same or a deeper level and append the region only if it has children. Example: with levels
     * [1,2,3], adding a level-2 region that has children gives [1,2], and one without children
     * gives [1].
     */
    public void addData(AdRegionInfo ad) {
        if (data == null) {
            data = new ArrayList<>();
            data.add(ad);
        } else {
            // Drop this level and all deeper levels before adding the new one
            Iterator<AdRegionInfo> iterator = data.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getAdcdLevel() >= ad.getAdcdLevel()) {
                    iterator.remove();
                }
            }
            if (!ArrayHelper.isEmpty(ad.getChildren())) {
                data.add(ad);
            }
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
        AdRegionInfo ad = data.get(position);
        // The label is the level name plus the level suffix "级".
        holder.tvLabelView.setText(AdRegionLevel.getNameByLevel(ad.getAdcdLevel()) + "级");
        // Each row's own item adapter gets that region's children, and setData refreshes it.
        holder.itemsAdapter.setData(ad.getChildren());
    }


    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public void onItemClick(AdRegionInfo ad) {
        if (mSelectListener != null) {
            mSelectListener.onAdRegionSelected(ad);
        }
        Intent intent = new Intent("action_load_next_level");
        intent.putExtra("adcd", ad.getAdcd());
        intent.putExtra("target_level", ad.getAdcdLevel() + 1);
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
            // Each holder builds its own item adapter with the same preset adcd. The one-time
            // auto-click is therefore tracked per holder, not across the whole selector.
            itemsAdapter = new AdRegionItemAdapter(mContext, mAdcd, AdRegionSelectorAdapter.this);
            childrenView.setLayoutManager(new FlexboxLayoutManager(mContext));
            childrenView.setAdapter(itemsAdapter);
        }
    }

    public interface AdRegionSelectListener {
        void onAdRegionSelected(AdRegionInfo ad);
    }
}
