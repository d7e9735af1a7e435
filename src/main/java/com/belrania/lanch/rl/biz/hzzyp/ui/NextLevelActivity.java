/*
 * Shows the people of the level below a given river or lake, in one of two layouts chosen by the
 * using_tree extra. onCreate reads the extras, builds a YpServer for the account's API host and
 * picks the matching list view. The first onResume then starts one request: either the flat
 * next-level list or the cached multi-level tree. Both requests report through startLoading,
 * loadedSuccess or loadedFailure and switch between the list and the empty view. Their observers
 * are built with mCompositeDisposable, which onDestroy clears.
 */
package com.belrania.lanch.rl.biz.hzzyp.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.belrania.develop.design.http.HttpRetrofit;
import com.belrania.develop.design.http.RxSchedulers;
import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.model.BaseObserver;
import com.belrania.lanch.rl.biz.base.util.ArrayUtil;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.hzzyp.beans.MultiLevelData;
import com.belrania.lanch.rl.biz.hzzyp.beans.NextLevelDataInfo;
import com.belrania.lanch.rl.biz.hzzyp.beans.RiverPeopleData;
import com.belrania.lanch.rl.biz.hzzyp.beans.UserInfo;
import com.belrania.lanch.rl.biz.hzzyp.server.YpServer;
import com.belrania.lanch.rl.biz.hzzyp.ui.adapter.ListRiversWithChildAdapter;
import com.belrania.lanch.rl.biz.hzzyp.ui.widget.ListViewRivers;
import com.belrania.lanch.rl.biz.hzzyp.util.YPUtil;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.RiverLake;
import com.belrania.lanch.rl.share.base.BaseNavigationActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NextLevelActivity extends BaseNavigationActivity {
    public static final String TAG = "NextLevelActivity";
    public static final String KEY_TITLE = "KEY_TITLE";
    public static final String KEY_RIVER_ID = "KEY_RIVER_ID";

    private RecyclerView listView;

    private View emptyView;

    private RiverLake mRiverLake;
    /**
     * Set on the first onResume so later resumes do not reload the list.
     */
    private boolean mInited;
    private boolean mUsingTree;    // 是否使用树结构

    private YpServer ypServer;

    /**
     * Each BaseObserver is built with this container, and onDestroy clears it.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    protected void requestBusiness() {
    }

    /**
     * Starts a page for riverLake, where usingTree chooses the tree layout and request. The slide
     * transition is applied only when context is an Activity, because overridePendingTransition
     * exists only there.
     */
    public static void showNextPage(Context context, RiverLake riverLake, String title, boolean usingTree) {
        Intent intent = new Intent(context, NextLevelActivity.class);
        intent.putExtra("river_lake", riverLake);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra("using_tree", usingTree);
        //下一级页面打开和关闭动画
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.overridePendingTransition(R.anim.anim_rl_share_slide_right_in, R.anim.anim_rl_share_slide_left_out);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created once in onCreate, so both loaders share one service bound to the host that is
        // current at creation time.
        ypServer = HttpRetrofit.create(Share.getAccountManager().getApiHost(), YpServer.class);

        setContentView(R.layout.activity_next_level);
        mRiverLake = getIntent().getParcelableExtra("river_lake");
        mUsingTree = getIntent().getBooleanExtra("using_tree", false);
        // The two layouts hold separate list views. The flat path later casts listView to
        // ListViewRivers, so main_list_view must be that widget.
        listView = mUsingTree ? findViewById(R.id.tree_list_view) : findViewById(R.id.main_list_view);
        emptyView = findViewById(R.id.empty_view_container);

        String title = getIntent().getStringExtra(KEY_TITLE);
        if (TextUtils.isEmpty(title)) {
            setTitle(R.string.module_title_hzzyp);
        } else {
            setTitle(title);
        }
    }

    /**
     * Flat load: requests the subgroups under mRiverLake, converts them with translate into
     * header-plus-person rows and hands them to the ListViewRivers. A null or empty translation
     * shows the empty view. An error also shows it, after loadedFailure.
     */
    private void loadData() {

        Map<String, String> params = new HashMap<>();
        params.put("projectid", Share.getAccountManager().getProjectId());
        params.put("groupid", mRiverLake.getId());
        BizLogger.debug("HZZYP/", "loadNextRiverPeopleData params " + params);
        startLoading();
        ypServer.loadNextRiverPeopleData(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<NextLevelDataInfo>(mCompositeDisposable) {
                    @Override
                    public void onNext(NextLevelDataInfo data) {
                        BizLogger.debug(TAG, "loadNextRiverPeopleData data = " + (new Gson().toJson(data)));
                        loadedSuccess();
                        // translate returns null instead of an empty list when nothing is usable,
                        // which is why the result goes through ArrayUtil.isListEmpty.
                        List<ListViewRivers.RiverPeopleAdaptedItem> list = translate(data);
                        if (ArrayUtil.isListEmpty(list)) {
                            showEmptyView(true);
                        } else {
                            showEmptyView(false);

                            ((ListViewRivers) listView).setFirstLevel(false);
                            ((ListViewRivers) listView).updateData(list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("HZZYP/", "loadNextRiverPeopleData error", e);
                        loadedFailure(e);
                        showEmptyView(true);
                    }
                });
    }

    /**
     *  获取多级的层级结构
     */
    private void loadTreeData() {
        Map<String, String> params = new HashMap<>();
        params.put("projectid", Share.getAccountManager().getProjectId());
        params.put("groupid", mRiverLake.getId());
        // Only this request sends include; the flat load sends just projectid and groupid.
        params.put("include", "0");
        BizLogger.debug("HZZYP/", "loadMultiLevelData params " + params);
        startLoading();
        ypServer.loadRiverPeopleDataTree(params)
                .compose(RxSchedulers.<MultiLevelData>main())
                .subscribe(new BaseObserver<MultiLevelData> (mCompositeDisposable) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }
                    @Override
                    public void onNext(MultiLevelData data) {
                        super.onNext(data);
                        BizLogger.debug("HZZYP/", "loadRiverPeopleDataTree onSuccess " + (new Gson().toJson(data)));
                        if (data != null && data.getData() != null) {

                            List<RiverPeopleData.DataBean> dataBeans = data.getData().getChildren();

                            if (ArrayUtil.isListEmpty(dataBeans)) {
                                showEmptyView(true);
                            } else {
                                showEmptyView(false);
                                // A fresh adapter is built on every load using the river type of
                                // mRiverLake, and the layout manager is attached before the
                                // adapter.
                                ListRiversWithChildAdapter adapter = new ListRiversWithChildAdapter(NextLevelActivity.this, 0, mRiverLake.getType());
                                listView.setLayoutManager(new LinearLayoutManager(NextLevelActivity.this));
                                listView.setAdapter(adapter);
                                // The return value of setData decides the empty view and overrides
                                // the false set just above. A non-empty response that the adapter
                                // keeps nothing from therefore still shows the empty view.
                                boolean empty = adapter.setData(dataBeans);
                                showEmptyView(empty);
                            }

                        } else {
                            showEmptyView(true);
                        }
                        // Unlike loadData, loadedSuccess runs after the views are updated, and it
                        // also runs when the data is null.
                        loadedSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        BizLogger.error("HZZYP/", "onError ", e);
                        loadedFailure(e);
                        showEmptyView(true);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading waits for the first onResume, when the views found in onCreate exist. mInited
        // prevents a second request on later resumes.
        if (!mInited) {
            mInited = true;

            if (mUsingTree) {
                //  使用多级树结构数据
                loadTreeData();
            } else {
                //  使用非树结构的分级数据
                loadData();
            }

        }
    }

    @Override
    protected void onDestroy() {
        // Clearing disposes the subscriptions held here, so a response that arrives after the page
        // closes is not delivered to its views.
        mCompositeDisposable.clear();
        super.onDestroy();
    }

    /**
     * Flattens the response into one list. Each subgroup with at least one person gives a header
     * item, carrying the current basin and the subgroup as its river, followed by one item per
     * person. For example, subgroup A with two people and subgroup B with none yield three items:
     * A's header, then its two people. B is skipped.
     */
    private List<ListViewRivers.RiverPeopleAdaptedItem> translate(NextLevelDataInfo sourceData) {
        List<ListViewRivers.RiverPeopleAdaptedItem> list = new ArrayList<>();
        if (sourceData == null || ArrayUtil.isListEmpty(sourceData.getData())) {
            return null;
        }

        List<NextLevelDataInfo.DataBean> dataList = sourceData.getData();
        for (NextLevelDataInfo.DataBean subGroup : dataList) {
            List<UserInfo> people = subGroup.getPersons();
            if (ArrayUtil.isListEmpty(people)) {
                continue;
            }

            ListViewRivers.RiverPeopleAdaptedItem group = new ListViewRivers.RiverPeopleAdaptedItem();
            // The basin copies only the id and name of mRiverLake and is the same for every
            // header.
            RiverLake basin = new RiverLake();
            basin.setId(mRiverLake.getId());
            basin.setName(mRiverLake.getName());

            RiverLake river = new RiverLake();
            river.setId(String.valueOf(subGroup.getGroupID()));
            String name = subGroup.getName();
            // For this account type the header name becomes the name + " - " + the first person's
            // adcd name + the post text YPUtil derives from the subgroup type. It stays unchanged
            // if the first person is null or has no adcd name.
            if (Share.getAccountManager().isYnsT()) {
                //  名称后加上行政区名称与级别信息
                UserInfo user = people.get(0);
                if (user != null && !TextUtils.isEmpty(user.getAdcdName())) {
                    name += " - " + user.getAdcdName() + YPUtil.getBasinPost(subGroup.getType());
                }
            }
            river.setName(name);
            group.setBasinInfo(basin);
            group.setRiverInfo(river);
            group.setHasNextLevelData(subGroup.getSubs().hasNextLevel());
            // People appear both as the header's children and as separate rows after it.
            group.setChildren(people);
            list.add(group);

            for (UserInfo user: people) {
                ListViewRivers.RiverPeopleAdaptedItem userItem = new ListViewRivers.RiverPeopleAdaptedItem();
                userItem.setUserInfo(user);
                // Each person is tagged with the subgroup id, which the header also uses as its
                // river id.
                user.setRiverId(river.getId());
                list.add(userItem);
            }
        }

        return list;
    }

    /**
     * Shows exactly one of the empty view and the list. Either view may be missing from the
     * layout, so each is null-checked.
     */
    private void showEmptyView(boolean show) {
        BizLogger.debug("HZZYP/", "showEmptyView " + show);
        if (show) {
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
            if (listView != null) {
                listView.setVisibility(View.GONE);
            }
        } else {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            if (listView != null) {
                listView.setVisibility(View.VISIBLE);
            }
        }
    }
}
