/*
 * Builds a sectioned list of monitoring sites. Callers append header rows and site rows in order
 * with addHeader and addSite, and each row's stored type is used directly as its RecyclerView view
 * type. Headers show a target value that setWateryearq can fill in later. Site rows show a level
 * badge from the current quality code, an optional year-month, the name, a section-level label and
 * the address, and tapping one opens SzjcRiverActivity. clear, addHeader, addSite and
 * setWateryearq never notify the adapter, so the caller must refresh the list after changing rows.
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

public class SingleRiverSiteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_SITE = 2;
    /**
     * Rows are kept in display order, exactly as they were added, so each header is followed by
     * the sites added after it.
     */
    private List<SzSiteListEntity> mData = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;

    public SingleRiverSiteAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public void clear() {
        this.mData.clear();
    }

    /**
     * A header row carries site and node but no SiteEntity, so getData is only read for site rows.
     */
    public void addHeader(String site, String node) {
        SzSiteListEntity szSiteListEntity = new SzSiteListEntity();
        szSiteListEntity.setSite(site);
        szSiteListEntity.setNode(node);
        szSiteListEntity.setType(TYPE_HEADER);
        mData.add(szSiteListEntity);
    }

    public void addSite(SiteEntity siteEntity) {
        SzSiteListEntity szSiteListEntity = new SzSiteListEntity();
        szSiteListEntity.setData(siteEntity);
        szSiteListEntity.setType(TYPE_SITE);
        mData.add(szSiteListEntity);
    }

    /**
     * Only the first header whose site equals the given one is updated (TextUtils.equals also
     * matches two nulls). Later headers with the same site keep their value, and the screen
     * changes only when the row is bound again.
     */
    public void setWateryearq(String site, String wateryearq) {
        for (SzSiteListEntity entity : mData) {
            if (entity.getType() == TYPE_HEADER && TextUtils.equals(entity.getSite(), site)) {
                entity.setWateryearq(wateryearq);
                break;
            }
        }
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        TextView target;
        public HeaderHolder(View headerView) {
            super(headerView);
            target = headerView.findViewById(R.id.sz_target);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than TYPE_HEADER gets a site row.
        if (viewType == TYPE_HEADER) {
            View headerView = mInflater.inflate(R.layout.ri_item_single_river_site_header, parent, false);
            return new HeaderHolder(headerView);
        } else {
            View contentView = mInflater.inflate(R.layout.ri_item_sz_site, parent, false);
            return new SiteHolder(contentView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Binding is skipped when the position is past the end of the list.
        if (mData == null || mData.size() <= position || mData.size() <= 0) {
            return;
        }
        SzSiteListEntity szSiteListEntity = mData.get(position);
        if (viewHolder instanceof HeaderHolder) {
            HeaderHolder headerHolder = (HeaderHolder) viewHolder;
            // An empty or null target shows a fixed placeholder text instead.
            if (TextUtils.isEmpty(szSiteListEntity.getWateryearq())) {
                headerHolder.target.setText("未设置水质目标");
            } else {
                headerHolder.target.setText(szSiteListEntity.getWateryearq());
            }
        } else if (viewHolder instanceof SiteHolder) {
            SiteHolder siteHolder = (SiteHolder) viewHolder;
            // The divider is shown by default and hidden when the row above has a non-empty site.
            // A header added with a non-empty site meets this, so the first site under that header
            // has no divider. A site row at position 0 hides the divider when its own site is
            // empty.
            siteHolder.divider.setVisibility(View.VISIBLE);
            if (position - 1 >= 0) {
                SzSiteListEntity upper = mData.get(position - 1);
                if (!TextUtils.isEmpty(upper.getSite())) {
                    siteHolder.divider.setVisibility(View.GONE);
                }
            } else if (position == 0 && TextUtils.isEmpty(szSiteListEntity.getSite())) {
                siteHolder.divider.setVisibility(View.GONE);
            }

            // Every badge view and the background are reset before the branches below, because a
            // recycled holder may still be hidden or red from an earlier row.
            siteHolder.level.setVisibility(View.VISIBLE);
            siteHolder.level_low.setVisibility(View.GONE);
            siteHolder.level_duanliu.setVisibility(View.GONE);
            siteHolder.level_duanliu_txt.setVisibility(View.GONE);
            siteHolder.level.setBackgroundResource(R.drawable.blue_circle_bg);
            int wq = szSiteListEntity.getData().getCurrentwq();
            if (wq == 0) {
                siteHolder.level.setText("-");
                siteHolder.level.setBackgroundResource(R.drawable.red_circle_bg);
            } else if (wq == 1) {
                siteHolder.level.setText("I");
            } else if (wq == 2) {
                siteHolder.level.setText("II");
            } else if (wq == 3) {
                siteHolder.level.setText("III");
            } else if (wq == 4) {
                siteHolder.level.setText("IV");
            } else if (wq == 5) {
                siteHolder.level.setText("V");
                siteHolder.level.setBackgroundResource(R.drawable.red_circle_bg);
            } else if (wq == 6) {
                siteHolder.level.setText("V");
                siteHolder.level.setBackgroundResource(R.drawable.red_circle_bg);
                siteHolder.level_low.setVisibility(View.VISIBLE);
            } else {
                siteHolder.level.setVisibility(View.GONE);
                siteHolder.level_duanliu.setVisibility(View.VISIBLE);
                siteHolder.level_duanliu_txt.setVisibility(View.VISIBLE);
            }
            // With no Cjrqshowinfor the date block is set to INVISIBLE, not GONE, so it keeps its
            // space in the row.
            if (TextUtils.isEmpty(szSiteListEntity.getData().getCjrqshowinfor())){
                siteHolder.data_parent.setVisibility(View.INVISIBLE);
            } else {
                String date = TimeUtil.getDateStr(szSiteListEntity.getData().getCjrqshowinfor());
                siteHolder.data_parent.setVisibility(View.VISIBLE);
                // The text is cut before its last '/', so a value shaped a/b/c shows a/b.
                String ym = date.substring(0, date.lastIndexOf("/"));
                siteHolder.year_month.setText(ym);
            }

            siteHolder.site_name.setText(szSiteListEntity.getData().getStnm());
            siteHolder.dmlevel.setVisibility(View.VISIBLE);
            // Dmlevel values 1 to 4 each select one fixed label. Any other value hides the label
            // and leaves its text empty.
            String dmlevelName = "";
            if (szSiteListEntity.getData().getDmlevel() == 1) {
                dmlevelName = "省断面";
            } else if (szSiteListEntity.getData().getDmlevel() == 2) {
                dmlevelName = "州市断面";
            } else if (szSiteListEntity.getData().getDmlevel() == 3) {
                dmlevelName = "县断面";
            } else if (szSiteListEntity.getData().getDmlevel() == 4) {
                dmlevelName = "乡镇断面";
            } else {
                siteHolder.dmlevel.setVisibility(View.GONE);
            }
            siteHolder.dmlevel.setText(dmlevelName);
            if (TextUtils.isEmpty(szSiteListEntity.getData().getAddress())) {
                siteHolder.address.setVisibility(View.GONE);
            } else {
                siteHolder.address.setVisibility(View.VISIBLE);
                siteHolder.address.setText(szSiteListEntity.getData().getAddress());
            }
            // A new listener is set on every bind and captures this position's entity, so a
            // recycled row opens the site it currently shows. The site's sshhid, gpsid and stnm
            // (under the key "site") are passed as extras.
            siteHolder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, SzjcRiverActivity.class);
                intent.putExtra("sshhid", szSiteListEntity.getData().getSshhid());
                intent.putExtra("site", szSiteListEntity.getData().getStnm());
                intent.putExtra("gpsid", szSiteListEntity.getData().getGpsid());
                mContext.startActivity(intent);
            });
        }
    }

    @Override
    public int getItemCount() {
        if (mData == null) {
            return 0;
        }
        return mData.size();
    }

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
        public SiteHolder(View itemView) {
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
