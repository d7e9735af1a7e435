/*
 * Shows the chief directory for one selected river or lake, passed in through createInstance's
 * arguments. The constructor sets the static USE_MULTI_LEVEL from the account, and onViewCreated
 * uses it to choose one RecyclerView and one request. The tree request feeds its single root entry
 * to ListRiversWithChildAdapter at level zero. The flat request's result is turned by filterData
 * into header and person items for a YPBaseListView. Before loading, onViewCreated writes the
 * KEY_TITLE extra that the adapter later reads. Both subscriptions join a CompositeDisposable that
 * onDestroyView clears, and any failure becomes a toast.
 */
package com.belrania.lanch.rl.biz.hzzyp.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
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
import com.belrania.lanch.rl.biz.hzzyp.beans.RiverPeopleData;
import com.belrania.lanch.rl.biz.hzzyp.beans.UserInfo;
import com.belrania.lanch.rl.biz.hzzyp.server.YpServer;
import com.belrania.lanch.rl.biz.hzzyp.ui.adapter.ListRiversWithChildAdapter;
import com.belrania.lanch.rl.biz.hzzyp.ui.widget.ListViewRivers;
import com.belrania.lanch.rl.biz.hzzyp.ui.widget.YPBaseListView;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.RiverLake;
import com.belrania.lanch.rl.share.base.BaseFragment;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.HttpException;

public class DirByRiverFragment extends BaseFragment {

    /**
     * Shared by all instances and used only to serialize responses for debug logs.
     */
    private static Gson gson = new Gson();

    /**
     * Holds every request subscription; clear() disposes them and leaves the container usable.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    private View emptyView;

    private RecyclerView listView;

    /**
     * Set from the arguments in onViewCreated. Both load paths dereference it, so the fragment
     * must be built through createInstance.
     */
    private RiverLake mSelectedRiver;

    //是否使用树形列表
    private static boolean USE_MULTI_LEVEL = false;

    private YpServer ypServer;

    /**
     * Each construction overwrites the static USE_MULTI_LEVEL, so all instances follow the most
     * recent account check. The API client is built per instance from the account's host.
     */
    public DirByRiverFragment() {
        ypServer = HttpRetrofit.create(Share.getAccountManager().getApiHost(), YpServer.class);
        if (Share.getAccountManager().isYnsT()) {
            USE_MULTI_LEVEL = true;
        } else {
            USE_MULTI_LEVEL = false;
        }
    }

    /**
     * Stores the river under river_lake, the key that onViewCreated reads back.
     */
    public static DirByRiverFragment createInstance(RiverLake river) {
        Bundle args = new Bundle();
        args.putParcelable("river_lake", river);
        DirByRiverFragment dirByRiverFragment = new DirByRiverFragment();
        dirByRiverFragment.setArguments(args);
        return dirByRiverFragment;
    }

    @Override
    protected void initContentLayout(Bundle bundle) {

    }

    @Override
    protected int fragmentLayoutId() {
        return R.layout.layout_fragment_dir_by_river;
    }

    @Override
    protected int contentResId() {
        return R.id.lay_content;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyView = view.findViewById(R.id.empty_view_container);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mSelectedRiver = bundle.getParcelable("river_lake");
        }

        String title = Share.getAccountManager().isDonHu() ? "湖长信息" : "河长信息";
        // Written into the host activity's intent before any list exists, so
        // ListRiversWithChildAdapter.onClick can read it as KEY_TITLE.
        getActivity().getIntent().putExtra("KEY_TITLE", title);

