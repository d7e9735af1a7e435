/*
 * Shows a paged list of CMS content entries for one tab and opens a tapped entry in the in-app
 * browser. initContentLayout creates the CMS service, reads the tab and the optional group id,
 * binds the list and sends the first request. getData builds the query from pageIndex and the
 * tab's banner id. parseResult takes the page index back from the response, then creates the
 * adapter on the first data, appends for later pages, or replaces the list for page 1. A missing,
 * non-array or empty dataList puts the fragment in the failure state.
 */
package com.teltetix.lonh.rl.infomation.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.teltetix.lonh.rl.infomation.R;
import com.teltetix.lonh.rl.infomation.adapter.ContentAdapter;
import com.teltetix.lonh.rl.infomation.api.InfoCmsServer;
import com.teltetix.lonh.rl.infomation.api.RiverInfoApi;
import com.teltetix.lonh.rl.infomation.base.BaseInfomationFragment;
import com.teltetix.lonh.rl.infomation.entity.ContentEntity;
import com.teltetix.lonh.rl.infomation.entity.TabEntity;
import com.belrania.develop.design.http.HttpRetrofit;
import com.belrania.develop.design.http.RxDisposable;
import com.belrania.develop.design.web.BrowserActivity;
import com.belrania.lanch.rl.share.Share;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RiverInfoFragment extends BaseInfomationFragment {

    private ContentAdapter mAdapter;
    private TabEntity mTab;
    private RecyclerView mContentList;
    /**
     * The page to request. It starts at 1 and is overwritten in parseResult by the pageIndex the
     * server reports.
     */
    private int pageIndex = 1;

    private String groupId;

    public static RiverInfoFragment newInstance(TabEntity tabEntity, String groupId) {
        RiverInfoFragment riverInfoFragment = new RiverInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("tab", tabEntity);
        bundle.putString("group_id", groupId);
        riverInfoFragment.setArguments(bundle);
        return riverInfoFragment;
    }

    @Override
    protected int fragmentLayoutId() {
        return R.layout.ri_fragment_info_list;
    }

    @Override
    protected int contentResId() {
        return R.id.recyclerView;
    }

    private InfoCmsServer cmsServer;

    @Override
    protected void initContentLayout(Bundle savedInstanceState) {
        cmsServer = HttpRetrofit.create(Share.getAccountManager().getCmsHost(), InfoCmsServer.class);
        onQueryArguments();
        onFindView();
        onApplyData();
    }

    protected void onQueryArguments() {
        // mTab must be non-null: getData reads its banner id and the click handler reads its
        // banner name.
        mTab = (TabEntity) getArguments().getSerializable("tab");
        groupId = getArguments().getString("group_id");
    }

    protected void onFindView() {
        mContentList = findViewById(R.id.recyclerView);
        mContentList.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void onApplyData() {
        startLoading();
        getData();
    }


    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", "200");
        params.put("pbannerid", mTab.getBannerid());
        // ownergroupid is sent only when a group id was given. A null or empty id leaves that
        // filter off.
        if (!TextUtils.isEmpty(groupId)) {
            params.put("ownergroupid", groupId);
        }
        addDisposable(cmsServer.getContentList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                        parseResult(jsonObject);
                    }

                    @Override
                    public void onFailure(String errorMsg, int errorCode) {
                        loadedFailure(errorMsg);
                    }
                }));
    }

    private void parseResult(JsonObject data) {
        // Each of these three keys must be present. get returns null for a missing key, and
        // getAsInt on that null would throw.
        pageIndex = data.get("pageIndex").getAsInt();
        data.get("recordNumber").getAsInt();
        data.get("pageSize").getAsInt();
        // For example, a response with pageIndex 2 appends its rows, while pageIndex 1 replaces
        // the current list.
        boolean addToBottom = pageIndex != 1;
        JsonArray jsonElements = data.has("dataList") && data.get("dataList").isJsonArray() ? data.getAsJsonArray("dataList") : null;
        if (jsonElements != null && jsonElements.size() > 0) {
            Gson gson = new Gson();
            // The TypeToken carries the generic List<ContentEntity> type, which a plain class
            // literal cannot express.
            List<ContentEntity> contentEntities = gson.fromJson(jsonElements, new TypeToken<List<ContentEntity>>() {
            }.getType());
            // The adapter and its click listener are created once, with the first non-empty page.
            // Later pages reuse them.
            if (mAdapter == null) {
                mAdapter = new ContentAdapter(getActivity(), contentEntities);
                mAdapter.setOnItemListener((pos, bean) -> {
                    ContentEntity entity = (ContentEntity) bean;
                    // The detail URL is CONTENT_DETAIL followed directly by the article id, and
                    // the tab's banner name becomes the browser title.
                    BrowserActivity.startBrowser(getActivity(), RiverInfoApi.CONTENT_DETAIL + entity.getArticleid(), mTab.getBannernm());
                });
                mContentList.setAdapter(mAdapter);
            } else {
                if (addToBottom) {
                    mAdapter.addData(contentEntities);
                } else {
                    mAdapter.setData(contentEntities);
                }
            }
            loadedSuccess();
        } else {
            // Any empty page switches to the failure state, even after earlier pages have loaded.
            loadedFailure("没有数据");
        }
    }

    /**
     * Left empty, because the first request is sent from initContentLayout.
     */
    @Override
    protected void requestBusiness() {

    }
}
