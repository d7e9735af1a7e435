/*
 * Loads one supervision record by id and shows it on two tabbed pages. requestBusiness hands the
 * id to the ListViewModel. The pages built by DetailPagerAdapter read the same detail LiveData,
 * while this activity observes it only to end the loading state. The id and the title come from
 * the extras written by start.
 */
package com.belrania.rl.supervise.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.belrania.lanch.rl.share.base.BaseLifecycleNavigationActivity;
import com.belrania.rl.supervise.R;
import com.belrania.rl.supervise.record.ViewModel.ListViewModel;
import com.belrania.rl.supervise.record.adapter.DetailPagerAdapter;
import com.google.android.material.tabs.TabLayout;

/**
 * 督察记录详情：督察督导详情与督察事件两页，两页共用本界面的 ListViewModel 中的详情数据
 */
public class DetailActivity extends BaseLifecycleNavigationActivity<ListViewModel> {

    private static final String KEY_ID = "id";
    private static final String KEY_TITLE = "title";

    /**
     * Both extras are read back here: the title once in onCreate, the id each time requestBusiness
     * runs.
     */
    public static void start(Context context, String id, String title) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra(KEY_ID, id);
        intent.putExtra(KEY_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervise_record_detail);
        setTitle(getIntent().getStringExtra(KEY_TITLE));
        ViewPager viewPager = findViewById(R.id.view_pager);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        viewPager.setAdapter(new DetailPagerAdapter(getSupportFragmentManager()));
        // TabLayout takes its tab count and titles from the pager's adapter, so the adapter is set
        // first.
        tabLayout.setupWithViewPager(viewPager);
        // Entering the loading state runs requestBusiness, which asks for the detail.
        startLoading();
    }

    @Override
    protected void requestBusiness() {
        viewModel.getSuperviseDetail(getIntent().getStringExtra(KEY_ID));
    }

    @Override
    protected void observerSuccessData() {
        viewModel.getDetailLiveData().observe(this, data -> {
            // A null detail switches to the failure state; any non-null detail counts as success,
            // even with empty fields.
            if (data == null) {
                loadedFailure(null);
            } else {
                loadedSuccess();
            }
        });
    }
}
