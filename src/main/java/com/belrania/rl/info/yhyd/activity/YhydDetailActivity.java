/*
 * Shows a detail table for one entry. show() packs the entry, a river code and a type into the
 * launching Intent, and onCreate reads them back, sets the entry label as the title and asks the
 * view model for the detail under a fixed event tag. The success observer turns the returned JSON
 * array into rows of cells. It builds the header strip from the first row and hands the remaining
 * rows to a DetailAdapter. The error observer and an empty array both switch to the empty view.
 * The entry code is kept in mKey between the request and the conversion of the response.
 */
package com.belrania.rl.info.yhyd.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.belrania.lanch.rl.biz.base.util.ArrayUtil;
import com.belrania.lanch.rl.biz.records.widget.signature.util.DisplayUtil;
import com.belrania.lanch.rl.share.base.BaseLifecycleNavigationActivity;
import com.belrania.rl.info.R;
import com.belrania.rl.info.lifecycle.InfoViewMode;
import com.belrania.rl.info.yhyd.YhydUtil;
import com.belrania.rl.info.yhyd.adapter.DetailAdapter;
import com.belrania.rl.info.yhyd.mode.CellItem;
import com.belrania.rl.info.yhyd.mode.EntryItem;

import java.util.List;

public class YhydDetailActivity extends BaseLifecycleNavigationActivity<InfoViewMode> {
    private RecyclerView listView;

    private View contentView;
    private View emptyView;

    private LinearLayout headerView;

    /**
     * Event tag that pairs the request in loadData with the success and error observers; all three
     * must use the same string.
     */
    private final String TAG_EVENT_ENTRY_DETAIL = "TAG_EVENT_ENTRY_DETAIL";
    private String mKey;
    private LayoutInflater inflater;

    /**
     * The extra keys here must match the ones read in onCreate, where the item is read back with
     * getParcelableExtra.
     */
    public static void show(Context context, EntryItem item, String riverCode, int type) {
        Intent intent = new Intent(context, YhydDetailActivity.class);
        intent.putExtra("param_item", item);
        intent.putExtra("param_river_code", riverCode);
        intent.putExtra("param_type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_yhyd_detail);

        inflater = LayoutInflater.from(this);

        emptyView = findViewById(R.id.empty_view_container);
        listView = findViewById(R.id.rv_list);
        contentView = findViewById(R.id.content);
        headerView = findViewById(R.id.table_head);


        // A missing type extra falls back to 0. Without an entry, nothing is requested and mKey
        // stays null.
        EntryItem entryItem = getIntent().getParcelableExtra("param_item");
        String river = getIntent().getStringExtra("param_river_code");
        int type = getIntent().getIntExtra("param_type", 0);
        if (entryItem != null) {
            mKey = entryItem.getCode();
            setTitle(entryItem.getLabel());

            startLoading();

            loadData(mKey, river, type);
        }
    }

    @Override
    protected void requestBusiness() {

    }

    private void loadData(String key, String riverCode, int type) {
        viewModel.getEntryDetail(TAG_EVENT_ENTRY_DETAIL, key,riverCode,type);
    }

    private void showEmptyView(boolean isShow) {
        emptyView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        contentView.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void observerSuccessData() {
        // A null or zero-length array shows the empty view; otherwise a new adapter and layout
        // manager are attached on each delivery.
        registerSuccess(TAG_EVENT_ENTRY_DETAIL, JsonArray.class).observe(this, array -> {
            loadedSuccess();
            if(null == array || array.size() == 0) {
                showEmptyView(true);
            } else {
                showEmptyView(false);

                DetailAdapter adapter = new DetailAdapter(this);
                listView.setLayoutManager(new LinearLayoutManager(this));
                listView.setAdapter(adapter);

                // the first row holds the table header
                List<List<CellItem>> list = YhydUtil.convertYhydDetailList(array, mKey);
                // Once the header row is removed, list holds only data rows, which is why the
                // adapter is given false for its header flag.
                updateHeaderView(list.get(0));
                list.remove(0);

                adapter.setData(list, false);
            }
        });
    }

    /**
     * Adds one cell per header item to headerView, so the header columns line up with the data
     * rows built by DetailAdapter. Each cell has zero width and the item's weight, with 10dp
     * converted to pixels as top and bottom margin. A null or empty list adds nothing, and cells
     * are appended to whatever headerView already holds.
     */
    private void updateHeaderView(List<CellItem> list) {
        if(!ArrayUtil.isListEmpty(list)) {
            int marginValue = DisplayUtil.dip2px(this, 10);
            for(CellItem item: list) {
                View cellView = inflater.inflate(R.layout.view_yhyd_cell, null);
                TextView tv = cellView.findViewById(R.id.tv_cell);
                tv.setText(item.getContent());
                tv.setTextColor(item.getColor());

                // Zero width with a weight lets LinearLayout split the row's width by weight; for
                // example, weights 1 and 2 give one third and two thirds.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.weight = item.getWeight();
                params.bottomMargin = marginValue;
                params.topMargin = marginValue;

                headerView.addView(cellView, params);
            }
        }
    }

    @Override
    protected void observerErrorData() {
        // On failure the empty view is shown before the error string is passed to loadedFailure.
        registerError(TAG_EVENT_ENTRY_DETAIL, String.class).observe(this, s -> {
            showEmptyView(true);
            loadedFailure(s);
        });
    }

}
