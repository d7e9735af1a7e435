/*
 * Lists the river chiefs of one river or lake. The river id comes in through the intent, and
 * requestBusiness asks the view model for the details under TAG_HZ. The success observer copies
 * the results into the list shared with HzInfoAdapter and then refreshes the adapter. Errors are
 * passed to loadedFailure.
 */
package com.belrania.rl.info.river.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.share.base.BaseLifecycleNavigationActivity;
import com.belrania.rl.info.R;
import com.belrania.rl.info.lifecycle.InfoViewMode;
import com.belrania.rl.info.river.adapter.HzInfoAdapter;
import com.belrania.rl.info.river.mode.HzDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条河湖的河长信息：按行政层级分组列出河长与联络员
 */
public class HzInfoActivity extends BaseLifecycleNavigationActivity<InfoViewMode> {
    private static final String KEY_RIVER_ID = "river_id";
    private static final String TAG_HZ = "hz";

    public static void startActivity(Context context, String riverId) {
        Intent intent = new Intent(context, HzInfoActivity.class);
        intent.putExtra(KEY_RIVER_ID, riverId);
        context.startActivity(intent);
    }

    private String riverId;
    /**
     * The adapter holds this same list, so it is changed in place and never reassigned.
     */
    private final List<HzDetail> contents = new ArrayList<>();
    private HzInfoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_river_hz);
        setTitle("河长信息");
        riverId = getIntent().getStringExtra(KEY_RIVER_ID);
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HzInfoAdapter(this, contents);
        rvList.setAdapter(adapter);
        startLoading();
    }

    @Override
    protected void requestBusiness() {
        viewModel.hzDetailForRiverId(TAG_HZ, riverId);
    }

    @Override
    protected void observerSuccessData() {
        registerSuccess(TAG_HZ, List.class).observe(this, result -> {
            // Clearing first keeps a repeated result from duplicating entries. Each raw List item
            // is cast to HzDetail.
            contents.clear();
            for (Object item : result) {
                contents.add((HzDetail) item);
            }
            adapter.notifyDataSetChanged();
            // An empty result still counts as success and shows an empty list.
            loadedSuccess();
        });
    }

    @Override
    protected void observerErrorData() {
        registerError(TAG_HZ, String.class).observe(this, this::loadedFailure);
    }
}
