/*
 * Loads patrol statistics and city lists through the repository and publishes each outcome to
 * LiveData for the UI. getStatsData, getStatsHZXHData and getStatsHZXHByRiverId all post to the
 * same stats LiveData, so observers see whichever result arrives last and cannot tell which
 * request produced it. Every request posts the response's data even when it reports no success. It
 * shows the response or failure message as a toast, and it posts null on failure. Each
 * subscription is kept in one CompositeDisposable, which is disposed when the ViewModel is
 * cleared.
 */
package com.belrania.lanch.rl.statistics.xhtj.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.belrania.develop.design.helper.ToastHelper;
import com.belrania.develop.design.http.RxDisposable;
import com.belrania.develop.design.lifecycle.LonHViewMode;
import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.rl.statistics.xhtj.entity.City;
import com.belrania.lanch.rl.statistics.xhtj.entity.HttpStatsResponse;
import com.belrania.lanch.rl.statistics.xhtj.entity.StatsPatrolItem;
import com.belrania.lanch.rl.statistics.xhtj.entity.StatsPatrolResult;
import com.belrania.lanch.rl.statistics.xhtj.repository.StatsXHRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class StatsPatrolViewModel extends LonHViewMode<StatsXHRepository> {

    /**
     * Holds every started request so onCleared can cancel them together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private MutableLiveData<List<StatsPatrolResult>> mStatsLiveData = new MutableLiveData<>();
    private MutableLiveData<List<City>> mCitysLiveData = new MutableLiveData<>();

    public StatsPatrolViewModel(@NonNull Application application) {
        super(application);
    }

    public void getStatsData(String type, String date) {
        Disposable disposable = mRepository.getStatsData(type, date)
                .subscribeWith(new RxDisposable<HttpStatsResponse<List<StatsPatrolResult>>>() {
                    @Override
                    public void onSuccess(HttpStatsResponse<List<StatsPatrolResult>> data) {
                        // postValue lets the callback run off the main thread. The payload is
                        // posted before the success check, so a failed response still delivers
                        // whatever data it carries, possibly null.
                        mStatsLiveData.postValue(data.getData());
                        if (!data.isSuccess()) {
                            ToastHelper.showToast(getApplication(), data.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String message, int errorCode) {
                        // Null tells observers the request failed and replaces any earlier list.
                        mStatsLiveData.postValue(null);
                        ToastHelper.showToast(getApplication(), message);
                    }
                });
        disposables.add(disposable);
    }

    public void getCitys(String type, String date) {
        Disposable disposable = mRepository.getCitys(type, date)
                .subscribeWith(new RxDisposable<HttpStatsResponse<List<City>>>() {
                    @Override
                    public void onSuccess(HttpStatsResponse<List<City>> data) {
                        // Same handling as getStatsData, but for the city list LiveData.
                        mCitysLiveData.postValue(data.getData());
                        if (!data.isSuccess()) {
                            ToastHelper.showToast(getApplication(), data.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String message, int errorCode) {
                        mCitysLiveData.postValue(null);
                        ToastHelper.showToast(getApplication(), message);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Linear search by group id. TextUtils.equals treats two nulls as equal, so items without a
     * group id collect under one result. Returns null when nothing matches.
     */
    private StatsPatrolResult getResult(List<StatsPatrolResult> data, String groupId) {
        for (StatsPatrolResult result : data) {
            if (TextUtils.equals(result.getGroupId(), groupId)) {
                return result;
            }
        }
        return null;
    }

    /**
     * Groups one level's items into results keyed by group id and appends new results to data in
     * first-seen order. A new result takes its id and name from its first item and records the
     * given level. The search covers every result already in data, so an item whose group id
     * appeared at an earlier level joins that result and keeps the earlier level. A null or empty
     * list adds nothing.
     */
    private void addData(List<StatsPatrolResult> data, List<StatsPatrolItem> list, int level) {
        if (!ArrayUtil.isEmpty(list)) {
            for (StatsPatrolItem item : list) {
                StatsPatrolResult result = getResult(data, item.getGroupid());
                if (result == null) {
                    result = new StatsPatrolResult();
                    result.setGroupId(item.getGroupid());
                    result.setGroupNm(item.getGroupnm());
                    result.setHzxhData(new ArrayList<>());
                    result.setLevel(level);
                    data.add(result);
                }
                result.getHzxhData().add(item);
            }
        }
    }

    /**
     * The server returns one result holding city, county and town lists. On an io thread it is
     * flattened into one StatsPatrolResult per group, so that StatsXHUtil.getItems later returns
     * each group's hzxhData.
     */
    public void getStatsHZXHData(String type, String date, String groupId, String groupName) {
        Disposable disposable = mRepository.getStatsHZXHData(type, date, groupId, groupName)
                .observeOn(Schedulers.io())
                .map(result -> {
                    // Message and error code are copied into a new response. When the server sent
                    // no data, the new response's data is never set.
                    StatsPatrolResult origin = result.getData();
                    HttpStatsResponse<List<StatsPatrolResult>> response = new HttpStatsResponse<>();
                    response.setMessage(result.getMessage());
                    response.setErrorCode(result.getErrorCode());
                    if (origin != null) {
                        ArrayList<StatsPatrolResult> data = new ArrayList<>();
                        // City groups are added first, then county, then town. For example, a city
                        // item in group A and a town item in group B give two results: A at level
                        // 2 and B at level 4, each holding one item.
                        addData(data, origin.getCity(), 2);
                        addData(data, origin.getCounty(), 3);
                        addData(data, origin.getTown(), 4);
                        response.setData(data);
                    }
                    return response;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<HttpStatsResponse<List<StatsPatrolResult>>>() {
                    @Override
                    public void onSuccess(HttpStatsResponse<List<StatsPatrolResult>> data) {
                        mStatsLiveData.postValue(data.getData());
                        if (!data.isSuccess()) {
                            ToastHelper.showToast(getApplication(), data.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String message, int errorCode) {
                        mStatsLiveData.postValue(null);
                        ToastHelper.showToast(getApplication(), message);
                    }
                });
        disposables.add(disposable);
    }

    public void getStatsHZXHByRiverId(String type, List<String> ids, String levelId) {
        // Same success and failure handling as getStatsData, posting to the shared stats LiveData.
        Disposable disposable = mRepository.getStatsHZXHByRiverId(type, ids, levelId)
                .subscribeWith(new RxDisposable<HttpStatsResponse<List<StatsPatrolResult>>>() {
                    @Override
                    public void onSuccess(HttpStatsResponse<List<StatsPatrolResult>> data) {
                        mStatsLiveData.postValue(data.getData());
                        if (!data.isSuccess()) {
                            ToastHelper.showToast(getApplication(), data.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String message, int errorCode) {
                        mStatsLiveData.postValue(null);
                        ToastHelper.showToast(getApplication(), message);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Exposed as MutableLiveData, so callers can also set values on it directly.
     */
    public MutableLiveData<List<StatsPatrolResult>> getStatsLiveData() {
        return mStatsLiveData;
    }

    public MutableLiveData<List<City>> getCitysLiveData() {
        return mCitysLiveData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposing cancels requests still running, so no callback posts or toasts after the
        // ViewModel is gone.
        disposables.dispose();
        disposables.clear();
    }
}
