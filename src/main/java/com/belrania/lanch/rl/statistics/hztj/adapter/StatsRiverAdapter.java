/*
 * Binds river-system rows whose value columns sit in a horizontal scroll strip that moves together
 * with a shared header strip. setHeaderScrollView must be called before rows are bound or
 * scrolled, because every bind reads the header's offset and every row's scroll listener moves the
 * header. A scroll in any row pushes its X offset to the other attached rows. A newly bound row
 * copies the header's offset, so recycled rows appear already aligned.
 */
package com.belrania.lanch.rl.statistics.hztj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belrania.lanch.common.widget.recycler.adapter.BaseRecyclerAdapter;
import com.belrania.lanch.common.widget.recycler.adapter.BaseViewHolder;
import com.belrania.lanch.rl.statistics.R;
import com.belrania.lanch.rl.statistics.hztj.StatsHorizontalScrollView;
import com.belrania.lanch.rl.statistics.hztj.entity.StatsHZNumResult;

import java.util.List;

/**
 * 水系
 */
public class StatsRiverAdapter extends BaseRecyclerAdapter<StatsHZNumResult, StatsRiverAdapter.VH> {

    /**
     * Header strip shared by all rows. It is null until setHeaderScrollView is called, and both
     * binding and row scrolling dereference it.
     */
    private StatsHorizontalScrollView mHeaderScrollView;

    public StatsRiverAdapter(Context context, List<? extends StatsHZNumResult> data) {
        super(context, data);
    }

    public void setHeaderScrollView(StatsHorizontalScrollView headerScrollView) {
        this.mHeaderScrollView = headerScrollView;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflate(R.layout.list_stats_hztj_item, parent);
        VH vh = new VH(view);
        // keep the header and every other row scrolled in step with this row
        vh.vScroll.addOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Only the rows currently attached to the RecyclerView are walked. Detached rows are
            // realigned later from the header in onBindViewHolder. Every child is assumed to
            // contain a v_scroll view.
            int childCount = parent.getChildCount();
            mHeaderScrollView.scrollTo(scrollX, scrollY);
            for (int i = 0; i < childCount; i++) {
                StatsHorizontalScrollView childScrollView = parent.getChildAt(i).findViewById(R.id.v_scroll);
                if (childScrollView != vh.vScroll) {
                    // Other rows get only the horizontal offset, with the vertical one forced to
                    // 0, while the header above takes both.
                    childScrollView.scrollTo(scrollX, 0);
                }
            }
        });
        return vh;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        StatsHZNumResult item = getItem(position);

        // A recycled holder keeps whatever offset it last had, so copying the header's offset
        // keeps it aligned. For example, a header scrolled to x=240 makes the newly bound row
        // start at x=240 too.
        holder.vScroll.scrollTo(mHeaderScrollView.getScrollX(), mHeaderScrollView.getScrollY());

        holder.tvRiveName.setText(item.getName());
        holder.tvUsername.setText(item.getZrhz());
        holder.tvValue1.setText(item.getLevel3());
        holder.tvValue2.setText(item.getLevel4());
        holder.tvValue3.setText(item.getLevel5());
        holder.tvValue4.setText(item.getLevel6());
        holder.tvValue5.setText(item.getXjhzhj());

        holder.vScroll.setVisibility(View.VISIBLE);
    }

    static class VH extends BaseViewHolder {
        TextView tvRiveName;
        TextView tvUsername;
        StatsHorizontalScrollView vScroll;
        TextView tvValue1;
        TextView tvValue2;
        TextView tvValue3;
        TextView tvValue4;
        TextView tvValue5;

        public VH(View itemView) {
            super(itemView);
            tvRiveName = itemView.findViewById(R.id.tv_river_name);
            tvUsername = itemView.findViewById(R.id.tv_username);
            vScroll = itemView.findViewById(R.id.v_scroll);
            tvValue1 = itemView.findViewById(R.id.tv_value1);
            tvValue2 = itemView.findViewById(R.id.tv_value2);
            tvValue3 = itemView.findViewById(R.id.tv_value3);
            tvValue4 = itemView.findViewById(R.id.tv_value4);
            tvValue5 = itemView.findViewById(R.id.tv_value5);
            // All five value columns get the same color resource once, at creation, so binding
            // only has to set text.
            int shadowColor = ContextCompat.getColor(getContext(), R.color.color_design_BEBEBE);
            tvValue1.setTextColor(shadowColor);
            tvValue2.setTextColor(shadowColor);
            tvValue3.setTextColor(shadowColor);
            tvValue4.setTextColor(shadowColor);
            tvValue5.setTextColor(shadowColor);
        }
    }
}
