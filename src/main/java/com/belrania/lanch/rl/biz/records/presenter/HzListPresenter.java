/*
 * Fetches the river chief list for one river id and returns a LiveData at once that is filled
 * later. The model's request runs on the io scheduler and its result arrives on the main thread,
 * with the subscription registered in the inherited composite disposable. A failed request is
 * never passed on as an exception. It becomes an HzListInfo carrying an error code and message, so
 * observers always get the same type.
 */
package com.belrania.lanch.rl.biz.records.presenter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MutableLiveData;

import com.belrania.lanch.rl.biz.base.bean.BaseBizErrorInfo;
import com.belrania.lanch.rl.biz.base.model.BaseObserver;
import com.belrania.lanch.rl.biz.base.presenter.BasePresenter;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.records.model.HzListModel;
import com.belrania.lanch.rl.biz.records.model.beans.HzListInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 按河道获取河长列表
 */
public class HzListPresenter extends BasePresenter {

    private HzListModel model = new HzListModel();

    public HzListPresenter(Lifecycle lifecycle) {
        super(lifecycle);
    }

    public MutableLiveData<HzListInfo> getHzList(String riverId) {
        // A new LiveData is made for each call, so each caller observes only its own request; it
        // stays empty until onNext or onError posts a value.
        final MutableLiveData<HzListInfo> liveData = new MutableLiveData<>();
        model.getAllHzByRiverId(riverId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HzListInfo>(mCompositeDisposable) {
                    @Override
                    public void onNext(HzListInfo hzList) {
                        BizLogger.debug(TAG, "getHzList = " + mGson.toJson(hzList));
                        liveData.postValue(hzList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the code is taken from the built error info; the message comes
                        // straight from the throwable.
                        BaseBizErrorInfo errorInfo = BizUtils.buildErrorInfo(null, e);
                        HzListInfo hzListInfo = new HzListInfo();
                        hzListInfo.setCode(errorInfo.getCode());
                        hzListInfo.setMsg(e.getMessage());
                        liveData.postValue(hzListInfo);
                    }
                });
        return liveData;
    }

}
