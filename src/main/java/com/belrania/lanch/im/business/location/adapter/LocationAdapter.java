/*
 * Binds map search results (PoiItem) to rows that show the title and the snippet as the address.
 * It keeps one selected position, and that row shows a check mark. The selection is stored only as
 * an index and is not adjusted when data is added or cleared.
 */
package com.belrania.lanch.im.business.location.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.belrania.lanch.common.widget.recycler.adapter.BaseRecyclerAdapter;
import com.belrania.lanch.common.widget.recycler.adapter.BaseViewHolder;
import com.belrania.lanch.im.R;

import java.util.List;

/**
 * Places (name and address); one of them can be marked as chosen.
 */
public class LocationAdapter extends BaseRecyclerAdapter<PoiItem, LocationAdapter.ViewHolder> {

    /**
     * -1 means no choice; no row position ever equals it, so every check mark stays hidden.
     */
    private int mSelected = -1;

    public LocationAdapter(Context context, List<PoiItem> data) {
        super(context, data);
    }

    public void setSelected(int position) {
        mSelected = position;
        // Redraws every row so that the old and new check marks both update. The value is not
        // range-checked, so a position past the end marks no row.
        notifyDataSetChanged();
    }

    public int getSelected() {
        return mSelected;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflate(R.layout.list_im_location_item, parent));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PoiItem item = getItem(position);
        holder.tvTitle.setText(item.getTitle());
        holder.tvAddress.setText(item.getSnippet());
        // INVISIBLE rather than GONE keeps the check's space in the layout, so the text does not
        // move when the selection changes.
        holder.ivCheck.setVisibility(position == mSelected ? View.VISIBLE : View.INVISIBLE);
    }

    static class ViewHolder extends BaseViewHolder {
        final TextView tvTitle;
        final TextView tvAddress;
        final ImageView ivCheck;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_location_title);
            tvAddress = itemView.findViewById(R.id.tv_location_address);
            ivCheck = itemView.findViewById(R.id.iv_check);
        }
    }
}
