/*
 * Binds a list of StatsPatrolResult rows into a RecyclerView. Each row shows a group name,
 * sometimes a level name, and a nested list of per-person figures filled by StatsXHChildAdapter.
 * The shared StatsXHOption decides the layout. When tabPosition is zero or more, position 0
 * becomes a summary card built from the first result; otherwise every position is an ordinary row.
 * setOption must run before the adapter is attached, because getItemViewType and each
 * ItemViewHolder constructor read mOption directly and pass the same option object to every nested
 * child adapter.
 */
package com.belrania.lanch.rl.statistics.xhtj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belrania.lanch.common.widget.recycler.WrapperRecyclerView;
import com.belrania.lanch.common.widget.recycler.adapter.BaseRecyclerAdapter;
import com.belrania.lanch.common.widget.recycler.adapter.BaseViewHolder;
import com.belrania.lanch.rl.statistics.R;
import com.belrania.lanch.rl.statistics.hztj.util.StatsHZUtils;
import com.belrania.lanch.rl.statistics.xhtj.entity.StatsPatrolItem;
import com.belrania.lanch.rl.statistics.xhtj.entity.StatsPatrolResult;
import com.belrania.lanch.rl.statistics.xhtj.ui.StatsXHOption;
import com.belrania.lanch.rl.statistics.xhtj.util.StatsXHUtil;
import com.belrania.lanch.rl.statistics.xhtj.widget.TotalItemView;

import java.util.List;

/**
 * <pre>
 *     desc   : 巡河统计
 * </pre>
 */
public class StatsXHAdapter extends BaseRecyclerAdapter<StatsPatrolResult, BaseViewHolder> {

    /**
     * Shared display option, read by both holder types and handed by reference to every child
     * adapter; it stays null until setOption is called.
     */
    private StatsXHOption mOption;

    /**
     * View type of the summary card, used only at position 0 when tabPosition is not negative.
     */
    private static final int TYPE_TOTAL_VIEW = 0;

    private static final int TYPE_ITEM_VIEW = 1;

    public StatsXHAdapter(Context ctx, List<? extends StatsPatrolResult> items) {
        super(ctx, items);
    }

    /**
     * Must be called before the first layout pass, since view type selection and holder
     * construction dereference this option.
     */
    public void setOption(StatsXHOption option) {
        mOption = option;
    }

    @Override
    public int getItemViewType(int position) {

        // Example: with tabPosition 0, position 0 gives TYPE_TOTAL_VIEW and position 1 gives
        // TYPE_ITEM_VIEW; with tabPosition -1, both give TYPE_ITEM_VIEW. The first data item is
        // therefore consumed by the summary card whenever tabPosition >= 0.
        if (position == 0 && mOption.tabPosition >= 0) return TYPE_TOTAL_VIEW;

        return TYPE_ITEM_VIEW;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == TYPE_TOTAL_VIEW) {
            return new TotalViewHolder(inflate(R.layout.list_stats_xh_total_item, parent));
        }

