/*
 * Exposes region lookups as LiveData for the UI and ties the running requests to the ViewModel's
 * lifetime. Every getAdRegions call starts a new request but returns the same LiveData, so
 * overlapping requests each post to it and the last to finish wins.
 */
package com.belrania.rl.collection.lifecycle;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.belrania.develop.design.http.RxDisposable;
import com.belrania.develop.design.lifecycle.LonHViewMode;
import com.belrania.rl.collection.mode.AdRegionInfo;
import com.belrania.rl.collection.mode.AdRegionResp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 行政区域ViewMode
 */
public class AdRegionViewMode extends LonHViewMode<AdRegionRepository> {

    private CompositeDisposable disposables = new CompositeDisposable();
    private MutableLiveData<AdRegionInfo> mAdRegionsLiveData = new MutableLiveData<>();

    public AdRegionViewMode(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<AdRegionInfo> getAdRegions(String projectId, String adcd, int nextLevel) {
        Disposable disposable = mRepository.getAdRegions(projectId, adcd, nextLevel)
                .subscribeWith(new RxDisposable<AdRegionResp>() {

                    @Override
                    public void onSuccess(AdRegionResp adRegionResp) {
                        mAdRegionsLiveData.postValue(adRegionResp.getData());
                    }

                    @Override
                    public void onFailure(String errorMsg, int errorCode) {
                        // Failure posts null, so observers must treat a null region as an error.
                        mAdRegionsLiveData.postValue(null);
                    }
                });
        disposables.add(disposable);
        return mAdRegionsLiveData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // After dispose the composite stays disposed and disposes anything added later, so no
        // request started after clearing keeps running.
        disposables.dispose();
        disposables.clear();
    }
}
