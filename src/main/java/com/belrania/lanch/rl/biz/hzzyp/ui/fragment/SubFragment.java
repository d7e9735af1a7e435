/*
 * Shows one of several directory lists, chosen by a model id string: leaders, member units, rivers
 * with their people, river-chief offices or supervisors. setModelId stores the id in the arguments
 * and onCreate reads it back, and fragmentLayoutId picks the matching layout. onViewCreated binds
 * the list, the empty view and the search view, and the first onResume for each view calls
 * refreshList, which sends the id to one loader. Each loader posts the project id and area code
 * through YpServer, switches to the main thread, shows either rows or the empty view, and reports
 * to the base class. Every subscription goes into mCompositeDisposable, which onDestroyView clears
 * (also resetting inited) and onDestroy disposes.
 */
package com.belrania.lanch.rl.biz.hzzyp.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.belrania.develop.design.http.HttpRetrofit;
import com.belrania.develop.design.http.RxSchedulers;
import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.model.BaseObserver;
import com.belrania.lanch.rl.biz.base.util.ArrayUtil;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.hzzyp.beans.CydwsDataInfo;
import com.belrania.lanch.rl.biz.hzzyp.beans.HzbDataInfo;
import com.belrania.lanch.rl.biz.hzzyp.beans.JdyDataInfo;
import com.belrania.lanch.rl.biz.hzzyp.beans.LeadersDataInfo;
import com.belrania.lanch.rl.biz.hzzyp.beans.RiverPeopleData;
import com.belrania.lanch.rl.biz.hzzyp.beans.UserInfo;
import com.belrania.lanch.rl.biz.hzzyp.server.YpServer;
import com.belrania.lanch.rl.biz.hzzyp.ui.widget.ListViewRivers;
import com.belrania.lanch.rl.biz.hzzyp.ui.widget.YPBaseListView;
import com.belrania.lanch.rl.biz.hzzyp.ui.widget.YPSearchView;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.RiverLake;
import com.belrania.lanch.rl.share.account.mode.RiverLeader;
import com.belrania.lanch.rl.share.base.BaseFragment;
import com.belrania.lanch.rl.share.rive.OnRiverLakeCall;
import com.belrania.lanch.rl.share.rive.activity.RiverLakeActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.HttpException;

public class SubFragment extends BaseFragment implements IFragmentDisplayListener {
    /**
     * One static Gson shared by all instances; it is only used to turn responses into JSON for
     * debug log lines.
     */
    private static Gson gson = new Gson();

    /**
     * Built as "Fragment_" plus the model id, e.g. "Fragment_RiverDirPage", both in setModelId and
     * in onCreate.
     */
    private String fragmentName;
    /**
     * Picks both the layout and the loader; an id matching no case gets layout_fragment_sub and
     * loads nothing.
     */
    private String sModelId;
    /**
     * True once the current view has started its load; onResume checks it and onDestroyView resets
     * it.
     */
    private boolean inited;

    private YPBaseListView listView;
    private View emptyView;
    private YPSearchView searchView;
    /**
     * Looked up only after a river load that produced at least one row, so it stays null for the
     * other lists.
     */
    private View riverSelectorView;

    /**
     * Retrofit service built once in the constructor and used by all five loaders.
     */
    private YpServer ypServer;

    /**
     * Collects every loader's subscription; onDestroy sets it to null.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public SubFragment() {
        // The API host is read when the fragment is constructed, so a host change later does not
        // reach an existing instance.
        String baseUrl = Share.getAccountManager().getApiHost();
        ypServer = HttpRetrofit.create(baseUrl, YpServer.class);
        BizLogger.debug("HZZYP/", "baseUrl " + baseUrl);
    }

    /**
     * Must be called before the fragment is laid out or resumed. Both fragmentLayoutId and
     * refreshList switch on this value, and a switch on a null String throws NullPointerException.
     * The id is also kept in the arguments, so a fragment the system recreates gets it back in
     * onCreate.
     */
    public SubFragment setModelId(String modelId) {
        sModelId = modelId;
        fragmentName = "Fragment_" + sModelId;
        Bundle args = new Bundle();
        args.putString("model_id", modelId);
        setArguments(args);
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments win over the field: if they are present, the id set by setModelId is replaced
        // by the saved one; if they are absent, the fields keep their current values.
        Bundle args = getArguments();
        if (args != null) {
            sModelId = args.getString("model_id");
            fragmentName = "Fragment_" + sModelId;
        }
    }

