/*
 * Fetches home-screen modules and report tables for the signed-in account, returning each result
 * or error message under the caller's tag through the inherited sendSuccess and sendFailure. Most
 * request methods read area, GPS, unit and role values from Share's account manager, call one
 * HomeApi endpoint on the io scheduler, and observe on the main thread. They then register the
 * resulting Disposable with addDisposable. home uses zip to combine eight module requests into one
 * mixed list. The three report methods turn their payloads into ReportData trees through private
 * converters that index months by position.
 */
package com.belrania.lanch.rl.home.lifecycle;

import com.belrania.develop.design.http.HttpRetrofit;
import com.belrania.develop.design.http.RxDisposable;
import com.belrania.develop.design.http.RxSchedulers;
import com.belrania.develop.design.lifecycle.LonHRepository;
import com.belrania.lanch.rl.home.mode.EventStatistics;
import com.belrania.lanch.rl.home.mode.HomeResponse;
import com.belrania.lanch.rl.home.mode.NewNineLake;
import com.belrania.lanch.rl.home.mode.NewReports;
import com.belrania.lanch.rl.home.mode.News;
import com.belrania.lanch.rl.home.mode.NineLake;
import com.belrania.lanch.rl.home.mode.PatrolStatistics;
import com.belrania.lanch.rl.home.mode.ReportData;
import com.belrania.lanch.rl.home.mode.ReportSpecial;
import com.belrania.lanch.rl.home.mode.SpecialTask;
import com.belrania.lanch.rl.home.mode.Todo;
import com.belrania.lanch.rl.share.Share;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function8;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeRepository extends LonHRepository {
    /**
     * Client bound to the business UI host; every request in this class goes through it except
     * reportTaskSpecial.
     */
    private HomeApi homeApi;
    /**
     * Client bound to the business host; reportTaskSpecial is its only user.
     */
    private HomeApi busApi;
    {
        // The instance initializer runs before the constructor body, so both clients exist once
        // construction ends. The host values come from Share's account manager, which must
        // therefore be ready whenever a repository is created.
        homeApi = HttpRetrofit.create(Share.getAccountManager().getBusinessUiHost(),HomeApi.class);
        busApi = HttpRetrofit.create(Share.getAccountManager().getBusinessHost(), HomeApi.class);
    }

    public HomeRepository(){}

    public void homePicVideoNews(String tag, int year){
        // Account values are read again on each call, so a change of account takes effect on the
        // next request.
        String areaCode = Share.getAccountManager().getAdCode();
        String gpsId = Share.getAccountManager().getGpsId();
        String groupId = Share.getAccountManager().getUnitsId();
        String roleCode = Share.getAccountManager().getRoleCode();
        // Network work runs on the io scheduler and the callbacks run on the Android main thread,
        // so sendSuccess and sendFailure are called from the main thread.
        Disposable disposable = homeApi.homePicVideoNews(areaCode,"PIC_VIDEO_NEWS",gpsId,groupId,roleCode,year)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<HomeResponse<News>>() {
                    @Override
                    public void onSuccess(HomeResponse<News> response) {
                        // Success needs the response, its data and the nested data to all be
                        // present, and only the innermost object is sent. If any level is missing,
                        // a failure with a fixed message is sent instead.
                        if (response != null && response.getData() != null && response.getData().getData() != null){
                            sendSuccess(tag,response.getData().getData());
                        }else {
                            sendFailure(tag,"失败");
                        }
                    }

                    @Override
                    public void onFailure(String msg, int errorCode) {
                        sendFailure(tag,msg);
                    }
                });
        // Each request method hands its subscription to the inherited addDisposable right after
        // subscribing.
        addDisposable(disposable);
    }

    public void homeTodo(final String tag, int year){
        String areaCode = Share.getAccountManager().getAdCode();
        String gpsId = Share.getAccountManager().getGpsId();
        String groupId = Share.getAccountManager().getUnitsId();
        String roleCode = Share.getAccountManager().getRoleCode();
        // Same pipeline as homePicVideoNews with the TO_DO module code; on failure the message
        // supplied by RxDisposable is passed on unchanged.
        Disposable disposable = homeApi.homeTodo(areaCode,"TO_DO",gpsId,groupId,roleCode,year)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<HomeResponse<Todo>>() {
                    @Override
                    public void onSuccess(HomeResponse<Todo> response) {

                    }

                    @Override
                    public void onFailure(String msg, int errorCode) {
                        sendFailure(tag,msg);
                    }
                });
        addDisposable(disposable);
    }

    public void homeHeZhang(final String tag, int year){
        String areaCode = Share.getAccountManager().getAdCode();
        String gpsId = Share.getAccountManager().getGpsId();
        String groupId = Share.getAccountManager().getUnitsId();
        String roleCode = Share.getAccountManager().getRoleCode();
        Disposable disposable = homeApi.homeHeZhang(areaCode,"DYN_NEWS",gpsId,groupId,roleCode,year)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<HomeResponse<News>>() {
                    @Override
                    public void onSuccess(HomeResponse<News> response) {

                    }

                    @Override
                    public void onFailure(String msg, int errorCode) {
                        sendFailure(tag,msg);
                    }
                });
        addDisposable(disposable);
    }

    public void homeEvent(final String tag, int year){
        String areaCode = Share.getAccountManager().getAdCode();
        String gpsId = Share.getAccountManager().getGpsId();
        String groupId = Share.getAccountManager().getUnitsId();
        String roleCode = Share.getAccountManager().getRoleCode();
        Disposable disposable = homeApi.homeEvent(areaCode,"EVENT_STC",gpsId,groupId,roleCode,year)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<HomeResponse<EventStatistics>>() {
                    @Override
                    public void onSuccess(HomeResponse<EventStatistics> response) {

                    }

                    @Override
                    public void onFailure(String msg, int errorCode) {
                        sendFailure(tag,msg);
                    }
                });
        addDisposable(disposable);
    }

    public void homeHzPatrol(final String tag, int year){
        String areaCode = Share.getAccountManager().getAdCode();
        String gpsId = Share.getAccountManager().getGpsId();
        String groupId = Share.getAccountManager().getUnitsId();
        String roleCode = Share.getAccountManager().getRoleCode();
        Disposable disposable = homeApi.homeHzPatrol(areaCode,"PATROL_STC",gpsId,groupId,roleCode,year)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<HomeResponse<PatrolStatistics>>() {
                    @Override
                    public void onSuccess(HomeResponse<PatrolStatistics> response) {

                    }

                    @Override
                    public void onFailure(String msg, int errorCode) {
                        sendFailure(tag,msg);
                    }
                });
        addDisposable(disposable);
    }

    public void homeNineTask(final String tag, int year){
        String areaCode = Share.getAccountManager().getAdCode();
        String gpsId = Share.getAccountManager().getGpsId();
        String groupId = Share.getAccountManager().getUnitsId();
        String roleCode = Share.getAccountManager().getRoleCode();
        Disposable disposable = homeApi.homeNineTask(areaCode,"NINE_TASK",gpsId,groupId,roleCode,year)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<HomeResponse<NineLake>>() {
                    @Override
                    public void onSuccess(HomeResponse<NineLake> response) {

                    }

                    @Override
                    public void onFailure(String msg, int errorCode) {
                        sendFailure(tag,msg);
                    }
                });
        addDisposable(disposable);
    }

    /**
     * All eight module requests below use one fixed area code literal instead of the account's
     * area code; GPS, unit and role still come from the account.
     */
    public void home(final String tag, int year){
        String gpsId = Share.getAccountManager().getGpsId();
        String groupId = Share.getAccountManager().getUnitsId();
        String roleCode = Share.getAccountManager().getRoleCode();
        Flowable<HomeResponse<News>> fLunBo = homeApi.homePicVideoNews("530000000000000","PIC_VIDEO_NEWS",gpsId,groupId,roleCode,year);
        Flowable<HomeResponse<Todo>> fTODO = homeApi.homeTodo("530000000000000","TO_DO",gpsId,groupId,roleCode,year);
        Flowable<HomeResponse<News>> fHeZhang = homeApi.homeHeZhang("530000000000000","DYN_NEWS",gpsId,groupId,roleCode,year);
        Flowable<HomeResponse<EventStatistics>> fEvent = homeApi.homeEvent("530000000000000","EVENT_STC",gpsId,groupId,roleCode,year);
        Flowable<HomeResponse<PatrolStatistics>> fHzPatrol = homeApi.homeHzPatrol("530000000000000","PATROL_STC",gpsId,groupId,roleCode,year);
        Flowable<HomeResponse<NewReports>> fReports = homeApi.homeNewRePorts("530000000000000","PRO_STATIS_REPORT",gpsId,groupId,roleCode,year);
        Flowable<HomeResponse<NewNineLake>> fNineLake = homeApi.homeNewNineLake("530000000000000","NINE_STATIS_REPORT",gpsId,groupId,roleCode,year);
        //专项任务
        Flowable<HomeResponse<SpecialTask>> fSpecial = homeApi.specialTask("530000000000000", "SPE_STATIS_REPORT", gpsId, groupId, roleCode, year);
        // zip waits until all eight Flowables have emitted, then calls apply once with their
        // results in argument order; newsHomeResponse2 is the DYN_NEWS result. If any request
        // errors, the combined stream errors and onFailure runs, so one failing module fails the
        // whole home load.
        Disposable disposable = Flowable.zip(fLunBo, fHeZhang, fTODO, fEvent, fHzPatrol, fReports, fNineLake, fSpecial, new Function8<HomeResponse<News>, HomeResponse<News>, HomeResponse<Todo>, HomeResponse<EventStatistics>, HomeResponse<PatrolStatistics>, HomeResponse<NewReports>, HomeResponse<NewNineLake>, HomeResponse<SpecialTask>, List>() {
            @Override
            public List apply(HomeResponse<News> newsHomeResponse, HomeResponse<News> newsHomeResponse2, HomeResponse<Todo> todoHomeResponse, HomeResponse<EventStatistics> eventStatisticsHomeResponse, HomeResponse<PatrolStatistics> patrolStatisticsHomeResponse, HomeResponse<NewReports> newReportsHomeResponse, HomeResponse<NewNineLake> newNineLakeHomeResponse, HomeResponse<SpecialTask> specialTaskHomeResponse) throws Exception {
                // The raw List mixes payload types in an order these checks fix: picture/video
                // news, project reports, nine-lake report, special tasks, patrol statistics, event
                // statistics, then DYN_NEWS. A module whose response or data is null is skipped
                // and later entries shift forward. For example, if the report payload is missing,
                // index 1 holds the nine-lake data.
                List homes = new ArrayList<>();
                if (newsHomeResponse != null && newsHomeResponse.getData() != null ){
                    homes.add(newsHomeResponse.getData());
                }
                if (newReportsHomeResponse != null && newReportsHomeResponse.getData() != null){
                    homes.add(newReportsHomeResponse.getData());
                }
                if (newNineLakeHomeResponse != null && newNineLakeHomeResponse.getData() != null){
                    homes.add(newNineLakeHomeResponse.getData());
                }
                if (specialTaskHomeResponse != null && specialTaskHomeResponse.getData() != null){
                    homes.add(specialTaskHomeResponse.getData());
                }
                if (patrolStatisticsHomeResponse != null && patrolStatisticsHomeResponse.getData() != null){
                    homes.add(patrolStatisticsHomeResponse.getData());
                }
                if (eventStatisticsHomeResponse != null && eventStatisticsHomeResponse.getData() != null){
                    homes.add(eventStatisticsHomeResponse.getData());
                }
                if (newsHomeResponse2 != null && newsHomeResponse2.getData() != null){
                    homes.add(newsHomeResponse2.getData());
                }
                return homes;
            }
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(RxSchedulers.<List>mainForFlow())
                .subscribeWith(new RxDisposable<List>() {
                    @Override
                    public void onSuccess(List list) {
                        // An empty list, which happens when every module came back without data,
                        // is reported with the same fixed message as a request error.
                        if (list != null && list.size() > 0) {
                            sendSuccess(tag,list);
                        } else {
                            sendFailure(tag,"服务异常");
                        }
                    }

                    @Override
                    public void onFailure(String msg, int errorCode) {
                        sendFailure(tag,"服务异常");
                    }
                });
        addDisposable(disposable);
    }

    /**
     * Takes its area value from the caller rather than from the account, and goes through busApi.
     * The first three strings select the server-side project, bean and method.
     */
    public void reportTaskSpecial(final String tag, String adnm,int year){
        Disposable disposable = busApi.homeReportSpecial("lhHzzTtcManager", "SpecialAcitonSS",
                "findSpecialSticForAdcd",adnm,year)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<ReportSpecial>() {
                    @Override
                    public void onSuccess(ReportSpecial response) {
                        if (response != null){
                            // specialToZ turns the response into a ReportData tree, and only its
                            // children list is sent; that list is empty when the response has no
                            // labels or no data rows.
                            ReportData data = specialToZ(response);
                            if (data.getChildren() != null){
                                sendSuccess(tag,data.getChildren());
                            }else {
                                sendFailure(tag,"无数据");
                            }
                        }else {
                            sendFailure(tag,"无数据");
                        }
                    }

                    @Override
                    public void onFailure(String msg, int errorCode) {
                        sendFailure(tag,msg);
                    }
                });
        addDisposable(disposable);
    }

    public void reportWork(final String tag,int year){
        String areaCode = Share.getAccountManager().getAdCode();
        String gpsId = Share.getAccountManager().getGpsId();
        String groupId = Share.getAccountManager().getUnitsId();
        String roleCode = Share.getAccountManager().getRoleCode();
        // Fetches the PRO_WORK module as a raw Map; workToZ converts it into one child per area
        // code, and those children are what gets sent.
        Disposable disposable = homeApi.reportWork(areaCode,"PRO_WORK",gpsId,groupId,roleCode,year)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<Map>() {
                    @Override
                    public void onSuccess(Map response) {
                        if (response != null){
                            ReportData data = workToZ(response);
                            if (data.getChildren() != null) {
                                sendSuccess(tag, data.getChildren());
                            } else {
                                sendFailure(tag, "无数据");
                            }
                        } else {
                            sendFailure(tag,"无数据");
                        }
                    }
                    @Override
                    public void onFailure(String msg, int errorCode) {
                        sendFailure(tag,msg);
                    }
                });
        addDisposable(disposable);
    }

    public void reportNineLake(final String tag,int year){
        String areaCode = Share.getAccountManager().getAdCode();
        String gpsId = Share.getAccountManager().getGpsId();
        String groupId = Share.getAccountManager().getUnitsId();
        String roleCode = Share.getAccountManager().getRoleCode();
        // Uses the same raw-Map endpoint as reportWork but asks for NINE_WORK and converts with
        // nineLakeToZ, which reads a different layout.
        Disposable disposable = homeApi.reportWork(areaCode,"NINE_WORK",gpsId,groupId,roleCode,year)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<Map>() {
                    @Override
                    public void onSuccess(Map response) {
                        if (response != null){
                            ReportData data = nineLakeToZ(response);
                            if (data.getChildren() != null) {
                                sendSuccess(tag, data.getChildren());
                            } else {
                                sendFailure(tag, "无数据");
                            }
                        } else {
                            sendFailure(tag,"无数据");
                        }
                    }
                    @Override
                    public void onFailure(String msg, int errorCode) {
                        sendFailure(tag,msg);
                    }
                });
        addDisposable(disposable);
    }


    /**
     * Builds one child per entry of hhList, using hhid and hhnm as its code and name, and fills
     * month slot j from row j of list at the child's own column i. Example: with two hhList
     * entries and twelve rows, child 1 gets list.get(0).get(1) as slot 0 through
     * list.get(11).get(1) as slot 11.
     */
    private ReportData nineLakeToZ(Map response){
        ReportData data = new ReportData();
        // The response must hold a data map that itself holds a data map. A missing level makes
        // this chain throw NullPointerException, and a value of another type throws
        // ClassCastException.
        Map resData = (Map) ((Map) response.get("data")).get("data");
        List<Map> hhList = (List<Map>) resData.get("hhList");
        List<List<Map>> list = (List<List<Map>>) resData.get("list");
        // If either key is absent, setChildren is never called and the returned ReportData keeps
        // whatever children it started with.
        if (hhList != null && list != null){
            List<ReportData> children = new ArrayList<>();
            for (int i = 0; i < hhList.size(); i ++){
                Map map = hhList.get(i);
                String adcd =(String) map.get("hhid");
                String adcdName =(String) map.get("hhnm");
                ReportData child = new ReportData();
                child.setAdCode(adcd);
                child.setAdName(adcdName);
                for (int j = 0; j < list.size(); j ++){
                    List<Map> montData = list.get(j);
                    // Every row in list must hold at least hhList.size() maps, or get(i) throws
                    // IndexOutOfBoundsException. val is cast to String, so a value of another type
                    // throws ClassCastException.
                    String val = (String) montData.get(i).get("val");
                    child.addMontData(val,j);
                }
                children.add(child);
            }
            data.setChildren(children);
        }
        return data;
    }

    /**
     * Builds one child per code in the adcd list, naming it from adcdNmMap, and fills month slot i
     * with the value stored under that code in the i-th map of list. Example: codes A and B with
     * three maps give A the values list.get(0).get(A), list.get(1).get(A) and list.get(2).get(A)
     * in slots 0 to 2. A code missing from a map yields null for that slot.
     */
    private ReportData workToZ(Map response){
        ReportData data = new ReportData();
        // The same nested data.data requirement applies here as in nineLakeToZ.
        Map resData = (Map) ((Map) response.get("data")).get("data");
       List<String> adcDs = (List<String>) resData.get("adcd");
       Map adcdNmMap = (Map) resData.get("adcdNmMap");
       List<Map> list = (List<Map>) resData.get("list");
        // An empty code list is handled like a missing one, so children are left unset.
        if (list != null && adcdNmMap != null && adcDs != null && adcDs.size() != 0){
            List<ReportData> children = new ArrayList<>();
            for (String adcd:adcDs){
                String adcdName = (String) adcdNmMap.get(adcd);
                ReportData child = new ReportData();
                child.setAdCode(adcd);
                child.setAdName(adcdName);
                for (int i = 0; i < list.size(); i++){
                    Map map = list.get(i);
                    String val = (String) map.get(adcd);
                    child.addMontData(val,i);
                }
                children.add(child);
            }
            data.setChildren(children);
        }
        return data;
    }


    /**
     * Works recursively: it copies code and name from each ReportSpecial and turns every entry of
     * labelList into a child built the same way, so nested labels become nested ReportData. The
     * children list is always set, and it is empty when labels or data rows are missing.
     */
    private ReportData specialToZ(ReportSpecial data) {
        ReportData report = new ReportData();
        report.setAdCode(data.getAdCode());
        report.setAdName(data.getAdName());
        List<ReportData> children = new ArrayList<>();
        List<ReportSpecial> childList = data.getLabelList();
        List<List<String>> childData = data.getDataList();
        if (childList != null && childData != null) {
            for (int i = 0; i < childList.size(); i++) {
                ReportSpecial child = childList.get(i);
                // Each child is converted first, including its own labels, before this level adds
                // month values to it. When dataList does not have exactly thirteen rows, children
                // are still built but get no month values from this level.
                ReportData zChild = specialToZ(child);
                // one header row followed by twelve month rows
                if (childData.size() == 13) {
                    // Row 0 is skipped, and row j supplies month slot j - 1 from column i, the
                    // child's own position. Example: child 2 takes dataList.get(1).get(2) as slot
                    // 0 up to dataList.get(12).get(2) as slot 11. A row with only two entries
                    // gives that slot an empty string instead.
                    for (int j = 1; j < childData.size(); j++) {
                        if (i < childData.get(j).size()) {
                            zChild.addMontData(childData.get(j).get(i), j - 1);
                        } else {
                            zChild.addMontData("", j - 1);
                        }
                    }
                }
                children.add(zChild);
            }
        }
        report.setChildren(children);
        return report;
    }
}
