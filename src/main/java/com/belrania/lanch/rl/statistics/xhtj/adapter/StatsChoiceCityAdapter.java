/*
 * Builds a cascading region picker. Each row is one level's list of City entries, shown as a
 * flexbox of choices by the row's own StatsChoiceCityItemAdapter. Clicking a city checks it in
 * that row and removes the rows whose first city has a larger parent id. If the city stays
 * checked, its children are appended as a new row. Each row's child adapter is registered in
 * mItemAdapters when the row is bound, and getSelectedCity reads them from the last row back.
 */
package com.belrania.lanch.rl.statistics.xhtj.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.common.widget.recycler.WrapperRecyclerView;
import com.belrania.lanch.common.widget.recycler.adapter.BaseRecyclerAdapter;
import com.belrania.lanch.common.widget.recycler.adapter.BaseViewHolder;
import com.belrania.lanch.rl.statistics.R;
import com.belrania.lanch.rl.statistics.xhtj.entity.City;

import java.util.Iterator;
import java.util.List;

/**
 * Description:an RecyclerViewAdapter implement multi layer RecyclerView for choice City or Region data
 */

public class StatsChoiceCityAdapter extends BaseRecyclerAdapter<List<City>, StatsChoiceCityAdapter.VH> {
    /**
     * Child adapters keyed by row position. Entries are added in onBind, so a row that has not
     * been bound yet has no entry.
     */
    private SparseArray<StatsChoiceCityItemAdapter> mItemAdapters = new SparseArray<>();
    private String mAdcd;

    public City getSelectedCity() {
        StatsChoiceCityItemAdapter adapter;
        City data;
        // Scanning from the highest key returns the deepest checked level first. The result is
        // null when no registered row has a checked item.
        for (int i = mItemAdapters.size() - 1; i >= 0; i--) {
            adapter = mItemAdapters.get(i);
            if (adapter != null && (data = adapter.getCheckedItem()) != null) {
                return data;
            }
        }
        return null;
    }

    public void setAdcd(String adcd) {
        mAdcd = adcd;
    }

    public void setCities(List<City> list) {
        // Unchecks every registered child adapter before the map is emptied. A view holder keeps
        // its child adapter across binds, so a check left here would carry into the new list.
        reset();
        mItemAdapters.clear();
        clear();
        add(list);
    }

    static class VH extends BaseViewHolder {

        TextView tvLabelName;
        WrapperRecyclerView rvCityItem;

        StatsChoiceCityItemAdapter mItemAdapter;
        private StatsChoiceCityAdapter mAdapter;

        public VH(View itemView) {
            super(itemView);

            tvLabelName = itemView.findViewById(R.id.tv_label_name);
            rvCityItem = itemView.findViewById(R.id.rv_city_item);

            rvCityItem.setNestedScrollingEnabled(false);
            rvCityItem.setLayoutManager(new FlexboxLayoutManager(getContext()));
            // Created once per holder with no data. onBind refills it with each row's cities.
            mItemAdapter = new StatsChoiceCityItemAdapter(getContext(), null);
            rvCityItem.setAdapter(mItemAdapter);

            rvCityItem.setOnItemClickListener((adapter, position, viewType) -> {
                // Clicks before the first bind are ignored, because the parent adapter is only
                // known once onBind has run.
                if (mAdapter == null) {
                    return;
                }
                City city = (City) adapter.getItem(position);
                // This toggles the check: clicking the city that is already checked clears it, and
                // then no children are appended below.
                mItemAdapter.setCheckedPosition(position);

                // With a single row no other row can be pruned, so the walk is skipped.
                if (mAdapter.getItemCount() > 1) {
                    int i = 0;
                    // Rows are removed through the iterator so the walk stays valid. i still
                    // advances past removed rows, so it matches the original row index used as the
                    // mItemAdapters key. Example: for rows whose first cities have parent ids 0,
                    // 10 and 20, a click in the second row (parent id 10) removes only the third
                    // row.
                    for (Iterator<List<City>> it = mAdapter.getData().iterator(); it.hasNext(); ) {
                        List<City> value = it.next();
                        if (!ArrayUtil.isEmpty(value)) {
                            City pos = value.get(0);
                            if (pos.getParentId() > city.getParentId()) {
                                // The removed row's child adapter still lives in its view holder,
                                // so its check is cleared before the holder is reused.
                                mAdapter.mItemAdapters.get(i).setCheckedPosition(-1);
                                mAdapter.mItemAdapters.remove(i);
                                it.remove();
                            }
                        }
                        i++;
                    }
                    mAdapter.notifyDataSetChanged();
                }

                List<City> cities = city.getChildes();

                // The current-region row expands this way. The item adapter checks that entry
                // while binding and posts a click. setCheckedPosition ignores that click, so the
                // position is still checked when this line runs.
                if (!ArrayUtil.isEmpty(cities) && mItemAdapter.getCheckedPosition() >= 0) {
                    mAdapter.add(cities);
                }
            });
        }

        @Override
        public void onBind(BaseRecyclerAdapter adapter, int position) {
            mAdapter = (StatsChoiceCityAdapter) adapter;
            List<City> item = mAdapter.getItem(position);
            // Registers this holder's child adapter under the row position, replacing any adapter
            // another holder left at that key.
            mAdapter.mItemAdapters.put(position, mItemAdapter);
            mItemAdapter.setData(item, mAdapter.mAdcd);
            if (!ArrayUtil.isEmpty(item)) {
                // The row label comes from the first city's level, 1 to 4. Any other level leaves
                // the label unchanged.
                int level = item.get(0).getLevel();
                if (level == 1) {
                    tvLabelName.setText(R.string.stats_patrol_province_level);
                } else if (level == 2) {
                    tvLabelName.setText(R.string.stats_patrol_city_level);
                } else if (level == 3) {
                    tvLabelName.setText(R.string.stats_patrol_county_level);
                } else if (level == 4) {
                    tvLabelName.setText(R.string.stats_patrol_town_level);
                }
            }
        }
    }

    /**
     * Passes -1 to each registered child adapter. For a negative position setCheckedPosition
     * always ends with nothing checked and refreshes only the row that was checked before.
     */
    public void reset() {
        if (mItemAdapters.size() > 0) {
            for (int i = mItemAdapters.size() - 1; i >= 0; i--) {
                StatsChoiceCityItemAdapter adapter = mItemAdapters.get(i);
                if (adapter != null) {
                    adapter.setCheckedPosition(-1);
                }
            }
        }
    }

    public StatsChoiceCityAdapter(Context context, List<? extends List<City>> data) {
        super(context, data);
    }

    @Override
    public StatsChoiceCityAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflate(R.layout.list_stats_choice_citys_item, parent);
        return new StatsChoiceCityAdapter.VH(itemView);
    }

    @Override
    public void onBindViewHolder(StatsChoiceCityAdapter.VH holder, int position) {
        holder.onBind(this, position);
    }


}
