/*
 * Loads patrol lists either for a cruiser or by GPS id, and delivers both through the same
 * onPatrolListGet callback as a PatrolListInfo. Both requests run on the single shared background
 * thread and report on the main thread. The cruiser reply is a paged structure whose records are
 * copied into a new PatrolListInfo, so the view handles only one list type. Failed replies and
 * thrown errors go to onError. Callbacks are dropped when mAlive is false or when there is no
 * listener.
 */
package com.belrania.lanch.rl.biz.records.presenter;

import androidx.lifecycle.Lifecycle;

import com.belrania.lanch.rl.biz.base.model.BaseObserver;
import com.belrania.lanch.rl.biz.base.presenter.BasePresenter;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.records.model.PatrolModel;
import com.belrania.lanch.rl.biz.records.model.beans.CruiserPatrolListInfo;
import com.belrania.lanch.rl.biz.records.model.beans.PatrolListInfo;
import com.belrania.lanch.rl.biz.records.presenter.listeners.IPatrolListViewListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PatrolListPresenter extends BasePresenter {

    private IPatrolListViewListener viewListener;
    /**
     * One model per presenter, created in the constructor; both request methods take a new stream
     * from it per call.
     */
    private PatrolModel model;

    public PatrolListPresenter(Lifecycle lifecycle, IPatrolListViewListener viewListener) {
        super(lifecycle);
        this.viewListener = viewListener;
        model = new PatrolModel();
    }

    /**
     * Results reach the view through onPatrolListGet, the same callback as getPatrolListByGpsId,
     * so the listener cannot tell the two sources apart.
     */
    public void getCruiserPatrolList(String gpsId) {
        model.getCruiserPatrolList(gpsId)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CruiserPatrolListInfo>(mCompositeDisposable) {
                    @Override
                    public void onNext(CruiserPatrolListInfo listInfo) {
                        BizLogger.debug(TAG, "getCruiserPatrolList listInfo = " + mGson.toJson(listInfo));
                        if (mAlive && viewListener != null) {
                            if (isSuccess(listInfo)) {
                                // Only the records from the paged data are copied into the new
                                // list object; any other field of the cruiser reply is not carried
                                // over.
                                PatrolListInfo listInfo1 = new PatrolListInfo();
                                listInfo1.setData(listInfo.getData().getRecords());
                                viewListener.onPatrolListGet(listInfo1);
                            } else {
                                viewListener.onError(BizUtils.buildErrorInfo(listInfo, null));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        BizLogger.error(TAG, "getPatrolListByGpsId error = " + e.getMessage());
                        if (mAlive && viewListener != null) {
                            viewListener.onError(BizUtils.buildErrorInfo(null, e));
                        }
                    }
                });
    }

    /**
     * The reply is already a PatrolListInfo and is passed to the view as is when isSuccess holds.
     */
    public void getPatrolListByGpsId(String gpsId) {
        model.getPatrolListByGpsId(gpsId)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PatrolListInfo>(mCompositeDisposable) {
                    @Override
                    public void onNext(PatrolListInfo listInfo) {
                        BizLogger.debug(TAG, "getPatrolListByGpsId listInfo = " + mGson.toJson(listInfo));
                        if (mAlive && viewListener != null) {
                            if (isSuccess(listInfo)) {
                                viewListener.onPatrolListGet(listInfo);
                            } else {
                                // A reply that fails isSuccess builds the error info from the
                                // response, with a null throwable.
                                viewListener.onError(BizUtils.buildErrorInfo(listInfo, null));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        BizLogger.error(TAG, "getPatrolListByGpsId error = " + e.getMessage());
                        if (mAlive && viewListener != null) {
                            // Thrown errors have no response, so only the throwable is given to
                            // buildErrorInfo.
                            viewListener.onError(BizUtils.buildErrorInfo(null, e));
                        }
                    }
                });
    }
}
