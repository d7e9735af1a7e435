/*
 * ViewModel that runs the repository's region query and posts the region node, or null on failure,
 * into one LiveData kept for the model's lifetime. Each call adds its subscription to a shared
 * composite, which is disposed when the model is cleared.
 */
package com.belrania.lanch.rl.share.ad.lifecycle;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.belrania.develop.design.http.RxDisposable;
import com.belrania.develop.design.lifecycle.LonHViewMode;
import com.belrania.lanch.rl.share.ad.mode.AdRegionInfo;
import com.belrania.lanch.rl.share.ad.mode.AdRegionResp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class AdRegionViewMode extends LonHViewMode<AdRegionRepository> {

    private CompositeDisposable disposables = new CompositeDisposable();
    private MutableLiveData<AdRegionInfo> mAdRegionsLiveData = new MutableLiveData<>();

    public AdRegionViewMode(Application application) {
        super(application);
    }

    @SuppressWarnings("all")
    public MutableLiveData<AdRegionInfo> getAdRegions(String projectId, String pdcd, int targetLevel) {
        Disposable disposable = mRepository.getAdRegions(projectId, pdcd, targetLevel).
                subscribeWith(new RxDisposable<AdRegionResp>(){
                    @Override
                    public void onSuccess(AdRegionResp result) {
                        // postValue is used rather than setValue, so the value is delivered on the
                        // main thread whatever thread this runs on.
                        mAdRegionsLiveData.postValue(result.getData());
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        // Failure posts null, so observers have to treat null as a failed load.
                        mAdRegionsLiveData.postValue(null);
                    }
                });
        disposables.add(disposable);
        // Every call returns the same LiveData instance, so observers from earlier calls also
        // receive later results.
        return mAdRegionsLiveData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposing cancels any request still in flight, so no value is posted after the model is
        // cleared.
        disposables.dispose();
        disposables.clear();
    }
}
