/*
 * Shows the news list for one group in a single list and opens an article in the in-app browser
 * when a row is tapped. `newInstance` stores the tab and group id as arguments, and
 * `initContentLayout` then runs four steps in order: create the CMS client, read the arguments,
 * set up the list, and request the data. One request asks for page 1 with up to 999 items for the
 * account's area code and the group id. A non-empty result installs a new adapter, and an empty or
 * failed result switches the base fragment to its failure state.
 */
package com.teltetix.lonh.rl.infomation.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltetix.lonh.rl.infomation.R;
import com.teltetix.lonh.rl.infomation.adapter.RiverNewsListAdapter;
import com.teltetix.lonh.rl.infomation.api.InfoCmsServer;
import com.teltetix.lonh.rl.infomation.api.RiverInfoApi;
import com.teltetix.lonh.rl.infomation.base.BaseInfomationFragment;
import com.teltetix.lonh.rl.infomation.entity.NewsEntity;
import com.teltetix.lonh.rl.infomation.entity.NewsItemEntity;
import com.teltetix.lonh.rl.infomation.entity.TabEntity;
import com.belrania.develop.design.http.HttpRetrofit;
import com.belrania.develop.design.http.RxDisposable;
import com.belrania.develop.design.web.BrowserActivity;
import com.belrania.lanch.rl.share.Share;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class RiverNewsFragment extends BaseInfomationFragment {
    private TabEntity mTab;
    private RecyclerView mContentList;
    private int pageIndex = 1;
    private RiverNewsListAdapter mAdapter;
    private String groupId;
    private InfoCmsServer cmsServer;

    /**
     * The bundle keys "tab" and "group_id" are the ones `onQueryArguments` reads back, so the
     * fragment must be created here for `getArguments()` to be non-null.
     */
    public static RiverNewsFragment newInstance(TabEntity tab, String groupId) {
        RiverNewsFragment fragment = new RiverNewsFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("tab", tab);
        bundle.putString("group_id", groupId);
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
        // The client must exist before `onApplyData`, because `getData` calls it straight away;
        // its host is taken from the account manager.
        cmsServer = HttpRetrofit.create(Share.getAccountManager().getCmsHost(), InfoCmsServer.class);
        // Arguments come first because `getData` sends `groupId`, and the view must be found
        // before `parseResult` sets its adapter.
        onQueryArguments();
        onFindView();
        onApplyData();
    }

    @Override
    protected void requestBusiness() {
    }

    protected void onQueryArguments() {
        mTab = (TabEntity) getArguments().getSerializable("tab");
        groupId = getArguments().getString("group_id");
    }

    protected void onFindView() {
        mContentList = this.findViewById(R.id.recyclerView);
        mContentList.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void onApplyData() {
        // Every path ends the loading state, either through `loadedSuccess` in `parseResult` or
        // through `loadedFailure` on an empty or failed result.
        startLoading();
        getData();
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("current","1");
        map.put("size","999");
        map.put("adcd", Share.getAccountManager().getAdCode());
        map.put("groupid", groupId);
        // `addDisposable` hands the subscription to the base fragment; the network call runs on
        // the io scheduler and the callbacks run on the main thread, so `parseResult` can touch
        // views.
        addDisposable(cmsServer.getNewsList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<NewsEntity>() {
                    @Override
                    public void onSuccess(NewsEntity data) {
                        parseResult(data);
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        loadedFailure(msg);
                    }
                })
        );
    }

    private void parseResult(NewsEntity newsEntity) {
        // A null list and an empty list are treated alike and both show the fixed failure message.
        if (newsEntity.getDataList() != null && newsEntity.getDataList().size() > 0) {
            mAdapter = new RiverNewsListAdapter(getActivity(), newsEntity.getDataList());
            // The position indexes the same list that was handed to the adapter, so it maps
            // straight to an item in `newsEntity`.
            mAdapter.setOnItemListener((position) -> {
                NewsItemEntity item = newsEntity.getDataList().get(position);
                // Both branches build the same URL from the article id; only banner type 2 passes
                // the extra `false` argument to `startBrowser`.
                if (item.getBannerType() == 2) {
                    String url = RiverInfoApi.CONTENT_DETAIL+item.getArticleId();
                    BrowserActivity.startBrowser(getActivity(), url, "", false);
                } else {
                    String url = RiverInfoApi.CONTENT_DETAIL+item.getArticleId();
                    BrowserActivity.startBrowser(getActivity(), url, "");
                }
            });
            // Each successful load creates and attaches a fresh adapter instead of updating the
            // old one.
            mContentList.setAdapter(mAdapter);
            loadedSuccess();
        } else {
            loadedFailure("没有数据");
        }

    }
}
