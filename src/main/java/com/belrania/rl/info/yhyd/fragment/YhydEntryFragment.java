/*
 * Fetches the entry list for one river or lake and opens the detail screen for a tapped entry.
 * createInstance puts the RiverLake into the arguments, and initContentLayout reads it back and
 * requests the list by its id under TAG_EVENT_ENTRY_LIST. The success observer stores the river
 * code and type from the response and binds the items to an EntryItemAdapter. A tap passes the
 * item, together with those two values, to YhydDetailActivity.show. An empty list and an error
 * both show the empty view.
 */
package com.belrania.rl.info.yhyd.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.biz.base.util.ArrayUtil;
import com.belrania.lanch.rl.share.account.mode.RiverLake;
import com.belrania.lanch.rl.share.base.BaseLifecycleFragment;
import com.belrania.rl.info.R;
import com.belrania.rl.info.lifecycle.InfoViewMode;
import com.belrania.rl.info.yhyd.activity.YhydDetailActivity;
import com.belrania.rl.info.yhyd.adapter.EntryItemAdapter;
import com.belrania.rl.info.yhyd.mode.EntryItem;
import com.belrania.rl.info.yhyd.mode.RespEntryBean;

import java.util.List;

public class YhydEntryFragment extends BaseLifecycleFragment<InfoViewMode> {
    private RecyclerView listView;
    private RiverLake riverLake;

    private String mRiverCode;
    private int mType;

    /**
     * The same tag links the request in initContentLayout to both observers.
     */
    private static final String TAG_EVENT_ENTRY_LIST = "TAG_EVENT_ENTRY_LIST";
    private View emptyView;

    public static YhydEntryFragment createInstance(RiverLake riverLake) {
        YhydEntryFragment fragment = new YhydEntryFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_RIVER", riverLake);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int fragmentLayoutId() {
        return R.layout.fragment_yhyd_entry_list;
    }

    @Override
    protected int contentResId() {
        return R.id.lv_root;
    }

    @Override
    protected void initContentLayout(Bundle savedInstanceState) {
        // Without a RiverLake, no views are looked up and nothing is requested, so listView and
        // emptyView stay null.
        riverLake = getArguments().getParcelable("KEY_RIVER");
        if (riverLake != null) {
            listView = findViewById(R.id.rv_list);
            emptyView = findViewById(R.id.empty_view_container);

            startLoading();

            viewModel.getEntryList(TAG_EVENT_ENTRY_LIST, riverLake.getId());
        }
    }

    private void showEmptyView(boolean isShow) {
        emptyView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        listView.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void requestBusiness() {

    }

    @Override
    protected void observerSuccessData() {
        registerSuccess(TAG_EVENT_ENTRY_LIST, RespEntryBean.class).observe(this, resp -> {
            loadedSuccess();

            List<EntryItem> list = resp.getItems();
            if (ArrayUtil.isListEmpty(list)) {
                showEmptyView(true);
            } else {
                // River code and type are updated only for a non-empty list. The click lambda
                // reads these fields when tapped, so it uses the values of the latest non-empty
                // response.
                mRiverCode = resp.getRiverLakeCode();
                mType = resp.getType();

                showEmptyView(false);
                EntryItemAdapter adapter = new EntryItemAdapter(getContext());
                listView.setLayoutManager(new LinearLayoutManager(getContext()));
                listView.setAdapter(adapter);

                adapter.setData(list);
                adapter.setOnItemClickListener(item ->
                        YhydDetailActivity.show(getContext(), item, mRiverCode, mType));
            }
        });
    }

    @Override
    protected void observerErrorData() {
        // Errors show the empty view first, then pass the message string to loadedFailure.
        registerError(TAG_EVENT_ENTRY_LIST, String.class).observe(this, s -> {
            showEmptyView(true);
            loadedFailure(s);
        });
    }
}
