/*
 * Wraps SuperviseApi calls so that each request subscribes on the io scheduler and delivers on the
 * Android main thread. getIssueList and getSuperviseDetail return the stream for the caller to
 * subscribe to and dispose. getSuperviseList, getSuperviseTypes and getSuperviseTypePersons
 * subscribe themselves, register the Disposable through addDisposable, and report through
 * sendSuccess or sendFailure keyed by the TAG_ constants. A response whose isSucceed is false and
 * a transport failure both end under the same FAILED tag, differing only in the message. The API
 * instance is created on first use and reused afterwards.
 */
package com.belrania.rl.supervise.repository;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import com.belrania.develop.design.http.HttpRetrofit;
import com.belrania.develop.design.http.RxDisposable;
import com.belrania.develop.design.lifecycle.LonHRepository;
import com.belrania.lanch.rl.biz.records.model.beans.IssueListInfo;
import com.belrania.lanch.rl.share.Share;
import com.belrania.rl.supervise.entity.PersonData;
import com.belrania.rl.supervise.entity.ResultData;
import com.belrania.rl.supervise.entity.SuperviseData;
import com.belrania.rl.supervise.entity.SuperviseResult;
import com.belrania.rl.supervise.entity.TypeResult;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuperviseRepository extends LonHRepository {

    /**
     * Apart from the payload, the tag is the only thing passed to sendSuccess/sendFailure that
     * says which request finished, so each of the eight strings must stay distinct.
     */
    public static final String TAG_LIST_SUCCESS = "TAG_LIST_SUCCESS";
    public static final String TAG_LIST_FAILED = "TAG_LIST_FAILED";

    public static final String TAG_TYPE_SUCCESS = "TAG_TYPE_SUCCESS";
    public static final String TAG_TYPE_FAILED = "TAG_TYPE_FAILED";

    public static final String TAG_PERSON_SUCCESS = "TAG_PERSON_SUCCESS";
    public static final String TAG_PERSON_FAILED = "TAG_PERSON_FAILED";

    public static final String TAG_DETAIL_SUCCESS = "TAG_DETAIL_SUCCESS";
    public static final String TAG_DETAIL_FAILED = "TAG_DETAIL_FAILED";


    /**
     * Set on the first getAPI call; the business host read at that moment is kept for the life of
     * this repository, and later calls ignore any change to it.
     */
    private SuperviseApi mApi;

    /**
     * The tClass argument only matters on the first call; once mApi is set, every call returns the
     * cached instance.
     */
    protected SuperviseApi getAPI(Class<SuperviseApi> tClass) {
        if (mApi == null) {
            synchronized (SuperviseRepository.class) {
                mApi = HttpRetrofit.create(Share.getAccountManager().getBusinessHost(), tClass);
            }
        }
        return mApi;
    }

    /**
     * 获取问题列表
     */
    @SuppressLint("CheckResult")
    public Observable<IssueListInfo> getIssueList(int pageNum, int pageSize) {
        // The gpsId is read on every call rather than cached, so it follows the account current at
        // call time.
        final String gspID = Share.getAccountManager().getGpsId();
        // Nothing is sent until the caller subscribes, and the caller owns disposal of that
        // subscription.
        return getAPI(SuperviseApi.class).getIssueList(gspID, pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }




    /**
     * Page size is fixed at 20; year is sent only when positive and level, supId and river only
     * when non-empty, which lets the server treat them as unfiltered.
     */
    @SuppressLint("CheckResult")
    public void getSuperviseList(String adcd, int year, String level,String supId,String river,int pageNum) {
        // Example: year 0, level "", supId null, river "R", pageNum 2 gives adcd, riverID=R,
        // pageNum=2 and pageSize=20. adcd is put unconditionally.
        Map<String,Object> param = new HashMap<>();
        param.put("adcd",adcd);
        if (year > 0) {
            param.put("year",year);
        }
        if (!TextUtils.isEmpty(level)){
            param.put("supLevel",level);
        }
        if (!TextUtils.isEmpty(supId)){
            param.put("supId",supId);
        }
        if (!TextUtils.isEmpty(river)){
            param.put("riverID",river);
        }
        param.put("pageNum", pageNum);
        param.put("pageSize", 20);

        // doOnError only logs; the error still continues downstream to the subscriber.
        addDisposable(getAPI(SuperviseApi.class).getSuperviseList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> Log.w("SuperviseRepository", "获取督察记录失败", throwable))
                .subscribeWith(new RxDisposable<ResultData<SuperviseResult>>() {
                    @Override
                    public void onSuccess(ResultData<SuperviseResult> t) {
                        if (t.isSucceed()) {
                            // Only getRecords() of the result is forwarded under the success tag.
                            sendSuccess(TAG_LIST_SUCCESS,t.getData().getRecords());
                        }else {
                            // A server-side failure uses the same tag as a transport failure
                            // below; only the message tells them apart.
                            sendFailure(TAG_LIST_FAILED,t.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        sendFailure(TAG_LIST_FAILED,message);
                    }
                }));


    }


    @SuppressLint("CheckResult")
    public Flowable<ResultData<SuperviseData>> getSuperviseDetail(String id) {

        // hasPic is fixed at 1. Unlike the list method, the caller subscribes and disposes.
        return getAPI(SuperviseApi.class).getSuperviseDetail(id,1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> Log.w("SuperviseRepository", "获取详情失败", throwable));

    }


    /**
     * 获取督察情况分类
     */
    @SuppressLint("CheckResult")
    public void getSuperviseTypes(){
        // adcd is taken from the current account here, whereas getSuperviseTypePersons receives it
        // as a parameter.
        addDisposable(getAPI(SuperviseApi.class).getSuperviseTypes(Share.getAccountManager().getAdCode())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<ResultData<TypeResult>>() {
                    @Override
                    public void onSuccess(ResultData<TypeResult> t) {
                        if (t.isSucceed()) {
                            // The whole TypeResult is forwarded, not a part of it.
                            sendSuccess(TAG_TYPE_SUCCESS,t.getData());
                        }else {
                            sendFailure(TAG_TYPE_FAILED,t.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        sendFailure(TAG_TYPE_FAILED,message);
                    }
                }));
    }


    /**
     * 获取督察人员
     */
    @SuppressLint("CheckResult")
    public void getSuperviseTypePersons(String adcd,String type){
        addDisposable(getAPI(SuperviseApi.class).getSuperviseTypePersons(adcd,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<ResultData<List<PersonData>>>() {
                    @Override
                    public void onSuccess(ResultData<List<PersonData>> t) {
                        if (t.isSucceed()) {
                            // The list is forwarded as is, so an empty list is still reported
                            // under TAG_PERSON_SUCCESS.
                            sendSuccess(TAG_PERSON_SUCCESS,t.getData());
                        }else {
                            sendFailure(TAG_PERSON_FAILED,t.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        sendFailure(TAG_PERSON_FAILED,message);
                    }
                }));
    }



    /**
     * Delegates straight to LonHRepository; the three self-subscribing methods hand their
     * Disposable here rather than dropping it.
     */
    @Override
    public void addDisposable(Disposable disposable) {
        super.addDisposable(disposable);
    }
}
