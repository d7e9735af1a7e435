/*
 * Builds a grouped list of water quality monitoring sites, where header rows carry a group name,
 * an optional node and a target, and each site row below a header describes one section. The
 * caller fills the list in display order with clear, addHeader and addSite, and may later attach a
 * target to a header by name. These methods do not notify the RecyclerView, so the caller must
 * refresh it afterwards. Binding turns the site's numeric current grade into a Roman numeral
 * circle or a duanliu marker, and formats its collection date as year and month. Tapping a site
 * row opens SzjcRiverActivity for that site.
 */
package com.teltetix.lonh.rl.infomation.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.teltetix.lonh.rl.infomation.R;
import com.teltetix.lonh.rl.infomation.SzjcRiverActivity;
import com.teltetix.lonh.rl.infomation.entity.SiteEntity;
import com.teltetix.lonh.rl.infomation.entity.SzSiteListEntity;
import com.teltetix.lonh.rl.infomation.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Mixes header and site entries in one flat list; an entry's stored type decides both its layout
 * and how it is bound.
 */
public class SzSiteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These constants are written into each entry and returned directly as the view type, so
     * onCreateViewHolder treats anything other than TYPE_HEADER as a site row.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_SITE = 2;
    private Context mContext;
    /**
     * Starts empty and is never reassigned, so the null checks below never trigger.
     */
    private List<SzSiteListEntity> mData = new ArrayList<>();
    private LayoutInflater mInflater;

    public SzSiteAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Does not notify; the caller must call a notify method after rebuilding, or the view keeps
     * stale positions.
     */
    public void clear() {
        mData.clear();
    }

    /**
     * Headers store the group name as the site, and that name is what setWateryearq and the
     * divider rule look for.
     */
    public void addHeader(String name, String node) {
        SzSiteListEntity entity = new SzSiteListEntity();
        entity.setSite(name);
        entity.setNode(node);
        entity.setType(TYPE_HEADER);
        mData.add(entity);
    }

    /**
     * Site entries keep the full SiteEntity; binding reads all displayed fields from it.
     */
    public void addSite(SiteEntity site) {
        SzSiteListEntity entity = new SzSiteListEntity();
        entity.setData(site);
        entity.setType(TYPE_SITE);
        mData.add(entity);
    }

    /**
     * Updates only the first header whose name matches and then stops, so a duplicate header name
     * keeps no target. No match changes nothing, and no notify is sent.
     */
    public void setWateryearq(String name, String wateryearq) {
        for (SzSiteListEntity entity : mData) {
            if (entity.getType() == TYPE_HEADER) {
                if (TextUtils.equals(entity.getSite(), name)) {
                    entity.setWateryearq(wateryearq);
                    break;
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The value i comes from getItemViewType, so the stored entity type picks the layout.
        if (i == TYPE_HEADER) {
            View view = mInflater.inflate(R.layout.ri_item_sz_site_header, viewGroup, false);
            return new SzSiteAdapter.HeaderHolder(view);
        } else {
            View view = mInflater.inflate(R.layout.ri_item_sz_site, viewGroup, false);
            return new SzSiteAdapter.SiteHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Requires the position to be within mData; there is no range guard here.
        SzSiteListEntity entity = mData.get(position);
        return entity.getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Both holder kinds are bound from the same entity; the instanceof check picks the branch.
        if (mData != null && mData.size() > position && mData.size() > 0) {
            final SzSiteListEntity entity = mData.get(position);
            if (viewHolder instanceof HeaderHolder) {
                HeaderHolder holder = (HeaderHolder) viewHolder;
                holder.site.setText(entity.getSite());
                // The node line takes no space when the header has no node text.
                if (TextUtils.isEmpty(entity.getNode())) {
                    holder.node.setVisibility(View.GONE);
                } else {
                    holder.node.setVisibility(View.VISIBLE);
                    holder.node.setText(entity.getNode());
                }

                // A header without a target shows 未设置水质目标 until setWateryearq supplies one.
                if (TextUtils.isEmpty(entity.getWateryearq())) {
                    holder.target.setText("未设置水质目标");
                } else {
                    holder.target.setText(entity.getWateryearq());
                }
            } else if (viewHolder instanceof SiteHolder) {
                SiteHolder holder = (SiteHolder) viewHolder;
                // The divider shows by default and is hidden when the previous entry has a site
                // name, which headers always set. So the first site under a header has no divider
                // and later sites in the group keep one.
                holder.divider.setVisibility(View.VISIBLE);
                if (position - 1 >= 0) {
                    if (!TextUtils.isEmpty(mData.get(position - 1).getSite())){
                        holder.divider.setVisibility(View.GONE);
                    }
                } else if(position == 0) {
                    if (TextUtils.isEmpty(entity.getSite())) {
                        holder.divider.setVisibility(View.GONE);
                    }
                }

                // Resets all marker views first because recycled site holders keep the previous
                // row's state.
                holder.level.setVisibility(View.VISIBLE);
                holder.level_low.setVisibility(View.GONE);
                holder.level_duanliu.setVisibility(View.GONE);
                holder.level_duanliu_txt.setVisibility(View.GONE);
                holder.level.setBackgroundResource(R.drawable.shape_rl_circel_4788fd);
                int currentwq = entity.getData().getCurrentwq();
                if (currentwq == 0) {
                    holder.level.setText("-");
                    holder.level.setBackgroundResource(R.drawable.red_circle_stroke_bg);
                } else if (currentwq == 1) {
                    holder.level.setText("I");
                } else if (currentwq == 2) {
                    holder.level.setText("II");
                } else if (currentwq == 3) {
                    holder.level.setText("III");
                } else if (currentwq == 4) {
                    holder.level.setText("IV");
                } else if (currentwq == 5) {
                    holder.level.setText("V");
                    holder.level.setBackgroundResource(R.drawable.red_circle_stroke_bg);
                } else if (currentwq == 6){
                    holder.level.setText("V");
                    holder.level.setBackgroundResource(R.drawable.red_circle_stroke_bg);
                    holder.level_low.setVisibility(View.VISIBLE);
                } else {
                    //断面干涸
                    holder.level.setVisibility(View.GONE);
                    holder.level_duanliu.setVisibility(View.VISIBLE);
                    holder.level_duanliu_txt.setVisibility(View.VISIBLE);
                }

                // Without a collection date the date area stays INVISIBLE, so the row keeps its
                // height.
                if (TextUtils.isEmpty(entity.getData().getCjrqshowinfor())) {
                    holder.data_parent.setVisibility(View.INVISIBLE);
                } else {
                    String time = TimeUtil.getDateStr(entity.getData().getCjrqshowinfor());
                    holder.data_parent.setVisibility(View.VISIBLE);
                    // Expects the TimeUtil result to contain a "/" and keeps only the text before
                    // the last one, so a "yyyy/MM/dd" string becomes "yyyy/MM".
                    String date = time.substring(0, time.lastIndexOf("/")); //去掉最后一个"/"及其后的部分，只保留年月
                    holder.year_month.setText(date);
                }

                holder.site_name.setText(entity.getData().getStnm());

                // Levels 1 to 4 get a label; any other value hides the label and sets it to empty
                // text.
                String type = "";
                holder.dmlevel.setVisibility(View.VISIBLE);
                if (entity.getData().getDmlevel() == 1) {
                    type = "省断面";
                } else if (entity.getData().getDmlevel() == 2) {
                    type = "州市断面";
                } else if (entity.getData().getDmlevel() == 3) {
                    type = "县断面";
                } else if (entity.getData().getDmlevel() == 4) {
                    type = "乡镇断面";
                } else {
                    holder.dmlevel.setVisibility(View.GONE);
                }
                holder.dmlevel.setText(type);

                // An empty address collapses its line.
                if (TextUtils.isEmpty(entity.getData().getAddress())) {
                    holder.address.setVisibility(View.GONE);
                } else {
                    holder.address.setVisibility(View.VISIBLE);
                    holder.address.setText(entity.getData().getAddress());
                }

                //点击事件
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes sshhid, the station name and gpsid from this row's entity as
                        // extras; the listener is set again on every bind, so it always uses the
                        // entity bound last.
                        Intent intent = new Intent(mContext, SzjcRiverActivity.class);
                        intent.putExtra("sshhid", entity.getData().getSshhid());
                        intent.putExtra("site", entity.getData().getStnm());
                        intent.putExtra("gpsid", entity.getData().getGpsid());
                        mContext.startActivity(intent);
                    }
                });
            }


        }
    }

    @Override
    public int getItemCount() {
        // Counts headers and sites together, since both occupy positions in the same list.
        if (mData == null) {
            return 0;
        }

        return mData.size();
    }

    /**
     * Shows the group name, an optional node line and the sz_target text.
     */
    class HeaderHolder extends RecyclerView.ViewHolder {
        TextView site;
        TextView node;
        TextView target;
        public HeaderHolder(@NonNull View itemView) {
            super(itemView);
            site = itemView.findViewById(R.id.site);
            node = itemView.findViewById(R.id.node);
            target = itemView.findViewById(R.id.sz_target);
        }
    }

    /**
     * Holds the divider, the grade circle with its low and duanliu markers, the date area and the
     * text lines for the station name, the address and the section level.
     */
    class SiteHolder extends RecyclerView.ViewHolder {
        View divider;
        TextView level;
        View level_low;
        View level_duanliu;
        View level_duanliu_txt;
        TextView year_month;
        TextView site_name;
        TextView address;
        TextView dmlevel;
        View data_parent;
        public SiteHolder(@NonNull View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.divider);
            level = itemView.findViewById(R.id.level);
            level_low = itemView.findViewById(R.id.level_low);
            level_duanliu = itemView.findViewById(R.id.level_duanliu);
            level_duanliu_txt = itemView.findViewById(R.id.level_duanliu_txt);

            year_month = itemView.findViewById(R.id.year_month);
            site_name = itemView.findViewById(R.id.site_name);

            address = itemView.findViewById(R.id.address);
            dmlevel = itemView.findViewById(R.id.dmlevel);

            data_parent = itemView.findViewById(R.id.data_parent);
        }
    }
}
