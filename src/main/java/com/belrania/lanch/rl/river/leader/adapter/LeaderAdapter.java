/*
 * Shows a tree of regions and their leaders as one flat RecyclerView list, with each item's
 * getType() code choosing both its layout and how it is bound. The tens digit of the code is the
 * depth, 1 to 5, and the units digit is the kind: 1 for a region row, 0 for a leader row, so 31 is
 * a region at depth 3 and 40 is a leader at depth 4. getItemViewType hands the code to
 * onCreateViewHolder, which inflates the matching per-depth layout, and onBindViewHolder fills it,
 * drawing tree guide lines from the isLast flags of the item's ancestors. Tapping a region's
 * expand icon flips its expanded flag and calls back the listener, and tapping a leader's phone
 * area opens the dialer.
 */
package com.belrania.lanch.rl.river.leader.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.river.R;
import com.belrania.lanch.rl.river.leader.mode.IRegionLeaderType;
import com.belrania.lanch.rl.river.leader.mode.RlRcAdRegion;
import com.belrania.lanch.rl.river.leader.mode.RlRcLeader;

import java.util.List;

public class LeaderAdapter 
    extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Items in display order. The adapter stores the list reference it was given, not a copy, and
     * binding and click handlers read from it by the positions the RecyclerView reports.
     */
    private List<IRegionLeaderType> contents;
    private LayoutInflater inflater;
    private Context context;
    /**
     * May be null. It is told after a region's expanded flag flips, and the click handler neither
     * changes contents nor calls any notify method itself.
     */
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        /**
         * Raised with no arguments, so the receiver must read the expanded state from the items.
         */
        void onItemExpandChange();
    }

    public LeaderAdapter(Context context, List<IRegionLeaderType> contents, OnItemClickListener listener) {
        this.context = context;
        this.contents = contents;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Holder for the fallback layout used for any code outside the ten handled. onBindViewHolder
     * leaves it untouched: such codes fail its tens-digit guard or, like 12, match neither kind
     * digit.
     */
    class OtherViewHolder extends RecyclerView.ViewHolder{

        public OtherViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds a region row's views. The vSplitLevel0 to vSplitLevel3 views are guide-line pieces for
     * the indentation columns, found by id in whichever per-depth layout was inflated.
     */
    class RegionViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvLevel;
        private View vSplitLevel;
        private View vSplit;
        private ImageView ivExpand;

        private View vSplitLevel0;
        private View vSplitLevel0Right;
        private View vSplitLevel1;
        private View vSplitLevel2;
        private View vSplitLevel3;

        public RegionViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvLevel = itemView.findViewById(R.id.tv_level);
            vSplitLevel = itemView.findViewById(R.id.v_split_level);
            vSplit = itemView.findViewById(R.id.v_split);

            vSplitLevel0 = itemView.findViewById(R.id.v_split_level_0);
            vSplitLevel0Right = itemView.findViewById(R.id.v_split_level_0_right);
            vSplitLevel1 = itemView.findViewById(R.id.v_split_level_1);
            vSplitLevel2 = itemView.findViewById(R.id.v_split_level_2);
            vSplitLevel3 = itemView.findViewById(R.id.v_split_level_3);
            ivExpand = itemView.findViewById(R.id.iv_expand);
            // The expand icon is wired only when the layout has iv_expand, so a layout without it
            // still builds a holder.
            if (ivExpand != null) {
                ivExpand.setOnClickListener(onExpander);
            }
        }

        /**
         * Reads the item at the holder's current adapter position rather than one captured at bind
         * time. The cast holds because region holders are only created for codes ending in 1.
         */
        private View.OnClickListener onExpander = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RlRcAdRegion region =  (RlRcAdRegion) contents.get(getAdapterPosition());
                // Only the flag changes here. The icon's selected state and the guide lines show
                // it at the next bind of this row.
                region.changeExpand(!region.isExpand());
                if (listener != null){
                    listener.onItemExpandChange();
                }
            }
        };
    }

    /**
     * Holds a leader row's views. Guide lines vSplitLevel0 to vSplitLevel4 and the phone views
     * come from the per-depth leader layout.
     */
    class LeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvRole;
        private TextView tvPosition;
        private TextView tvUnit;
        private View vSplitLevel0;
        private View vSplitLevel1;
        private View vSplitLevel2;
        private View vSplitLevel3;
        private View vSplitLevel4;
        private View vSplit;
        private View vPhone;
        private View lvPhone;

        public LeaderViewHolder(View itemView) {
            super(itemView);
            vSplitLevel0 = itemView.findViewById(R.id.v_split_level_0);
            vSplitLevel1 = itemView.findViewById(R.id.v_split_level_1);
            vSplitLevel2 = itemView.findViewById(R.id.v_split_level_2);
            vSplitLevel3 = itemView.findViewById(R.id.v_split_level_3);
            vSplitLevel4 = itemView.findViewById(R.id.v_split_level_4);
            vSplit = itemView.findViewById(R.id.v_split);
            vPhone = itemView.findViewById(R.id.iv_phone);
            lvPhone = itemView.findViewById(R.id.lv_phone);
            tvName = itemView.findViewById(R.id.tv_name);
            tvRole = itemView.findViewById(R.id.tv_role);
            tvPosition = itemView.findViewById(R.id.tv_position);
            tvUnit = itemView.findViewById(R.id.tv_unit);
            // lvPhone is used without a null check, so every leader layout needs an lv_phone view.
            lvPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RlRcLeader leader =  (RlRcLeader) contents.get(getAdapterPosition());
                    // Uses the same test that makes the phone icon visible in onBindViewHolder, so
                    // a tap only dials when the icon is shown. For example, adMinLevel 7 with a
                    // phone dials, and adMinLevel 6 does nothing.
                    if (leader.getAdMinLevel() > 6 && !TextUtils.isEmpty(leader.getPhone())) {
                        Intent intent = new Intent();
                        // ACTION_DIAL opens the dialer with the number filled in and leaves
                        // placing the call to the user.
                        intent.setAction(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:"+leader.getPhone()));
                        // Any failure to start the activity, such as no app handling the intent,
                        // is caught and ignored, so the tap simply does nothing.
                        try {
                            context.startActivity(intent);
                        } catch (Exception e) {

                        }
                    }
                }
            });
        }
    }
    /**
     * Maps each code to its layout. Codes x1 get region layouts and codes x0 get leader layouts,
     * with depth n using the layout suffixed n-1, so 31 uses regon_2 and 50 uses leader_4. Any
     * other code falls out of the switch to the fallback layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 11: {
                View view = inflater.inflate(R.layout.layout_m_river_regon_0, parent, false);
                return new RegionViewHolder(view);
            }
            case 21: {
                View view = inflater.inflate(R.layout.layout_m_river_regon_1, parent, false);
                return new RegionViewHolder(view);
            }
            case 31: {
                View view = inflater.inflate(R.layout.layout_m_river_regon_2, parent, false);
                return new RegionViewHolder(view);
            }
            case 41: {
                View view = inflater.inflate(R.layout.layout_m_river_regon_3, parent, false);
                return new RegionViewHolder(view);
            }
            case 51: {
                View view = inflater.inflate(R.layout.layout_m_river_regon_4, parent, false);
                return new RegionViewHolder(view);
            }
            case 10: {
                View view = inflater.inflate(R.layout.layout_m_river_leader_0, parent, false);
                return new LeaderViewHolder(view);
            }
            case 20: {
                View view = inflater.inflate(R.layout.layout_m_river_leader_1, parent, false);
                return new LeaderViewHolder(view);
            }
            case 30: {
                View view = inflater.inflate(R.layout.layout_m_river_leader_2, parent, false);
                return new LeaderViewHolder(view);
            }
            case 40: {
                View view = inflater.inflate(R.layout.layout_m_river_leader_3, parent, false);
                return new LeaderViewHolder(view);
            }
            case 50: {
                View view = inflater.inflate(R.layout.layout_m_river_leader_4, parent, false);
                return new LeaderViewHolder(view);
            }
        }
        View view = inflater.inflate(R.layout.layout_m_river_other, parent, false);

        return new OtherViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        IRegionLeaderType regionLeaderType = contents.get(pos);
        // Negative codes bind nothing. The next check also rejects codes whose tens digit is
        // outside 1 to 5, such as 7 or 61.
        if (regionLeaderType.getType() < 0) return;
        if ((regionLeaderType.getType() / 10 <= 0 || regionLeaderType.getType() / 10 > 5)) return;

        // 填充区域数据
        if (regionLeaderType.getType() % 10 == 1) {
            if (regionLeaderType.getType() / 10 > 5) return;
            // Both casts rely on the holder having been built from this same code in
            // onCreateViewHolder.
            RegionViewHolder regionViewHolder = (RegionViewHolder) holder;
            RlRcAdRegion region = (RlRcAdRegion) regionLeaderType;
            regionViewHolder.tvName.setText(region.getAdName());
            regionViewHolder.tvLevel.setText(region.getAdFlag());
            // Shows the level separator only for an expanded region with children. Each depth case
            // in the switch below hides it again, so the switch's setting is the one that shows.
            if (region.getChildren().size() > 0 && region.isExpand()) {
                regionViewHolder.vSplitLevel.setVisibility(View.VISIBLE);
            } else {
                regionViewHolder.vSplitLevel.setVisibility(View.GONE);
            }
            // Only a region that has a parent region turns on both level-0 guide pieces.
            if (region.getParentRegion() != null) {
                regionViewHolder.vSplitLevel0.setVisibility(View.VISIBLE);
                regionViewHolder.vSplitLevel0Right.setVisibility(View.VISIBLE);
            }
            // The bottom separator is hidden when the region is expanded or is the last one, and
            // shown otherwise.
            if (region.isExpand() || region.isLast()) {
                regionViewHolder.vSplit.setVisibility(View.GONE);
            } else {
                regionViewHolder.vSplit.setVisibility(View.VISIBLE);
            }
            switch (regionLeaderType.getType() / 10) {
                case 1: {
                    regionViewHolder.vSplitLevel.setVisibility(View.GONE);
                }
                break;
                case 2: {
                    regionViewHolder.vSplitLevel.setVisibility(View.GONE);
                }
                break;
                case 3: {
                    regionViewHolder.vSplitLevel.setVisibility(View.GONE);
                    if (region.getParentRegion().isLast()) {
                        regionViewHolder.vSplitLevel1.setVisibility(View.GONE);
                    } else {
                        regionViewHolder.vSplitLevel1.setVisibility(View.VISIBLE);
                    }
                }
                break;
                case 4: {
                    regionViewHolder.vSplitLevel.setVisibility(View.GONE);
                    if (region.getParentRegion().isLast()) {
                        regionViewHolder.vSplitLevel1.setVisibility(View.GONE);
                    } else {
                        regionViewHolder.vSplitLevel1.setVisibility(View.VISIBLE);
                    }
                    if (region.getParentRegion().getParentRegion().isLast()) {
                        regionViewHolder.vSplitLevel2.setVisibility(View.GONE);
                    } else {
                        regionViewHolder.vSplitLevel2.setVisibility(View.VISIBLE);
                    }
                }
                break;
                case 5: {
                    regionViewHolder.vSplitLevel.setVisibility(View.GONE);
                    if (region.getParentRegion().isLast()) {
                        regionViewHolder.vSplitLevel1.setVisibility(View.GONE);
                    } else {
                        regionViewHolder.vSplitLevel1.setVisibility(View.VISIBLE);
                    }
                    if (region.getParentRegion().getParentRegion().isLast()) {
                        regionViewHolder.vSplitLevel2.setVisibility(View.GONE);
                    } else {
                        regionViewHolder.vSplitLevel2.setVisibility(View.VISIBLE);
                    }
                    if (region.getParentRegion().getParentRegion().getParentRegion().isLast()) {
                        regionViewHolder.vSplitLevel3.setVisibility(View.GONE);
                    } else {
                        regionViewHolder.vSplitLevel3.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            // 设置展开折叠图标
            regionViewHolder.ivExpand.setSelected(region.isExpand());
            // INVISIBLE rather than GONE keeps the icon's space in the layout for regions without
            // children.
            if (region.getChildren().size() > 0) {
                regionViewHolder.ivExpand.setVisibility(View.VISIBLE);
            } else {
                regionViewHolder.ivExpand.setVisibility(View.INVISIBLE);
            }
        } else if (regionLeaderType.getType() % 10 == 0) {
            // The casts rely on leader holders only being created for codes ending in 0.
            LeaderViewHolder leaderViewHolder = (LeaderViewHolder) holder;
            RlRcLeader leader = (RlRcLeader) regionLeaderType;
            if (regionLeaderType.getType() / 10 > 5) return;
            leaderViewHolder.tvName.setText(leader.getName());
            leaderViewHolder.tvRole.setText(leader.getRoleName());
            // 联系方式
            if (TextUtils.isEmpty(leader.getPhone())) {
                leaderViewHolder.vPhone.setVisibility(View.GONE);
            } else {
                leaderViewHolder.vPhone.setVisibility(View.GONE);
            }
            // Marks the role text selected only for the exact code ROLE_HZ. The else branch resets
            // it, because holders are reused between rows.
            if (TextUtils.equals(leader.getRoleCode(), "ROLE_HZ")) {
                leaderViewHolder.tvRole.setSelected(true);
            } else {
                leaderViewHolder.tvRole.setSelected(false);
            }
            // 显示联系方式
            if (leader.getAdMinLevel() > 6 && !TextUtils.isEmpty(leader.getPhone())) {
                leaderViewHolder.vPhone.setVisibility(View.VISIBLE);
            } else {
                // Whatever the empty-phone check above set is replaced here. The icon shows only
                // when adMinLevel is above 6 and a phone exists. INVISIBLE keeps its space in the
                // layout.
                leaderViewHolder.vPhone.setVisibility(View.INVISIBLE);
            }
            // After the guards this is the depth alone, 1 to 5.
            int type = regionLeaderType.getType() / 10;
            String position = leader.getPosition();
            String unit = leader.getUnits();
            // TextUtils.isEmpty treats null as empty, so null position or unit becomes "" and the
            // length sum below cannot hit a null.
            position = TextUtils.isEmpty(position) ? "" : position;
            unit = TextUtils.isEmpty(unit) ? "" : unit;
            // Each deeper case adds one guide line and lowers the wrap threshold by 2: 24, 22, 20,
            // 18, then 16 characters. Past the threshold, every 、 in both strings becomes a line
            // break. For example, a 12-character position plus a 10-character unit totals 22: at
            // depth 3 that exceeds 20 and is split, while at depth 1 it stays on one line.
            switch (type) {
                case 1: {
                    // vSplitLevel0 follows the parent region, shown only when the parent is
                    // expanded and has children. Every case needs the parent set.
                    if (leader.getParentRegion().getChildren().size() > 0 && leader.getParentRegion().isExpand()) {
                        leaderViewHolder.vSplitLevel0.setVisibility(View.VISIBLE);
                    } else {
                        leaderViewHolder.vSplitLevel0.setVisibility(View.GONE);
                    }
                    if (position.length() + unit.length() > 24 ) {
                        position = position.replace("、", "\n");
                        unit = unit.replace("、", "\n");
                    }
                    leaderViewHolder.tvPosition.setText(position);
                    leaderViewHolder.tvUnit.setText(unit);
                }
                break;
                case 2: {
                    if (leader.getParentRegion().getChildren().size() > 0 && leader.getParentRegion().isExpand()) {
                        leaderViewHolder.vSplitLevel0.setVisibility(View.VISIBLE);
                    } else {
                        leaderViewHolder.vSplitLevel0.setVisibility(View.GONE);
                    }
                    // Guide line k follows the ancestor k levels up: hidden when that ancestor is
                    // last, drawn otherwise.
                    if (leader.getParentRegion().isLast()) {
                        leaderViewHolder.vSplitLevel1.setVisibility(View.GONE);
                    } else {
                        leaderViewHolder.vSplitLevel1.setVisibility(View.VISIBLE);
                    }
                    if (position.length() + unit.length() > 22 ) {
                        position = position.replace("、", "\n");
                        unit = unit.replace("、", "\n");
                    }
                    leaderViewHolder.tvPosition.setText(position);
                    leaderViewHolder.tvUnit.setText(unit);
                }
                break;
                case 3: {
                    if (leader.getParentRegion().getChildren().size() > 0 && leader.getParentRegion().isExpand()) {
                        leaderViewHolder.vSplitLevel0.setVisibility(View.VISIBLE);
                    } else {
                        leaderViewHolder.vSplitLevel0.setVisibility(View.GONE);
                    }
                    if (leader.getParentRegion().isLast()) {
                        leaderViewHolder.vSplitLevel1.setVisibility(View.GONE);
                    } else {
                        leaderViewHolder.vSplitLevel1.setVisibility(View.VISIBLE);
                    }
                    // Depth 3 needs a grandparent here.
                    if (leader.getParentRegion().getParentRegion().isLast()) {
                        leaderViewHolder.vSplitLevel2.setVisibility(View.GONE);
                    } else {
                        leaderViewHolder.vSplitLevel2.setVisibility(View.VISIBLE);
                    }
                    if (position.length() + unit.length() > 20 ) {
                        position = position.replace("、", "\n");
                        unit = unit.replace("、", "\n");
                    }
                    leaderViewHolder.tvPosition.setText(position);
                    leaderViewHolder.tvUnit.setText(unit);
                }
                break;
                case 4: {
                    if (leader.getParentRegion().getChildren().size() > 0 && leader.getParentRegion().isExpand()) {
                        leaderViewHolder.vSplitLevel0.setVisibility(View.VISIBLE);
                    } else {
                        leaderViewHolder.vSplitLevel0.setVisibility(View.GONE);
                    }
                    if (leader.getParentRegion().isLast()) {
                        leaderViewHolder.vSplitLevel1.setVisibility(View.GONE);
                    } else {
                        leaderViewHolder.vSplitLevel1.setVisibility(View.VISIBLE);
                    }
                    if (leader.getParentRegion().getParentRegion().isLast()) {
                        leaderViewHolder.vSplitLevel2.setVisibility(View.GONE);
                    } else {
                        leaderViewHolder.vSplitLevel2.setVisibility(View.VISIBLE);
                    }
                    if (leader.getParentRegion().getParentRegion().getParentRegion().isLast()) {
                        leaderViewHolder.vSplitLevel3.setVisibility(View.GONE);
                    } else {
                        leaderViewHolder.vSplitLevel3.setVisibility(View.VISIBLE);
                    }
                    if (position.length() + unit.length() > 18 ) {
                        position = position.replace("、", "\n");
                        unit = unit.replace("、", "\n");
                    }
                    leaderViewHolder.tvPosition.setText(position);
                    leaderViewHolder.tvUnit.setText(unit);
                }
                break;
                case 5: {
                    if (leader.getParentRegion().getChildren().size() > 0 && leader.getParentRegion().isExpand()) {
                        leaderViewHolder.vSplitLevel0.setVisibility(View.VISIBLE);
                    } else {
                        leaderViewHolder.vSplitLevel0.setVisibility(View.GONE);
                    }
                    if (leader.getParentRegion().isLast()) {
                        leaderViewHolder.vSplitLevel1.setVisibility(View.GONE);
                    } else {
                        leaderViewHolder.vSplitLevel1.setVisibility(View.VISIBLE);
                    }
                    if (leader.getParentRegion().getParentRegion().isLast()) {
                        leaderViewHolder.vSplitLevel2.setVisibility(View.GONE);
                    } else {
                        leaderViewHolder.vSplitLevel2.setVisibility(View.VISIBLE);
                    }
                    if (leader.getParentRegion().getParentRegion().getParentRegion().isLast()) {
                        leaderViewHolder.vSplitLevel3.setVisibility(View.GONE);
                    } else {
                        leaderViewHolder.vSplitLevel3.setVisibility(View.VISIBLE);
                    }
                    // Depth 5 needs four ancestors above the leader, the deepest chain in the
                    // adapter.
                    if (leader.getParentRegion().getParentRegion().getParentRegion().getParentRegion().isLast()) {
                        leaderViewHolder.vSplitLevel4.setVisibility(View.GONE);
                    } else {
                        leaderViewHolder.vSplitLevel4.setVisibility(View.VISIBLE);
                    }
                    // These raw values are replaced straight after by the normalized, possibly
                    // wrapped strings, so only the second pair of setText calls shows.
                    leaderViewHolder.tvPosition.setText(leader.getPosition());
                    leaderViewHolder.tvUnit.setText(leader.getUnits());
                    if (position.length() + unit.length() > 16 ) {
                        position = position.replace("、", "\n");
                        unit = unit.replace("、", "\n");
                    }
                    leaderViewHolder.tvPosition.setText(position);
                    leaderViewHolder.tvUnit.setText(unit);
                }
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // One row per list entry, regions and leaders alike.
        return contents.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The raw code is the view type, so the RecyclerView reuses holders only between rows of
        // the same kind and depth.
        return contents.get(position).getType();
    }
}
