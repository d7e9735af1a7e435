/*
 * Builds the query map for each supervision request, sends it through the ServerProxy client, and
 * hands the outcome to the LonHRepository base under the caller's tag. Every public method follows
 * the same path: fill in prj, bean and method plus named or positional arguments, subscribe on the
 * IO scheduler, observe on the Android main thread, call sendSuccess or sendFailure, and register
 * the Disposable with addDisposable. The SH list request also reads the signed-in account's units,
 * role and area code to derive its approval filters. The repository keeps no results, so callers
 * can tell replies apart only by tag.
 */
package com.belrania.rl.ninelake.supervise.lifecycle;

import android.util.Log;

import com.google.gson.JsonObject;
import com.belrania.develop.design.http.HttpRetrofit;
import com.belrania.develop.design.http.RxDisposable;
import com.belrania.develop.design.lifecycle.LonHRepository;
import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.AccountUnit;
import com.belrania.rl.ninelake.supervise.entity.ApprovalItemEntity;
import com.belrania.rl.ninelake.supervise.entity.BasinItem;
import com.belrania.rl.ninelake.supervise.entity.ParamListObj;
import com.belrania.rl.ninelake.supervise.entity.ReportItemEntity;
import com.belrania.rl.ninelake.supervise.entity.StcData;
import com.belrania.rl.ninelake.supervise.entity.SupervisionItemEntity;
import com.belrania.rl.ninelake.supervise.entity.SupervisionListData;
import com.belrania.rl.ninelake.supervise.entity.SupervisionTypeItem;
import com.belrania.rl.ninelake.supervise.util.SuperviseUtil;
import com.belrania.rl.ninelake.supervise.util.TabEnum;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuperviseRepository extends LonHRepository {
    /**
     * Retrofit client built once in the constructor, and every request goes through it.
     */
    private ServerProxy api;
    public SuperviseRepository() {
        super();
        // The business host is read only here, so the client keeps whatever host was current when
        // this repository was built.
        api = HttpRetrofit.create(Share.getAccountManager().getBusinessHost(), ServerProxy.class);
    }

    /**
     * Fetches the approval log for one item and phase, with id in key "1" and phase in key "2".
     */
    public void getApprovalList(final String tag, String id, String phase) {
        Map<String, String> params = new HashMap<>();
        params.put("prj", "lhHzzTtcManager");
        params.put("bean", "LakeWorkSS");
        params.put("method", "findLakeworkapprovalLogList");
        // The current time in milliseconds gives each call a distinct query string, even when id
        // and phase repeat.
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("1", id);
        params.put("2", phase);

        // The request runs on an IO thread and both callbacks run on the main thread, so
        // sendSuccess and sendFailure are called from the main thread.
        Disposable disposable = api.getApprovalList(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<List<ApprovalItemEntity>>() {
                    @Override
                    public void onSuccess( List<ApprovalItemEntity> data) {
                        // A null or empty list is reported as a failure with a fixed message
                        // rather than as an empty success, so observers of this tag never receive
                        // an empty approval list.
                        if (null == data|| data.size() == 0){
                            sendFailure(tag, "无法获取审批过程");
                        }else {
                            sendSuccess(tag, data);
                        }
                    }

                    @Override
                    public void onFailure(String message, int type) {
                        // The message is forwarded as is, and the error type is dropped.
                        sendFailure(tag, message);
                    }
                });
        // Registering the subscription with the base class lets it be disposed together with the
        // other subscriptions held there.
        addDisposable(disposable);
    }




    /**
     * Loads one record by id, with no timestamp, and passes the parsed entity to sendSuccess
     * without any check.
     */
    public void getItemDetail(final String tag, String id) {
        Map<String, String> params = new HashMap<>();
        params.put("prj", "lhHzzTtcManager");
        params.put("bean", "LakeWorkSS");
        params.put("method", "findLakeworkbaseById");
        params.put("1", id);

        Disposable disposable = api.getSupervisionItem(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<SupervisionItemEntity>() {
                    @Override
                    public void onSuccess( SupervisionItemEntity data) {
                        sendSuccess(tag, data);
                    }

                    @Override
                    public void onFailure(String message, int type) {
                        sendFailure(tag, message);
                    }
                });
        addDisposable(disposable);
    }

    /**
     * Report history for one item, where an empty list is passed on as a success, unlike in
     * getApprovalList.
     */
    public void getReportList(final String tag, String id) {
        Map<String, String> params = new HashMap<>();
        params.put("prj", "lhHzzTtcManager");
        params.put("bean", "LakeWorkSS");
        params.put("method", "findLakeWorkReportHis");
        params.put("1", id);
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));

        Disposable disposable = api.getReportList(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<List<ReportItemEntity>>() {
                    @Override
                    public void onSuccess( List<ReportItemEntity> data) {
                        sendSuccess(tag, data);
                    }

                    @Override
                    public void onFailure(String message, int type) {
                        sendFailure(tag, message);
                    }
                });
        addDisposable(disposable);
    }

    /**
     * Paged list filtered by year, river, type and state, with the filters named through
     * ParamListObj rather than given positional keys.
     */
    public void getSupervisionList(final String tag, String year, String riverId,String typeId, String stateId, int pageNumber, int size) {
        Map<String, String> params = new HashMap<>();
        ParamListObj paramListObj = new ParamListObj();
        paramListObj.setPageIndex(pageNumber);
        paramListObj.setPageSize(size);
        paramListObj.setStateId(stateId);
        paramListObj.setTypeId(typeId);
        paramListObj.setRiverId(riverId);
        paramListObj.setYear(year);
        // The ParamListObj keys are added first, so the prj, bean and method entries written after
        // them take precedence if the map uses any of the same keys.
        params.putAll(paramListObj.createParamMap());
        params.put("prj", "lhHzzTtcManager");
        params.put("bean", "LakeWorkSS");
        params.put("method", "findAPPLakeWorkList");
        Disposable disposable = api.getSupervisionList(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<SupervisionListData>() {
                    @Override
                    public void onSuccess( SupervisionListData data) {
                        sendSuccess(tag, data);
                    }

                    @Override
                    public void onFailure(String message, int type) {
                        sendFailure(tag, message);
                    }
                });
        addDisposable(disposable);
    }
    /**
     * Sends all filters as one JSON string under key "1", with approval filters derived from the
     * account's role and the selected tab.
     */
    public void getSupervisionListByBasinSH(final String tag, String year, String basinId, String resourceId, String effectType, int flag,  int pageNumber, int size) {
        //增加单位
        Map<String, String> params = new HashMap<>();


        List<AccountUnit> units = Share.getAccountManager().getUnits();
        // Unit ids are joined with commas and no trailing separator, so units with ids 11, 12 and
        // 13 give "11,12,13". When ArrayUtil reports the list empty, the string stays empty.
        StringBuilder unitId = new StringBuilder();
        if (!ArrayUtil.isEmpty(units)) {
            int unitCount = units.size();
            for (int i = 0; i < unitCount; i++) {
                unitId.append(units.get(i).getId());
                if (i < (unitCount - 1)) {
                    unitId.append(",");
                }
            }
        }
        //审批级别
        String level = "";
        //审批退回级别
        String approvalLevelback = "";
        //审核标识
        String approvalFlag="";
        //当前标签是待办情况
        if (flag == TabEnum.Tab_TODO.getId()) {
            // The approval flag and back level are set only for the to-do tab, and on any other
            // tab both stay empty. For the Hzb role the city check runs after the YNS check, so
            // when both hold the flag ends as "2" with back level "-3". YNS alone gives "3" with
            // an empty back level, and neither gives two empty values.
            if (Share.getAccountManager().isRoleHzb()) {
                if (SuperviseUtil.isYNSLevel()) {
                    approvalFlag = "3";
                }else {
                    approvalFlag = "";
                }
                if (SuperviseUtil.isCityLevel()) {
                    approvalFlag = "2";
                    approvalLevelback = "-3";
                }else {
                    approvalLevelback = "";
                }
            }else {
                // Accounts without the Hzb role get flag "1" and back level "-2" only when isJhShy
                // holds, and otherwise both are empty.
                if (Share.getAccountManager().isJhShy()) {
                    approvalFlag = "1";
                    approvalLevelback = "-2";
                }else {
                    approvalFlag = "";
                    approvalLevelback = "";
                }
            }
        }
        //决策角色
        if (Share.getAccountManager().isRoleHzb()) {
            // The level is computed on every tab with the same precedence. For Hzb, city "2"
            // overrides YNS "3"; other accounts get "1" when isJhShy holds, and in any other case
            // the level stays empty.
            if (SuperviseUtil.isYNSLevel()) {
                level = "3";
            }
            if (SuperviseUtil.isCityLevel()) {
                level = "2";
            }
        }else {
            if (Share.getAccountManager().isJhShy()) {
                level = "1";
            }
        }
        // pageIndex and pageSize go into the JSON as numbers and the rest as strings, while
        // groupid and taskname are always sent empty.
        JsonObject object =  new JsonObject();
        object.addProperty("pageIndex",pageNumber);
        object.addProperty("pageSize",size);
        object.addProperty("groupid","");
        object.addProperty("sshhid",basinId);
        object.addProperty("ttresourceid",resourceId);
        object.addProperty("tteffecttype",effectType);
        object.addProperty("jobyear",year);
        object.addProperty("taskname", "");
        object.addProperty("approvalflag",approvalFlag);
        // The area code and role code come from the account manager at call time, not from the
        // method's parameters.
        object.addProperty("orderadcd", Share.getAccountManager().getAdCode());
        object.addProperty("groupids",unitId.toString());
        object.addProperty("approvallevel",level);
        object.addProperty("approvallevelback", approvalLevelback);
        object.addProperty("rolecode",Share.getAccountManager().getRoleCode());

        params.put("prj", "lhHzzTtcManager");
        // The whole filter object travels as its JSON text in a single query parameter.
        params.put("1",object.toString());
        params.put("bean", "LakeWorkSS");
        params.put("method", "findSendLakeWorkListCtr");
        Log.d("kkk", "getSupervisionListByBasinSH params " + params);
        // Sent through getSupervisionList, so the server tells this query apart only by the method
        // value above.
        Disposable disposable = api.getSupervisionList(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<SupervisionListData>() {
                    @Override
                    public void onSuccess( SupervisionListData data) {
                        sendSuccess(tag, data);
                    }

                    @Override
                    public void onFailure(String message, int type) {
                        sendFailure(tag, message);
                    }
                });
        addDisposable(disposable);
    }
    /**
     * Puts its arguments in positional keys "1" to "9", so their order must match the arguments
     * findDoLakeWorkList reads.
     */
    public void getSupervisionListByBasinTB(final String tag, String year, String basinId, String resourceId, String effectType, String apkauditstatus,int flag,  int pageNumber, int size) {

        Map<String, String> params = new HashMap<>();
        params.put("prj", "lhHzzTtcManager");
        params.put("bean", "LakeWorkSS");
        params.put("method", "findDoLakeWorkList");
        params.put("1", String.valueOf(pageNumber));
        params.put("2", String.valueOf(size));
        params.put("3", basinId);
        params.put("4", resourceId);
        // A null effect type or audit status becomes an empty string, so keys "5" and "6" always
        // carry a non-null value.
        params.put("5", null == effectType ? "" : effectType);
        params.put("6", null == apkauditstatus ? "" : apkauditstatus);
        params.put("7", year);
        params.put("8", "");
        // The all-items tab sends an empty key "9", and any other tab sends its numeric id, so a
        // flag of 2 becomes "2".
        params.put("9", flag == TabEnum.Tab_ALL.getId() ? "" :String.valueOf(flag));
        // Sent through getSupervisionList, so the reply is parsed as SupervisionListData.
        Disposable disposable = api.getSupervisionList(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<SupervisionListData>() {
                    @Override
                    public void onSuccess( SupervisionListData data) {
                        sendSuccess(tag, data);
                    }

                    @Override
                    public void onFailure(String message, int type) {
                        sendFailure(tag, message);
                    }
                });
        addDisposable(disposable);
    }
    /**
     * Status statistics for one basin and year, with the basin in key "1" and the year in key "2".
     */
    public void getStcData(final String tag, String year, String basinId) {
        Map<String, String> params = new HashMap<>();
        params.put("prj", "lhHzzTtcManager");
        params.put("bean", "LakeWorkSS");
        params.put("method", "findLWStatusSticForAPPHh");
        params.put("1", basinId);
        params.put("2", year);
        Disposable disposable = api.getStcData(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<StcData>() {
                    @Override
                    public void onSuccess( StcData data) {
                        sendSuccess(tag, data);
                    }

                    @Override
                    public void onFailure(String message, int type) {
                        sendFailure(tag, message);
                    }
                });
        addDisposable(disposable);
    }
    /**
     * Dictionary entries of order type "LakeWorkSource", served by the CommonUtilSS bean rather
     * than LakeWorkSS.
     */
    public void getSupervisionTypeList(final String tag) {
        Map<String, String> params = new HashMap<>();
        params.put("prj", "lhHzzTtcManager");
        params.put("bean", "CommonUtilSS");
        params.put("method", "findDictionaryTreeListByOrderType");
        params.put("1", "LakeWorkSource");
        Disposable disposable = api.getSupervisionTypeList(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<List<SupervisionTypeItem>>() {
                    @Override
                    public void onSuccess( List<SupervisionTypeItem> data) {
                        sendSuccess(tag, data);
                    }

                    @Override
                    public void onFailure(String message, int type) {
                        sendFailure(tag, message);
                    }
                });
        addDisposable(disposable);
    }

    /**
     * Basin list requested with empty filter values and ordering enabled.
     */
    public void getBasinList(final String tag) {
        Map<String, String> params = new HashMap<>();
        params.put("prj", "lhHzzTtcManager");
        params.put("bean", "LakeWorkSS");
        params.put("method", "findLakemanagerrelationListByOrder");
        params.put("1", "");
        params.put("1", "");
        params.put("3", "1"); // 1  排序
        Disposable disposable = api.getBasinList(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<List<BasinItem>>() {
                    @Override
                    public void onSuccess( List<BasinItem> data) {
                        sendSuccess(tag, data);
                    }

                    @Override
                    public void onFailure(String message, int type) {
                        sendFailure(tag, message);
                    }
                });
        addDisposable(disposable);
    }
}
