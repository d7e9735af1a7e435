/*
 * Loads one river's basic record from the API host and shows it as one RecyclerView list of headed
 * sections. initContentLayout builds the Retrofit service, then reads the arguments, binds the
 * list and sends a single request. AccountManager.isYnsT decides which endpoint is called. When
 * the response status is zero, the success callback creates a fresh BaseInfoAdapter, and initData
 * fills it section by section and attaches it to the list only once every section is added. A
 * non-zero status or a transport failure goes to loadedFailure, so the loading state started in
 * onApplyData always ends in either loadedSuccess or loadedFailure.
 */
package com.teltetix.lonh.rl.infomation.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.teltetix.lonh.rl.infomation.R;
import com.teltetix.lonh.rl.infomation.adapter.BaseInfoAdapter;
import com.teltetix.lonh.rl.infomation.api.InfoApiServer;
import com.teltetix.lonh.rl.infomation.base.BaseInfomationFragment;
import com.teltetix.lonh.rl.infomation.entity.JbkgInfoEntity;
import com.teltetix.lonh.rl.infomation.entity.TabEntity;
import com.belrania.develop.design.http.HttpRetrofit;
import com.belrania.develop.design.http.RxDisposable;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.AccountManager;
import com.belrania.lanch.rl.share.account.mode.RiverLake;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JbkgRiverFragment extends BaseInfomationFragment {

    private RecyclerView mList;
    private BaseInfoAdapter mAdapter;
    /**
     * Filled in onQueryArguments. groupId and bannerId go into the request parameters, and groupId
     * and mRiverLake also go into the JSON that is attached to the chief header.
     */
    private String groupId;
    private String bannerId;
    private RiverLake mRiverLake;

    /**
     * The keys must match the ones read in onQueryArguments. The lake is stored with
     * putParcelable, so onQueryArguments reads it back with getParcelable.
     */
    public static JbkgRiverFragment newInstance(TabEntity tabEntity, String groupId, RiverLake lake, String bannerId) {
        JbkgRiverFragment riverInfoFragment = new JbkgRiverFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("tab", tabEntity);
        bundle.putString("group_id", groupId);
        bundle.putString("banner_id", bannerId);
        bundle.putParcelable("river_lake", lake);
        riverInfoFragment.setArguments(bundle);
        return riverInfoFragment;
    }

    @Override
    protected int fragmentLayoutId() {
        return R.layout.ri_fragment_jbgk;
    }

    @Override
    protected int contentResId() {
        return R.id.recyclerView;
    }

    private InfoApiServer apiServer;

    @Override
    protected void initContentLayout(Bundle savedInstanceState) {
        // Created first because onApplyData sends its request through this service. The host is
        // taken from the account manager at the moment of creation.
        apiServer = HttpRetrofit.create(Share.getAccountManager().getApiHost(), InfoApiServer.class);
        onQueryArguments();
        onFindView();
        onApplyData();
    }

    protected void onQueryArguments() {
        // getArguments is dereferenced directly, so the fragment has to be built through
        // newInstance or be given the same arguments.
        groupId = getArguments().getString("group_id");
        bannerId = getArguments().getString("banner_id");
        mRiverLake = getArguments().getParcelable("river_lake");
    }

    protected void onFindView() {
        mList = findViewById(R.id.recyclerView);
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void onApplyData() {
        startLoading();
        Map<String, String> params = new HashMap<>();
        params.put("projectid", Share.getAccountManager().getProjectId());
        params.put("adcd", Share.getAccountManager().getAdCode());
        params.put("groupid", groupId);
        params.put("pbannerid", bannerId);
        // The query asks for page 1 only, with up to 100 rows.
        params.put("pageIndex", "1");
        params.put("pageSize", "100");
        // Both branches send the same parameters and handle the response the same way. The ynst
        // branch adds projectType and calls getYnsTRiverBaseInfo instead of getBaseInfo.
        if (AccountManager.getInstance().isYnsT()) {
            params.put("projectType", "ynst");
            addDisposable(apiServer.getYnsTRiverBaseInfo(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new RxDisposable<JbkgInfoEntity>() {
                        @Override
                        public void onSuccess(JbkgInfoEntity entity) {
                            // Only status 0 counts as success. Any other value shows the server's
                            // message as the failure state.
                            if (entity.getStatus() != 0) {
                                loadedFailure(entity.getMsg());
                            } else {
                                // A new adapter is made for each response, so initData always
                                // starts from an empty list.
                                mAdapter = new BaseInfoAdapter(getActivity());
                                initData(entity.getData());
                            }
                        }

                        @Override
                        public void onFailure(String errorMsg, int errorCode) {
                            loadedFailure(errorMsg);
                        }
                    }));
        } else {
            addDisposable(apiServer.getBaseInfo(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new RxDisposable<JbkgInfoEntity>() {
                        @Override
                        public void onSuccess(JbkgInfoEntity entity) {
                            if (entity.getStatus() != 0) {
                                loadedFailure(entity.getMsg());
                            } else {
                                mAdapter = new BaseInfoAdapter(getActivity());
                                initData(entity.getData());
                            }
                        }

                        @Override
                        public void onFailure(String errorMsg, int errorCode) {
                            loadedFailure(errorMsg);
                        }
                    }));
        }
    }

    private void initData(JbkgInfoEntity.DataBean data) {
        //基本信息
        if (data.getBase() != null && data.getBase().size() > 0) {
            mAdapter.addHeader("基本信息");
            for (JbkgInfoEntity.DataBean.BaseBean bean : data.getBase()) {
                String name = bean.getName();
                String value = bean.getValue();
                // Rows whose name equals either of the two management-unit labels are left out.
                // The name must be non-null here, because contentEquals is called on it.
                if (!name.contentEquals("管理单位") && !name.contentEquals("管理单位名称")) {
                    mAdapter.addItem(2, name, value);
                }
            }
        }
        // This divider is added even when the base section is empty or missing.
        mAdapter.addDivider();

        //河长及联络员信息
        List<JbkgInfoEntity.DataBean.PostionBean> posList = data.getPostion();
        // Only the first entry of the first position is shown. The section is skipped unless both
        // lists exist and are non-empty.
        if (posList != null && posList.size() > 0 && posList.get(0).getList() != null
                && posList.get(0).getList().size() > 0) {
            // The river is serialized by Gson into a string and stored inside this object. The
            // whole object is then passed to addHeader as a string along with the title.
            JsonObject obj = new JsonObject();
            obj.addProperty("project_id", Share.getAccountManager().getProjectId());
            obj.addProperty("group_id", groupId);
            obj.addProperty("river_lake", new Gson().toJson(mRiverLake));
            mAdapter.addHeader("河长信息", obj.toString());
            JbkgInfoEntity.DataBean.PostionBean.ListBean bean = posList.get(0).getList().get(0);
            mAdapter.addItem(2, "河长姓名", bean.getName());
            mAdapter.addItem(2, "行政职务", bean.getAdPosition());
            mAdapter.addItem(2, "联络部门", bean.getLlbm());
            mAdapter.addItem(2, "联络员姓名", bean.getLly());
            mAdapter.addItem(2, "联络员电话", bean.getLlyOwerPhone());
            mAdapter.addDivider();
        }

        //相关资料
        List<JbkgInfoEntity.DataBean.FilesBean> files = data.getFiles();
        if (files != null && files.size() > 0) {
            mAdapter.addHeader("相关资料");
            for (JbkgInfoEntity.DataBean.FilesBean fileBean : files) {
                String name = fileBean.getName();
                String url = fileBean.getPath();
                mAdapter.addFile(name, url);
            }
        }
        // Added unconditionally, like the divider after the base section.
        mAdapter.addDivider();

        //新闻
        List<JbkgInfoEntity.DataBean.NewsBean.DataListBean> newsList =
                data.getNews() != null ? data.getNews().getDataList() : null;
        // A null news block or a null or empty dataList adds no news rows.
        if (newsList != null && newsList.size() > 0) {
            Gson gson = new Gson();
            for (JbkgInfoEntity.DataBean.NewsBean.DataListBean bean : newsList) {
                // The article name is passed as the title and the summary as the summary. The
                // full bean is also passed as JSON.
                String title = bean.getArticlenm();
                String summary = bean.getArticlesummary();
                mAdapter.addNews(title, summary, gson.toJson(bean));
            }
        }
        // The adapter is attached only after all sections are added, and then the loading state is
        // cleared.
        mList.setAdapter(mAdapter);
        loadedSuccess();
    }

    /**
     * Left empty, because the request is started from initContentLayout.
     */
    @Override
    protected void requestBusiness() {
    }
}
