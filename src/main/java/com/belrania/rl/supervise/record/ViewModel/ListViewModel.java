/*
 * Passes the list, type and person requests straight to the repository; those three methods return
 * nothing. Only the detail lookup is handled here: it posts its result into one LiveData shared by
 * every detail call.
 */
package com.belrania.rl.supervise.record.ViewModel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.belrania.develop.design.http.RxDisposable;
import com.belrania.develop.design.lifecycle.LonHViewMode;
import com.belrania.rl.supervise.entity.ResultData;
import com.belrania.rl.supervise.entity.SuperviseData;
import com.belrania.rl.supervise.repository.SuperviseRepository;

import io.reactivex.disposables.Disposable;

public class ListViewModel extends LonHViewMode<SuperviseRepository> {

    //督察详情
    private MutableLiveData<SuperviseData> mDetailLiveData;

    public ListViewModel(Application application) {
        super(application);
        mDetailLiveData = new MutableLiveData<>();
    }

    public void getSuperviseList(String adCode, int year, String level, String supId,String riverId, int page) {
        mRepository.getSuperviseList(adCode, year, level, supId,riverId, page);
    }

    public void getSuperviseTypes() {
        mRepository.getSuperviseTypes();
    }

    public void getSuperviseTypePersons(String adCode, String level) {
        mRepository.getSuperviseTypePersons(adCode, level);
    }

    /**
     * Subscribes to the repository's detail request. It posts the data when the result reports
     * success, and posts null when the result does not succeed or the request fails, so observers
     * must read null as failure. The subscription is handed to the repository for disposal. Every
     * call returns the same LiveData, so repeated lookups reach the same observers.
     */
    public MutableLiveData<SuperviseData> getSuperviseDetail(String id) {
        RxDisposable<ResultData<SuperviseData>> rxDisposable = new RxDisposable<ResultData<SuperviseData>>() {
            @Override
            public void onSuccess(ResultData<SuperviseData> data) {
                if (data.isSucceed()) {
                    mDetailLiveData.postValue(data.getData());
                } else {
                    mDetailLiveData.postValue(null);
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                mDetailLiveData.postValue(null);
            }
        };
        Disposable disposable = mRepository.getSuperviseDetail(id).subscribeWith(rxDisposable);
        mRepository.addDisposable(disposable);
        return mDetailLiveData;
    }

    public MutableLiveData<SuperviseData> getDetailLiveData() {
        return mDetailLiveData;
    }
}
