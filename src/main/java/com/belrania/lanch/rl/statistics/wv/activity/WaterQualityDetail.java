/*
 * Panel like the monthly detail but laid out as a grid of RiverLevel items. The constructor
 * inflates and attaches the layout and wires the adapter to the riverLevels list. changeData
 * refills that list, writes the previous and current year labels, and sends the lake and river
 * totals to the adapter before redrawing.
 */
package com.belrania.lanch.rl.statistics.wv.activity;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.statistics.R;
import com.belrania.lanch.rl.statistics.wv.adapter.WaterQualityDetailAdapter;
import com.belrania.lanch.rl.statistics.wv.mode.RiverLevel;

import java.util.ArrayList;
import java.util.List;

public class WaterQualityDetail {
    private Activity context;
    private View root;
    private TextView tvBeforeYear;
    private TextView tvCurrentYear;
    RecyclerView recyclerView;
    private WaterQualityDetailAdapter adapter;
    List<RiverLevel> riverLevels;
    private String currentYear;
    public WaterQualityDetail(Activity context, LinearLayout parent,String currentYear) {
        this.context = context;
        this.currentYear = currentYear;
        // Must exist before init, which gives it to the adapter; changeData later mutates this
        // same object rather than replacing it.
        riverLevels = new ArrayList<RiverLevel>();
        init(context, parent);
    }

    private void init(Context context, LinearLayout parent) {
        root = LayoutInflater.from(context).inflate(R.layout.layout_statistics_wv_quality_detail, parent, false);
        parent.addView(root);

        tvBeforeYear = root.findViewById(R.id.tv_before_year);
        tvCurrentYear = root.findViewById(R.id.tv_current_year);
        recyclerView = root.findViewById(R.id.rec_list);
        // Places three items per row.
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(manager);
        adapter = new WaterQualityDetailAdapter(riverLevels, context);
        recyclerView.setAdapter(adapter);
    }

    private void show(boolean bool) {
        if (bool) {
            root.setVisibility(View.VISIBLE);
        } else {
            root.setVisibility(View.GONE);
        }
    }

    public void changeData(String currentYear, List<RiverLevel> list,double totalLake,double totalRiver) {
        riverLevels.clear();
        if (list != null) {
            riverLevels.addAll(list);
        }
        // Unparseable or null years are swallowed, leaving 0, so the previous-year label then
        // reads -1; an input of "12" gives 11.
        int year=0;
        try {
            year = Integer.parseInt(currentYear);
        }catch (Exception e){

        }
        year-=1;
        tvBeforeYear.setText(String.format("%d",year));
        tvCurrentYear.setText(currentYear);

        // changeAll receives the totals before the refresh, so rebound rows see the new values.
        adapter.changeAll(totalLake,totalRiver);
        adapter.notifyDataSetChanged();
    }
}