    /**
     * Nothing to do here; the views are bound in onViewCreated.
     */
    @Override
    protected void initContentLayout(Bundle savedInstanceState) {

    }

    @Override
    protected int fragmentLayoutId() {
        // Each layout returned here must contain main_list_view, empty_view_container and
        // search_view, because onViewCreated looks them up and uses searchView without a null
        // check. The rivers layout must also contain btn_selector_river.
        switch (sModelId) {
            case "DtLinkagePage": {
                return R.layout.layout_fragment_leaders;
            }
            // Most groups accept two ids. DtLinkagePage alone has its own leaders layout.
            case "DtaLinkagePage":
            case "WmLeaderMember": {
                // 成员单位
                return R.layout.layout_fragment_cydws;
            }
            case "RiverDirPage":
            case "WmLeaderRiver": {
                // 河湖档案
                return R.layout.layout_fragment_rivers;
            }
            case "RiverUnitDictPage":
            case "WmLeaderRiverOffice": {
                // 河长办
                return R.layout.layout_fragment_hzbs;
            }
            case "SocLinkagePage":
            case "WmLeaderSocialSupervision": {
                // 监督员
                return R.layout.layout_fragment_jdys;
            }
        }

        // Fallback for any id not listed above; refreshList starts no load for such ids.
        return R.layout.layout_fragment_sub;
    }

    @Override
    protected int contentResId() {
        return R.id.lay_content;
    }

    /**
     * Keeps the list and the empty view mutually exclusive. Each view is null-checked, so a layout
     * without one of them still works.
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

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = view.findViewById(R.id.main_list_view);
        emptyView = view.findViewById(R.id.empty_view_container);
        searchView = view.findViewById(R.id.search_view);
        // The list view is the search listener, so words typed in the search box, or set by the
        // river picker, reach the list directly.
        searchView.setSearchWordChangeListener(listView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only once per view. Coming back to the fragment keeps the rows already shown
        // instead of requesting them again; a view created again loads its rows afresh.
        if(inited){
            return;
        }
        inited = true;

        refreshList();
    }

    /**
     * Must stay in step with fragmentLayoutId: a loader's rows only fit the layout chosen for the
     * same id. An id added to one switch has to be added to the other.
     */
    private void refreshList() {
        switch (sModelId) {
            case "DtLinkagePage": {
                loadDataLeaders();
                break;
            }
            case "DtaLinkagePage":
            case "WmLeaderMember": {
                // 成员单位
                loadDataCydws();
                break;
            }
            case "RiverDirPage":
            case "WmLeaderRiver": {
                // 河湖档案
                loadDataRivers();
                break;
            }
            case "RiverUnitDictPage":
            case "WmLeaderRiverOffice": {
                // 河长办
                loadDataHzbs();
                break;
            }
            case "SocLinkagePage":
            case "WmLeaderSocialSupervision": {
                // 监督员
                loadDataJdys();
                break;
            }
        }
    }