        if (USE_MULTI_LEVEL) {
            listView = view.findViewById(R.id.multi_level_list_view);
            loadMultiLevelData();
        } else {
            listView = view.findViewById(R.id.main_list_view);
            loadDataRivers();
        }
    }

    @Override
    protected void requestBusiness() {
        //do nothing
    }

    @Override
    public void onDestroyView() {
        // Clearing before teardown disposes pending requests, so their callbacks do not reach a
        // destroyed view.
        mCompositeDisposable.clear();
        super.onDestroyView();
    }

    /**
     * Requests the tree for the selected group id within the account's project.
     */
    private void loadMultiLevelData() {
        Map<String, String> params = new HashMap<>();
        params.put("projectid", Share.getAccountManager().getProjectId());
        params.put("groupid", mSelectedRiver.getId());

        BizLogger.debug("HZZYP/", "loadMultiLevelData params " + params);
        startLoading();
        Observable<MultiLevelData> observable = ypServer.loadRiverPeopleDataTree(params).compose(RxSchedulers.main());
        observable.subscribe(new BaseObserver<MultiLevelData>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Registering the disposable lets onDestroyView cancel the request.
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(MultiLevelData riverPeopleListModel) {
                super.onNext(riverPeopleListModel);

                BizLogger.debug("HZZYP/", "loadRiverPeopleDataTree onSuccess " + gson.toJson(riverPeopleListModel));
                // Emptiness is judged only by a null response or null root; setData's return value
                // is not consulted.
                if (riverPeopleListModel == null || riverPeopleListModel.getData() == null) {
                    showEmptyView(true);
                } else {
                    showEmptyView(false);

                    List<RiverPeopleData.DataBean> data = new ArrayList<>();
                    // The tree response has one root entry, wrapped in a one-element list. The
                    // adapter starts at level 0, and its type, taken from the selected river, sets
                    // MAX_LEVEL.
                    data.add(riverPeopleListModel.getData());

                    ListRiversWithChildAdapter adapter = new ListRiversWithChildAdapter(getActivity(), 0, mSelectedRiver.getType());
                    listView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    listView.setAdapter(adapter);
                    adapter.setData(data);
                }

                // Reported for both the empty and the filled outcome.
                loadedSuccess();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                BizLogger.error("HZZYP/", "onError ", e);
                loadedFailure(e);
                showToastMsg(getErrorMsg(e));
            }
        });
    }

    /**
     * Toggles between the empty placeholder and the list; the null checks cover calls made before
     * the views are looked up.
     */
    private void showEmptyView(boolean flag) {
        BizLogger.debug("HZZYP/", "showEmptyView " + flag);
        if (flag) {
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

    /**
     * Requests the flat river list for one administrative code in the project, with a fixed
     * dictionary key.
     */
    private void loadDataRivers() {
        //优先使用所选河湖的行政区划，为空时使用账号的行政区划
        String adcd = null;
        // The selected river's code is considered only for isYnsT accounts; other accounts always
        // use the account's code.
        if (Share.getAccountManager().isYnsT()) {
            adcd = mSelectedRiver.getAdCode();
        }
        if (TextUtils.isEmpty(adcd)) {
            adcd = Share.getAccountManager().getAdCode();
        }

        Map<String, String> params = new HashMap<>();
        params.put("projectid", Share.getAccountManager().getProjectId());
        params.put("adcd", adcd);
        params.put("dictkey", "TREE_HHKQ");

        BizLogger.debug("HZZYP/", "loadDataRivers params " + params);
        startLoading();
        Observable<RiverPeopleData> observable = ypServer.loadRiverPeopleData(params).compose(RxSchedulers.main());
        observable.subscribe(new BaseObserver<RiverPeopleData>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(RiverPeopleData riverPeopleListModel) {
                super.onNext(riverPeopleListModel);
                BizLogger.debug("HZZYP/", "loadRiverPeopleData onSuccess " + gson.toJson(riverPeopleListModel));
                // Shows the empty view when the response is null, has no entries, or filterData
                // finds nothing matching the selected river.
                if (riverPeopleListModel == null || ArrayUtil.isListEmpty(riverPeopleListModel.getData())) {
                    showEmptyView(true);
                } else {
                    List<ListViewRivers.RiverPeopleAdaptedItem> data = filterData(riverPeopleListModel);
                    if (ArrayUtil.isListEmpty(data)) {
                        showEmptyView(true);
                    } else {
                        // This path needs main_list_view to be a YPBaseListView, since the next
                        // line casts it.
                        showEmptyView(false);
                        ((YPBaseListView) listView).updateData(data);
                    }
                }

                loadedSuccess();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                BizLogger.error("HZZYP/", "onError ", e);
                loadedFailure(e);
                showToastMsg(getErrorMsg(e));
            }
        });
    }

    private void showToastMsg(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Any HttpException, whatever its status (a 404 included), maps to the http_500 message. An
     * unresolved host maps to the no-network message, and anything else gets the default.
     */
    private String getErrorMsg(Throwable e) {
        if (e instanceof HttpException) {
            return getString(R.string.error_http_500);
        } else if (e instanceof UnknownHostException) {
            return getString(R.string.error_no_network);
        }
        return getString(R.string.error_msg_default);
    }


    /**
     * 组装数据用于显示在列表中<br/>
     * 1，借用本河湖长view复用对象，关联它所属的河流信息，但不包含用户信息<br/>
     * 2，将河流下的用户作为河湖长view关联上，这样在里面直接关联用户信息<br/>
     */
    private List<ListViewRivers.RiverPeopleAdaptedItem> filterData(RiverPeopleData riverPeopleListModel) {
        // Returns null for an empty list; the caller treats null and empty alike.
        List<RiverPeopleData.DataBean> rivers = riverPeopleListModel.getData();
        if (ArrayUtil.isListEmpty(rivers)) {
            return null;
        }

        List<ListViewRivers.RiverPeopleAdaptedItem> data = new ArrayList<>();
        for (RiverPeopleData.DataBean river : rivers) {
            // Matches only entries whose group ID equals the selected river's id. That id must be
            // a decimal integer string, or parseInt throws NumberFormatException. Each matching
            // entry adds its own items.
            if (river.getGroupID() == Integer.parseInt(mSelectedRiver.getId())) {
                List<UserInfo> persons = river.getPersons();
                if (ArrayUtil.isListEmpty(persons)) {
                    ListViewRivers.RiverPeopleAdaptedItem item = new ListViewRivers.RiverPeopleAdaptedItem();
                    item.setBasinInfo(mSelectedRiver.getParentRiver());
                    item.setRiverInfo(mSelectedRiver);
                    item.setChildren(persons);
                    // With no people, the header is always flagged as having a next level,
                    // regardless of child count.
                    item.setHasNextLevelData(true);

                    data.add(item);
                } else {
                    ListViewRivers.RiverPeopleAdaptedItem item = new ListViewRivers.RiverPeopleAdaptedItem();
                    item.setBasinInfo(mSelectedRiver.getParentRiver());
                    item.setRiverInfo(mSelectedRiver);
                    item.setChildren(persons);
                    // With people, the flag follows the child count. Example: two people and zero
                    // children yield three items, a header flagged false and two person rows.
                    item.setHasNextLevelData(river.getChildCount() > 0);

                    data.add(item);

                    for (UserInfo person : persons) {
                        ListViewRivers.RiverPeopleAdaptedItem personItem = new ListViewRivers.RiverPeopleAdaptedItem();
                        personItem.setRiverInfo(mSelectedRiver);
                        personItem.setUserInfo(person);
                        // Writes the selected id into the response's own UserInfo objects.
                        person.setRiverId(mSelectedRiver.getId());
                        data.add(personItem);
                    }
                }
            }
        }

        // Holds one header per matching entry followed by its person items, or nothing when no
        // entry matched.
        return data;
    }
}