        // Passes this adapter so the holder can reach mOption and getItem without casting the
        // adapter argument of onBind.
        return new ItemViewHolder(inflate(R.layout.list_stats_xh_item, parent), this);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Binding is delegated to each holder's own onBind, so the two holder types can read
        // different parts of the same result.
        holder.onBind(this, position);
    }

    static class ItemViewHolder extends BaseViewHolder {

        StatsXHAdapter adapter;
        TextView tvRiverName;
        TextView tvLevelName;
        WrapperRecyclerView rvChildList;

        StatsXHChildAdapter childAdapter;

        /**
         * Column header drawn with the child row layout, so its columns line up with the nested
         * rows below it.
         */
        StatsXHChildAdapter.ItemViewHolder header;

        public ItemViewHolder(View itemView, StatsXHAdapter parent) {
            super(itemView);

            this.adapter = parent;

            tvRiverName = itemView.findViewById(R.id.tv_river_name);
            tvLevelName = itemView.findViewById(R.id.tv_level_name);

            rvChildList = itemView.findViewById(R.id.rv_child_list);

            View header = itemView.findViewById(R.id.header);
            // Built with a null adapter, so the child holder attaches no click listener and the
            // header cells stay inert.
            this.header = new StatsXHChildAdapter.ItemViewHolder(header, null);

            // Starts with no items; rows arrive later through setData in onBind, which requires
            // the option set on the next line.
            childAdapter = new StatsXHChildAdapter(getContext(), null);
            childAdapter.setOption(parent.mOption);
            // Disables nested scrolling so the inner list does not scroll on its own inside the
            // outer list.
            rvChildList.setNestedScrollingEnabled(false);
            rvChildList.setLayoutManager(new LinearLayoutManager(getContext()));
            rvChildList.setAdapter(childAdapter);

            tvRiverName.getPaint().setFakeBoldText(true);

            // Header cells get a muted color and fixed column titles once here, since they do not
            // change from row to row; only tvName is set per bind.
            @ColorInt int textColor = ContextCompat.getColor(getContext(), R.color.color_design_BEBEBE);
            this.header.tvName.setTextColor(textColor);
            this.header.tvValue1.setTextColor(textColor);
            this.header.tvValue2.setTextColor(textColor);
            this.header.tvValue3.setTextColor(textColor);
            this.header.tvValue4.setTextColor(textColor);

            this.header.tvValue1.setText(R.string.label_stats_all_inspect);
            this.header.tvValue2.setText(R.string.label_stats_inspected);
            this.header.tvValue3.setText(R.string.label_stats_not_inspect);
            this.header.tvValue4.setText(R.string.label_stats_percent_complete);
        }

        @Override
        public void onBind(BaseRecyclerAdapter adapter, int position) {

            // Reads through the stored outer adapter rather than the onBind argument, so the item
            // comes from StatsXHAdapter's list.
            StatsPatrolResult item = this.adapter.getItem(position);

            tvRiverName.setText(item.getGroupNm());

            // The level name is shown only when tabPosition is negative, which is also the mode in
            // which there is no summary card.
            if (this.adapter.mOption.tabPosition < 0) {
                tvLevelName.setText(StatsHZUtils.getLevelName(getContext(), item.getLevel()));
                tvLevelName.setVisibility(View.VISIBLE);
            }else {
                tvLevelName.setVisibility(View.GONE);
            }

            // Replaces the nested list with the items chosen from this result for the option's
            // level; the child adapter also keeps the result for its click handler.
            childAdapter.setData(item);

            // The first column title depends on the tab: tabPosition 0 or below uses one label and
            // anything above 0 uses the total label, matching how the child rows fill tvName.
            header.tvName.setText(this.adapter.mOption.tabPosition <= 0 ? R.string.label_stats_hz : R.string.label_stats_hz_total);
        }
    }

    /**
     * Summary card holding five counters filled from the first result of the list.
     */
    static class TotalViewHolder extends BaseViewHolder {

        private TotalItemView totalView1;
        private TotalItemView totalView2;
        private TotalItemView totalView3;
        private TotalItemView totalView4;
        private TotalItemView totalView5;

        public TotalViewHolder(View itemView) {
            super(itemView);

            totalView1 = itemView.findViewById(R.id.total_view1);
            totalView2 = itemView.findViewById(R.id.total_view2);
            totalView3 = itemView.findViewById(R.id.total_view3);
            totalView4 = itemView.findViewById(R.id.total_view4);
            totalView5 = itemView.findViewById(R.id.total_view5);
        }

        @Override
        public void onBind(BaseRecyclerAdapter adapter, int position) {
            StatsXHAdapter adapterWrapper = (StatsXHAdapter) adapter;
            // StatsXHUtil turns the result into one StatsPatrolItem using the option's level, and
            // that item supplies every counter below.
            StatsPatrolItem item = StatsXHUtil.getRecordItem(adapterWrapper.getItem(position), adapterWrapper.mOption.level);
            totalView1.setNumber(item.getHzNum());
            totalView2.setNumber(item.getAllNum());
            totalView3.setNumber(item.getOkNum());
            // The not-done count and the percentage fall back to "0" when empty, while the first
            // three counters are passed as received.
            totalView4.setNumber(TextUtils.isEmpty(item.getNoNum()) ? "0" : item.getNoNum());
            totalView5.setNumber(!TextUtils.isEmpty(item.getPercentage()) ? item.getPercentage() : "0");

            // Name and unit of the first counter switch on tabPosition equal to 0. This card only
            // exists for tabPosition >= 0, so every value above 0 takes the second literal.
            totalView1.setName(adapterWrapper.mOption.tabPosition == 0 ? "河长" : "河长合计");
            totalView1.setUnit(adapterWrapper.mOption.tabPosition == 0 ? "人" :"件");
        }
    }
}
