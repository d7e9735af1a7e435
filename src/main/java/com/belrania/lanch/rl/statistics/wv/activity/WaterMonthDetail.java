/*
 * Panel that inflates its layout into a caller-supplied parent, binds two year labels and a
 * vertical RecyclerView, and hands the adapter the months list it owns. Callers then use
 * changeData, which refills that same list in place, sets the labels and passes the lake and river
 * totals to the adapter before refreshing it.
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
import com.belrania.lanch.rl.statistics.wv.adapter.WaterMonthDetailAdapter;
import com.belrania.lanch.rl.statistics.wv.mode.RiverMonth;

import java.util.ArrayList;
import java.util.List;

public class WaterMonthDetail {
    private Activity context;
    private View root;
    private TextView tvBeforeYear;
    private TextView tvCurrentYear;
    RecyclerView recyclerView;
    private WaterMonthDetailAdapter adapter;
    List<RiverMonth> months;

    private String currentYear;
    public WaterMonthDetail(Activity context, LinearLayout parent,String currentYear) {
        this.context = context;
        this.currentYear = currentYear;
        // Created before init because init passes this list to the adapter.
        months = new ArrayList<RiverMonth>();
        init(context, parent);
    }

    private void init(Context context, LinearLayout parent) {
        // Inflated without attaching, then added explicitly, so the panel is appended after the
        // parent's existing children.
        root = LayoutInflater.from(context).inflate(R.layout.layout_statistics_wv_month_detail, parent, false);
        parent.addView(root);

        tvBeforeYear = root.findViewById(R.id.tv_before_year);
        tvCurrentYear = root.findViewById(R.id.tv_current_year);
        recyclerView = root.findViewById(R.id.rec_list);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        adapter = new WaterMonthDetailAdapter(months, context);
        recyclerView.setAdapter(adapter);
    }

    private void show(boolean bool) {
        if (bool) {
            root.setVisibility(View.VISIBLE);
        } else {
            root.setVisibility(View.GONE);
        }
    }

    public void changeData(String currentYear, List<RiverMonth> list,double totalLake,double totalRiver) {
        months.clear();
        if (list != null) {
            months.addAll(list);
        }
        // If currentYear is null or not an integer, the parse fails silently and year stays 0, so
        // the previous-year label shows -1; an input of "12" shows 11.
        int year=0;
        try {
            year = Integer.parseInt(currentYear);
        }catch (Exception e){

        }
        year-=1;
        tvBeforeYear.setText(String.format("%d",year));
        tvCurrentYear.setText(currentYear);

        // Totals are handed over before notifyDataSetChanged, so the rebind already uses them.
        adapter.changeAll(totalLake,totalRiver);
        adapter.notifyDataSetChanged();
    }
}