    /**
     * Showing or hiding the fragment does not trigger a reload; only onResume on a fresh view
     * does.
     */
    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }


    /**
     * Loads member units for the current project and area code. Each request's disposable goes
     * into mCompositeDisposable so onDestroyView can cancel it.
     */
    private void loadDataCydws() {
        // All five loaders send projectid and adcd; some add one fixed extra key.
        Map<String, String> params = new HashMap<>();
        params.put("projectid", Share.getAccountManager().getProjectId());
        String adcd = getAdCode();
        params.put("adcd", adcd);

        BizLogger.debug("HZZYP/", "loadDataCydws params " + params);

        // startLoading comes before the request so the base class's loading state is set before
        // any callback can report success or failure.
        startLoading();
        ypServer.loadCydwData(params)
                .compose(RxSchedulers.main())
                .subscribe(new BaseObserver<CydwsDataInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Registering the disposable here lets onDestroyView cancel the request
                        // before its callbacks reach a view that no longer exists.
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(CydwsDataInfo cydwsDataInfo) {
                        super.onNext(cydwsDataInfo);
                        BizLogger.debug("HZZYP/", "loadDataCydws onSuccess " + gson.toJson(cydwsDataInfo));
                        // A null response and an empty data list both show the empty view instead
                        // of the list.
                        if (cydwsDataInfo != null && !ArrayUtil.isListEmpty(cydwsDataInfo.getData())) {
                            showEmptyView(false);
                            // Member units arrive grouped and are flattened by translateCydwData
                            // into one row per person.
                            listView.updateData(translateCydwData(cydwsDataInfo));
                        } else {
                            showEmptyView(true);
                        }

                        // Success is reported even when the empty view is shown; only onError
                        // reports a failure.
                        loadedSuccess();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // On failure the list is left as it was; the error is logged, passed to
                        // loadedFailure, then shown as a short toast.
                        super.onError(t);
                        Log.e("HZZYP/", "onError ", t);
                        loadedFailure(t);
                        showToastMsg(getErrorMsg(t));
                    }
                });
    }

    /**
     * Flattens groups into rows. For each person, the original name is moved into unit and alias
     * and the group name becomes the name. A group with no people becomes one row holding only the
     * group name. Example: group "A" with people "X" and "Y" plus an empty group "B" give three
     * rows: (name A, unit X), (name A, unit Y), (name B). The person objects from the response are
     * changed in place.
     */
    private List<UserInfo> translateCydwData(CydwsDataInfo cydwsDataInfo) {
        List<UserInfo> allList = new ArrayList<>();
        List<CydwsDataInfo.DataBean> data = cydwsDataInfo.getData();
        if (!ArrayUtil.isListEmpty(data)) {
            for (CydwsDataInfo.DataBean item : data) {
                List<UserInfo> list = item.getList();
                if (ArrayUtil.isListEmpty(list)) {
                    UserInfo userInfo = new UserInfo();
                    userInfo.setName(item.getGroupName());
                    allList.add(userInfo);
                } else {
                    for (UserInfo user : list) {
                        String name = user.getName();
                        user.setUnit(name);
                        user.setAlias(name);
                        user.setName(item.getGroupName());
                        allList.add(user);
                    }
                }
            }
        }

        return allList;
    }

    private void loadDataLeaders() {
        Map<String, String> params = new HashMap<>();
        params.put("projectid", Share.getAccountManager().getProjectId());
        String adcd = getAdCode();
        params.put("adcd", adcd);

        BizLogger.debug("HZZYP/", "loadDataLeaders params " + params);

        startLoading();
        ypServer.loadLeaderData(params)
                .compose(RxSchedulers.main())
                .subscribe(new BaseObserver<LeadersDataInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(LeadersDataInfo leadersDataInfo) {
                        super.onNext(leadersDataInfo);
                        BizLogger.debug("HZZYP/", "loadDataLeaders onSuccess " + gson.toJson(leadersDataInfo));
                        if (leadersDataInfo != null && !ArrayUtil.isListEmpty(leadersDataInfo.getData())) {
                            showEmptyView(false);
                            // Leaders are passed to the list as received, with no reshaping.
                            listView.updateData(leadersDataInfo.getData());
                        } else {
                            showEmptyView(true);
                        }

                        loadedSuccess();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.e("HZZYP/", "onError ", t);
                        loadedFailure(t);
                        showToastMsg(getErrorMsg(t));
                    }
                });
    }

    private void loadDataRivers() {
        Map<String, String> params = new HashMap<>();
        params.put("projectid", Share.getAccountManager().getProjectId());
        String adcd = getAdCode();
        params.put("adcd", adcd);
        // The rivers request adds a fixed dictkey to the usual two parameters.
        params.put("dictkey", "TREE_HHKQ");

        BizLogger.debug("HZZYP/", "loadDataRivers params " + params);

        startLoading();
        ypServer.loadRiverPeopleData(params)
                .compose(RxSchedulers.main())
                .subscribe(new BaseObserver<RiverPeopleData>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(RiverPeopleData riverPeopleData) {
                        super.onNext(riverPeopleData);
                        BizLogger.debug("HZZYP/", "loadRiverPeopleData onSuccess " + gson.toJson(riverPeopleData));
                        if (riverPeopleData != null && !ArrayUtil.isListEmpty(riverPeopleData.getData())) {
                            // filterData turns each river into a header row followed by its
                            // people, so an empty result here can only come from a data list that
                            // had no usable rivers.
                            List<ListViewRivers.RiverPeopleAdaptedItem> allList = filterData(riverPeopleData);
                            if (ArrayUtil.isListEmpty(allList)) {
                                showEmptyView(true);
                            } else {
                                showEmptyView(false);
                                listView.updateData(allList);
                                // The picker button is wired only after rows exist, and it is
                                // rewired on each successful load. getView() is read inside the
                                // callback, so it depends on the subscription having been cleared
                                // when the view was destroyed.
                                riverSelectorView = getView().findViewById(R.id.btn_selector_river);
                                riverSelectorView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // 选择河湖
                                        RiverLakeActivity.openRiverLake(getContext(),
                                                BizUtils.getRiverFlag(),
                                                "",
                                                0,
                                                new OnRiverLakeCall() {
                                                    @Override
                                                    public void OnRiverLakeSuccess(RiverLake riverLake, RiverLeader riverLeader) {
                                                        BizLogger.debug("HZZYP/", "OnRiverLakeSuccess " + riverLake + " leader " + riverLeader);
                                                        if (riverLake != null) {
                                                            searchView.setKeyWord(riverLake.getName());
                                                        }
                                                    }
                                                });
                                    }
                                });
                            }
                        } else {
                            showEmptyView(true);
                        }

                        loadedSuccess();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.e("HZZYP/", "onError ", t);
                        loadedFailure(t);
                        showToastMsg(getErrorMsg(t));
                    }
                });
    }

    /**
     * Builds the two-level river list. Example: river id 7 named "R" with persons P1 and P2 and
     * childCount 0 gives three items. The first is a header with children [P1, P2] and
     * hasNextLevelData false. Then come two person items, each carrying river R, with P1 and P2
     * given riverId "7". A river without persons gives only a header, whose hasNextLevelData is
     * always true whatever childCount says.
     */
    private List<ListViewRivers.RiverPeopleAdaptedItem> filterData(RiverPeopleData responseData) {
        List<RiverPeopleData.DataBean> rawData = responseData.getData();
        if (ArrayUtil.isListEmpty(rawData)) {
            // Returns null rather than an empty list; loadDataRivers checks the same data list
            // before calling, so it does not reach this branch.
            return null;
        }

        List<ListViewRivers.RiverPeopleAdaptedItem> allList = new ArrayList<>();
        for (RiverPeopleData.DataBean rawDataItem : rawData) {
            int riverId = rawDataItem.getGroupID();
            RiverLake riverLake = new RiverLake();
            // The numeric group id becomes the river's string id, e.g. 7 becomes "7"; the same
            // string is copied onto each person below.
            riverLake.setId(String.valueOf(riverId));
            String riverName = rawDataItem.getName(); // 河湖名称
            riverLake.setName(riverName);

            List<UserInfo> userInfos = rawDataItem.getPersons();
            if (ArrayUtil.isListEmpty(userInfos)) {
                ListViewRivers.RiverPeopleAdaptedItem riverItem = new ListViewRivers.RiverPeopleAdaptedItem();
                riverItem.setRiverInfo(riverLake);
                riverItem.setChildren(userInfos);
                riverItem.setHasNextLevelData(true);
                allList.add(riverItem);
                continue;
            } else {
                ListViewRivers.RiverPeopleAdaptedItem riverItem = new ListViewRivers.RiverPeopleAdaptedItem();
                riverItem.setRiverInfo(riverLake);
                riverItem.setChildren(userInfos);
                riverItem.setHasNextLevelData(rawDataItem.getChildCount() > 0);
                allList.add(riverItem);
                for (UserInfo userInfo : userInfos) {
                    ListViewRivers.RiverPeopleAdaptedItem userItem = new ListViewRivers.RiverPeopleAdaptedItem();
                    userItem.setRiverInfo(riverLake);
                    userItem.setUserInfo(userInfo);

                    // The response's person object is tagged with its river id in place, so the
                    // header's children list sees the same riverId.
                    userInfo.setRiverId(String.valueOf(riverId));
                    allList.add(userItem);
                }
            }
        }

        return allList;
    }

    private void loadDataHzbs() {
        Map<String, String> params = new HashMap<>();
        params.put("projectid", Share.getAccountManager().getProjectId());
        String adcd = getAdCode();
        params.put("adcd", adcd);
        // The office and supervisor loaders differ only in endpoint, response type and this fixed
        // rolecode value.
        params.put("rolecode", "ROLE_HZB");

        BizLogger.debug("HZZYP/", "loadDataHzbs params " + params);

        startLoading();
        ypServer.loadHzbData(params)
                .compose(RxSchedulers.main())
                .subscribe(new BaseObserver<HzbDataInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HzbDataInfo hzbDataInfo) {
                        super.onNext(hzbDataInfo);
                        BizLogger.debug("HZZYP/", "loadDataHzbs onSuccess " + gson.toJson(hzbDataInfo));
                        if (hzbDataInfo != null && !ArrayUtil.isListEmpty(hzbDataInfo.getData())) {
                            showEmptyView(false);
                            listView.updateData(hzbDataInfo.getData());
                        } else {
                            showEmptyView(true);
                        }

                        loadedSuccess();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.e("HZZYP/", "onError ", t);
                        loadedFailure(t);
                        showToastMsg(getErrorMsg(t));
                    }
                });
    }

    private void loadDataJdys() {
        Map<String, String> params = new HashMap<>();
        params.put("projectid", Share.getAccountManager().getProjectId());
        String adcd = getAdCode();
        params.put("adcd", adcd);
        params.put("rolecode", "ROLE_SHDCY");

        BizLogger.debug("HZZYP/", "loadDataJdys params " + params);

        startLoading();
        ypServer.loadJdyData(params)
                .compose(RxSchedulers.main())
                .subscribe(new BaseObserver<JdyDataInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(JdyDataInfo jdyDataInfo) {
                        super.onNext(jdyDataInfo);
                        BizLogger.debug("HZZYP/", "loadDataJdys onSuccess " + gson.toJson(jdyDataInfo));
                        if (jdyDataInfo != null && !ArrayUtil.isListEmpty(jdyDataInfo.getData())) {
                            showEmptyView(false);
                            listView.updateData(jdyDataInfo.getData());
                        } else {
                            showEmptyView(true);
                        }

                        loadedSuccess();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.e("HZZYP/", "onError ", t);
                        loadedFailure(t);
                        showToastMsg(getErrorMsg(t));
                    }
                });
    }

    /**
     * Left empty; loading is driven from onResume through refreshList instead.
     */
    @Override
    protected void requestBusiness() {
    }

    /**
     * Every loader gets its adcd from here, so all lists follow the same choice: the temporary
     * code when isYnsT() is true, the account's own area code otherwise.
     */
    private String getAdCode() {
        String adcd;
        if (Share.getAccountManager().isYnsT()) {
            adcd = Share.getAccountManager().getTempYnstCode();
        } else {
            adcd = Share.getAccountManager().getAdCode();
        }

        return adcd;
    }

    private void showToastMsg(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Maps any HttpException, whatever its status, to the error_http_500 text. A 404 therefore
     * shows the same message as a 500, a failed host lookup shows the no-network text, and
     * everything else shows the default text.
     */
    private String getErrorMsg(Throwable t) {
        if (t instanceof HttpException) {
            return getString(R.string.error_http_500);
        } else if (t instanceof UnknownHostException) {
            // 网络未连接、网络断开
            return getString(R.string.error_no_network);
        } else {
            return getString(R.string.error_msg_default);
        }
    }

    /**
     * Cancels any request still running so its callbacks do not touch the destroyed view, and lets
     * the view created next load its rows again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mCompositeDisposable.clear();
        inited = false;
    }

    /**
     * Releases the requests' container once the fragment itself is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // dispose cancels every request still held and makes the container drop anything added
        // later. Because the field is then null, no loader may run after this point, since
        // onSubscribe adds to it.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }
}
