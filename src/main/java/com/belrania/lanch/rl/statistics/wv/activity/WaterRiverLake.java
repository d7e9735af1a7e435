/*
 * Panel listing HomeRiverLake items in a vertical RecyclerView with previous and current year
 * labels, and acting as the adapter's item-click listener itself. A tap arrives as a position, is
 * looked up in the riverLakes list and forwarded to the OnRiverLake callback given at
 * construction. changeData stores the year, refills riverLakes in place and redraws.
 */
package com.belrania.lanch.rl.statistics.wv.activity;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.statistics.R;
import com.belrania.lanch.rl.statistics.wv.adapter.WaterRiverLakeAdapter;
import com.belrania.lanch.rl.statistics.wv.mode.HomeRiverLake;

import java.util.ArrayList;
import java.util.List;

public class WaterRiverLake implements WaterRiverLakeAdapter.OnItemClickListener {
    private Activity context;
    private View root;
    private TextView tvBeforeYear;
    private TextView tvCurrentYear;
    RecyclerView recyclerView;
    private WaterRiverLakeAdapter adapter;
    List<HomeRiverLake> riverLakes;
    private OnRiverLake onRiverLake;

    private String currentYear;

    public WaterRiverLake(Activity context, LinearLayout parent, OnRiverLake onRiverLake) {
        this.context = context;
        this.onRiverLake = onRiverLake;
        riverLakes = new ArrayList<HomeRiverLake>();
        init(context, parent);
    }

    private void init(Context context, LinearLayout parent) {
        root = LayoutInflater.from(context).inflate(R.layout.layout_statistics_wv_rl, parent, false);
        parent.addView(root);

        tvBeforeYear = root.findViewById(R.id.tv_before_year);
        tvCurrentYear = root.findViewById(R.id.tv_current_year);
        recyclerView = root.findViewById(R.id.rec_list);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        // Passing this registers the panel as the click listener, which routes taps to
        // onRiverLakeItem.
        adapter = new WaterRiverLakeAdapter(riverLakes, context, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onRiverLakeItem(int position) {
        if (onRiverLake != null) {
            HomeRiverLake riverLake = riverLakes.get(position);
            onRiverLake.onRiverDetail(riverLake);
        }
    }

    private void show(boolean bool) {
        if (bool) {
            root.setVisibility(View.VISIBLE);
        } else {
            root.setVisibility(View.GONE);
        }
    }

    public void changeData(String currentYear, List<HomeRiverLake> list) {
        this.currentYear = currentYear;

        riverLakes.clear();
        if (list != null) {
            riverLakes.addAll(list);
        }

        // A null or non-numeric year leaves 0 after the swallowed exception, so the previous-year
        // label shows -1; "12" shows 11.
        int year=0;
        try {
            year = Integer.parseInt(currentYear);
        }catch (Exception e){

        }
        year-=1;
        tvBeforeYear.setText(String.format("%d",year));
        tvCurrentYear.setText(currentYear);
        // No totals are sent here, unlike the detail panels; the adapter is only asked to redraw.
        adapter.notifyDataSetChanged();
    }

    /**
     * Receives the HomeRiverLake item behind a tapped row.
     */
    public interface OnRiverLake {
        public void onRiverDetail(HomeRiverLake riverLake);
    }
}
