/*
 * Browses rivers by administrative region and filters them by typed text. Loading is chained.
 * onCreate asks for the default region under TAG_AD, and that result's success starts a load of
 * rivers and sub-regions under TAG_RIVER, which becomes rootRegion. Picking a region in the
 * selector restarts the TAG_RIVER load. Expanding a sub-region that is not yet loaded fetches it
 * under TAG_RIVER_CHILD. Every data change, expand toggle or search edit redraws by flattening
 * rootRegion with the current filter text.
 */
package com.belrania.lanch.rl.river.leader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.design.helper.KeyboardHelper;
import com.belrania.lanch.rl.river.R;
import com.belrania.lanch.rl.river.leader.adapter.RegionRiverAdapter;
import com.belrania.lanch.rl.river.leader.lifecycle.LeaderViewMode;
import com.belrania.lanch.rl.river.leader.mode.IRegionLeaderType;
import com.belrania.lanch.rl.river.leader.mode.RlRcRiver;
import com.belrania.lanch.rl.river.leader.mode.RlRcRiverRegion;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.RiverLake;
import com.belrania.lanch.rl.share.ad.mode.AdRegionInfo;
import com.belrania.lanch.rl.share.ad.ui.AdRegionSelectorActivity;
import com.belrania.lanch.rl.share.base.BaseLifecycleNavigationActivity;

import java.util.ArrayList;
import java.util.List;

public class RiversAndLeadersActivity extends BaseLifecycleNavigationActivity<LeaderViewMode>
        implements RegionRiverAdapter.OnItemClickListener {

    private static final String TAG_AD = "region";

    private static final String TAG_RIVER = "river";

    private static final String TAG_RIVER_CHILD = "river_child";

    TextView tvRegion;

    RecyclerView rvList;

    EditText etSearch;

    private RegionRiverAdapter adapter;

    /**
     * Null until the first text change; it is passed through unchanged to the tree and the
     * adapter.
     */
    private String searchContent;

    /**
     * Root of the displayed tree. It is null before the first successful TAG_RIVER load and again
     * after one fails, and then the list is drawn empty.
     */
    private RlRcRiverRegion rootRegion = null;

    List<IRegionLeaderType> contents = new ArrayList<>();

    public static void startRivers (Context context) {
        context.startActivity(new Intent(context, RiversAndLeadersActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_river_and_leaders);
        init();
        startLoading();
        //查询默认行政区
        viewModel.regionForRootAdRegion(TAG_AD);
    }

    @Override
    protected void observerSuccessData() {
        registerSuccess(TAG_AD, RlRcRiverRegion.class).observe(this, region -> {
            tvRegion.setText(region.getRegionName());
            // The default region only sets the header; loading ends only when this second request
            // reports back under TAG_RIVER.
            viewModel.riversAndAdRegions(TAG_RIVER, region);
        });

        registerSuccess(TAG_RIVER, RlRcRiverRegion.class).observe(this, region -> {
            this.rootRegion = region;
            changeToList(rootRegion, searchContent);
            loadedSuccess();
        });

        // The result is ignored and the list is rebuilt from rootRegion, so the new children
        // appear only through the node object that expandRiverRegion passed in.
        registerSuccess(TAG_RIVER_CHILD, RlRcRiverRegion.class).observe(this, ad -> {
            changeToList(rootRegion, searchContent);
            loadedSuccess();
        });
    }

    @Override
    protected void observerErrorData() {
        registerError(TAG_AD, String.class).observe(this, error -> {
            // Falls back to the current user's region name for the header; no river load follows,
            // so the list stays empty.
            tvRegion.setText(Share.getAccountManager().getCurrentUser().getAdName());
            loadedFailure("");
        });

        registerError(TAG_RIVER, String.class).observe(this, error -> {
            rootRegion = null;
            changeToList(null, searchContent);
            loadedFailure("");
        });

        registerError(TAG_RIVER_CHILD, String.class).observe(this, error -> {
            // A failed child load still ends loading as a success, so the list keeps the rows it
            // already shows.
            loadedSuccess();
        });
    }

    @Override
    protected void requestBusiness() {

    }

    private void init() {
        tvRegion = findViewById(R.id.tv_ad_title);
        rvList = findViewById(R.id.rv_list);
        etSearch = findViewById(R.id.et_search);

        setTitle("河湖名录");
        rvList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new RegionRiverAdapter(this, contents, this);
        rvList.setAdapter(adapter);

        tvRegion.setOnClickListener(onAdSelect);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering runs locally on every edit against the tree already loaded; no request
                // is sent.
                searchContent = etSearch.getText().toString();
                changeToList(rootRegion, searchContent);
            }
        });
    }

    View.OnClickListener onAdSelect = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            KeyboardHelper.hideKeyboard(etSearch);
            AdRegionSelectorActivity.showAdRegionSelector(RiversAndLeadersActivity.this, null, new AdRegionSelectorActivity.OnAdRegionSelectCall() {
                @Override
                public void onAdRegionSelected(AdRegionInfo region) {
                    // Builds a fresh node from the selector's name, code and level. It replaces
                    // the header at once but replaces rootRegion only when the TAG_RIVER request
                    // succeeds.
                    RlRcRiverRegion selectRegion = new RlRcRiverRegion(region.getName(), region.getAdcd(), region.getAdcdLevel());
                    tvRegion.setText(selectRegion.getRegionName());
                    startLoading();
                    viewModel.riversAndAdRegions(TAG_RIVER, selectRegion);
                }
            });
        }
    };

    /**
     * The filter goes both into the flattening and to the adapter; a null region clears the rows.
     */
    private void changeToList(RlRcRiverRegion region, String filterString) {
        contents.clear();
        if (region != null) {
            contents.addAll(region.getExpandContents(filterString));
        }
        adapter.dataChanged(filterString);
    }

    @Override
    public void expandRiverRegion(RlRcRiverRegion region) {
        // A loaded region toggles locally and redraws at once. An unloaded one starts a request,
        // and the TAG_RIVER_CHILD observer redraws when it succeeds.
        if (region.isLoaded()) {
            region.changeExpand(!region.isExpand());
            changeToList(rootRegion, searchContent);
        } else {
            viewModel.riversAndAdRegions(TAG_RIVER_CHILD, region);
        }
    }

    @Override
    public void onRiverDetail(RlRcRiver river) {
        // Only the id and name are copied, which is what the leader screen reads: the id for its
        // request and the name for its title.
        RiverLake riverLake = new RiverLake();
        riverLake.setId(river.getRiverId());
        riverLake.setName(river.getRiverName());
        RiverLeaderActivity.startRiverLeader(this, riverLake);
    }
}
