/*
 * Lists the cities of one picker row and tracks at most one checked position. The entry whose adcd
 * equals the region code given to setData is shown disabled. The first time that entry is bound
 * with nothing checked, it becomes checked and a click is posted to its view, so the parent's
 * listener runs after binding. setCheckedPosition refuses to move the check onto or off that
 * entry, clears the check when the same position is passed again, and refreshes the old and new
 * rows. Posted clicks are dropped when the adapter leaves its RecyclerView.
 */
package com.belrania.lanch.rl.statistics.xhtj.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.common.widget.recycler.adapter.BaseRecyclerAdapter;
import com.belrania.lanch.common.widget.recycler.adapter.BaseViewHolder;
import com.belrania.lanch.rl.statistics.R;
import com.belrania.lanch.rl.statistics.xhtj.entity.City;

import java.util.List;

/**
 * Description:an RecyclerViewAdapter implement morgz RecyclerView for choice City or Region Info
 */

public class StatsChoiceCityItemAdapter extends BaseRecyclerAdapter<City, StatsChoiceCityItemAdapter.VH> {

    private int mCheckedPosition = -1;//当前选中的额元素
    private int mOldCheckedPosition = -1;
    private String mAdcd;
    /**
     * Created on the thread that builds the adapter. It is used only for the deferred click on the
     * region entry.
     */
    private Handler mHandler = new Handler();

    public StatsChoiceCityItemAdapter(Context context, List<? extends City> data) {
        super(context, data);
    }

    public void setCheckedPosition(int checkedPosition) {
        // A negative position skips the lookup, so -1 always clears the check. A non-negative
        // position must be a valid index for getItem.
        if (checkedPosition >= 0) {
            City city = getItem(checkedPosition);
            // A click cannot check or uncheck the current-region entry. It keeps whatever check
            // onBindViewHolder gave it.
            if (TextUtils.equals(mAdcd, city.getId().getAdcd())) {
                return;
            }
        }
        int oldCheckedPosition = mCheckedPosition;
        // Example: with position 2 checked, setCheckedPosition(2) clears the check and refreshes
        // row 2. setCheckedPosition(5) checks position 5 and refreshes rows 5 and 2.
        if (oldCheckedPosition == checkedPosition) {
            mCheckedPosition = -1;
        } else {
            mCheckedPosition = checkedPosition;
            if (checkedPosition >= 0) {
                notifyItemChanged(mCheckedPosition);
            }
        }
        if (oldCheckedPosition >= 0) {
            notifyItemChanged(oldCheckedPosition);
        }

    }

    public void setData(List<City> data, String adcd) {
        mAdcd = adcd;
        // The region code is stored before the list, so binding the new list compares against the
        // new code.
        super.setData(data);
    }

    public int getCheckedPosition() {
        return mCheckedPosition;
    }

    public City getCheckedItem() {
        if (mCheckedPosition < 0) {
            return null;
        }
        return getItem(mCheckedPosition);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Drops any posted region click so it cannot run on a view that has left the RecyclerView.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflate(R.layout.list_stats_choice_city_item, parent);
        return new VH(itemView);
    }

    @Override
    public void onViewDetachedFromWindow(VH holder) {
        super.onViewDetachedFromWindow(holder);
    }

    static class VH extends BaseViewHolder {
        CheckedTextView tvCityName;


        StatsChoiceCityItemAdapter adapter;

        public VH(View itemView) {
            super(itemView);

            tvCityName = itemView.findViewById(R.id.tv_city_name);
        }

        @Override
        public void onBind(BaseRecyclerAdapter adapter, int position) {
            this.adapter = (StatsChoiceCityItemAdapter) adapter;
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        City city = getItem(position);
        boolean isRegion = TextUtils.equals(mAdcd, city.getId().getAdcd());
        if (isRegion) {
            // The region entry takes the check only when nothing is checked, so a rebind does not
            // override an earlier choice.
            if (mCheckedPosition < 0) {
                mCheckedPosition = position;
                // deferred so the click fires after binding completes
                mHandler.post(() -> holder.itemView.performClick());
            }
        } else {
            // Only entries other than the region entry are given the choice background here.
            holder.tvCityName.setBackgroundResource(R.drawable.bg_stats_choice_city_item);
        }
        holder.tvCityName.setText(city.getAlias());
        holder.itemView.setEnabled(!isRegion);
        // The checked state is recomputed on every bind, so only the row at mCheckedPosition shows
        // as checked.
        holder.tvCityName.setChecked(mCheckedPosition == position);

    }
}
