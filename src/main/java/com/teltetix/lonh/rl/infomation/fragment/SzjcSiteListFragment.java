/*
 * Lists the monitoring sites of every child of a given river or lake, grouped under a header for
 * each child. `onApplyData` sends the quoted ids of the children, the area code and an optional
 * name filter, and `initData` fills a reused adapter from the result. The groups follow the order
 * of the children, and a header is added only for a child that has at least one matching site.
 * Because `onApplyData` is public, it can be called again with a search key to re-query, and each
 * call replaces the list contents.
 */
package com.teltetix.lonh.rl.infomation.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltetix.lonh.rl.infomation.R;
import com.teltetix.lonh.rl.infomation.adapter.SzSiteAdapter;
import com.teltetix.lonh.rl.infomation.api.InfoHzzServer;
import com.teltetix.lonh.rl.infomation.base.BaseInfomationFragment;
import com.teltetix.lonh.rl.infomation.entity.SiteEntity;
import com.belrania.develop.design.http.HttpRetrofit;
import com.belrania.develop.design.http.RxDisposable;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.RiverLake;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SzjcSiteListFragment extends BaseInfomationFragment {
    private RiverLake mTab;
    private RecyclerView mContentList;
    private SzSiteAdapter mAdapter;
    private InfoHzzServer hzzServer;

    /**
     * The parcelable stored under "tab" is the one `onQueryArguments` reads; its children drive
     * both the request and the grouping.
     */
    public static SzjcSiteListFragment newInstance(RiverLake tab) {
        SzjcSiteListFragment fragment = new SzjcSiteListFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("tab", tab);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int fragmentLayoutId() {
        return R.layout.ri_fragment_info_list;
    }

    @Override
    protected int contentResId() {
        return R.id.recyclerView;
    }

    @Override
    protected void initContentLayout(Bundle savedInstanceState) {
    hzzServer  = HttpRetrofit.create(Share.getAccountManager().getBusinessHost(), InfoHzzServer.class);
        onQueryArguments();
        onFindView();
        // The first load passes an empty key, so no name filter is sent.
        onApplyData("");
    }

    @Override
    protected void requestBusiness() {
    }

    protected void onQueryArguments() {
        mTab = (RiverLake) getArguments().getParcelable("tab");
    }

    protected void onFindView() {
        mContentList = this.findViewById(R.id.recyclerView);
        mContentList.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * Each call restarts loading and ends in `loadedSuccess` or `loadedFailure` inside `initData`
     * or the failure callback.
     */
    public void onApplyData(String key) {
        startLoading();
        StringBuilder sb = new StringBuilder();

        // comma-separated, single-quoted ids of the child rivers/lakes
        if (mTab.isHasChildren()) {
            for (int i = 0; i < mTab.getChildren().size(); i++) {
                RiverLake bingTab = mTab.getChildren().get(i);

                // For example, children with ids a and b give "'a','b'"; with no children the
                // parameter is sent as an empty string.
                if (i != 0) {
                    sb.append(",");
                }
                sb.append("'");
                sb.append(bingTab.getId());
                sb.append("'");
            }
        }
        Map<String, String> map = new HashMap<>();
        map.put("adcd", Share.getAccountManager().getAdCode());
        map.put("stationtype", "Station_SZ");
        map.put("sshhid", sb.toString());
        // `TextUtils.isEmpty` also treats null as empty, so neither null nor "" adds the "stnm"
        // filter.
        if (!TextUtils.isEmpty(key)) {
            map.put("stnm", key);
        }
        addDisposable(hzzServer.getSites2(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<List<SiteEntity>>() {
                    @Override
                    public void onSuccess(List<SiteEntity> list) {
                        initData(list);
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        loadedFailure(msg);
                    }
                })
        );
    }

    private void initData(List<SiteEntity> list) {
        // The adapter is created on first use and kept for later searches; `clear` drops the
        // previous results first.
        if (mAdapter == null) {
            mAdapter = new SzSiteAdapter(getActivity());
            mContentList.setAdapter(mAdapter);
        }
        mAdapter.clear();
        // The outer loop runs over the children rather than the results, so groups appear in child
        // order. A site whose "sshhid" matches no child is not shown.
        for (RiverLake bingTab : mTab.getChildren()) {
            boolean canADD = false;
            for (SiteEntity bean : list) {
                if (TextUtils.equals(bingTab.getId(), bean.getSshhid())) {
                    // The flag makes sure the header is added once per child, just before that
                    // child's first site; it carries the child's name and the parent's name.
                    if (!canADD) {
                        canADD = true;
                        mAdapter.addHeader(bingTab.getName(), mTab.getName());
                    }
                    // Only a site with flag 0 sets the water-quality target stored for that
                    // child's name.
                    if (bean.getSshhflag() == 0) {
                        mAdapter.setWateryearq(bingTab.getName(), bean.getWateryearq());
                    }
                    mAdapter.addSite(bean);
                }
            }
        }

        // A single refresh is made after all headers and sites have been added.
        mAdapter.notifyDataSetChanged();

        // The count includes headers, so 0 means no site matched any child; that case shows the
        // failure state with an empty message.
        if (mAdapter.getItemCount() > 0) {
            loadedSuccess();
        } else {
            loadedFailure("");
        }
    }
}
