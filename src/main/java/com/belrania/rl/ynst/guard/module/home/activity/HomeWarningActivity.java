package com.belrania.rl.ynst.guard.module.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.design.http.HttpRetrofit;
import com.belrania.lanch.rl.share.base.BaseNavigationActivity;
import com.belrania.rl.ynst.guard.R;
import com.belrania.rl.ynst.guard.module.home.adapter.HomeWarningListAdapter;
import com.belrania.rl.ynst.guard.module.home.mode.WqWarning;

import java.util.ArrayList;
import java.util.List;

/**
 * 水质警示列表
 */
public class HomeWarningActivity extends BaseNavigationActivity {
    /**
     * Static so the list can be handed over without going through the Intent. It is set just
     * before start and cleared in onDestroy once the screen finishes.
     */
    private static List<WqWarning> homeWarnings = null;
    private RecyclerView listView;

    HomeWarningListAdapter adapter;

    public static void startWarmActivity(Context context, List<WqWarning> wqWarnings) {
        // Always takes a fresh copy, so later changes to the caller's list do not show up here,
        // and a null input gives an empty list.
        homeWarnings=new ArrayList<>();
        if (wqWarnings != null) {
            homeWarnings.addAll(wqWarnings);
        }
        context.startActivity(new Intent(context, HomeWarningActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_warm);
        setTitle("水质警示");
        init();
    }

    @Override
    protected void onDestroy() {
        if (isFinishing()) {
            homeWarnings = null;
        }
        super.onDestroy();
    }

    private void init() {
        listView = findViewById(R.id.rec_list);
        // The list can be null if the activity is recreated after the process was killed; an empty
        // list avoids a crash.
        if (homeWarnings == null) {
            homeWarnings = new ArrayList<>();
        }
        // A one-column grid behaves like a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        listView.setLayoutManager(layoutManager);
        adapter = new HomeWarningListAdapter(homeWarnings, HttpRetrofit.getContext());
        listView.setAdapter(adapter);
    }

    @Override
    protected void requestBusiness() {
    }
}
